/*
 * Passes feedback submissions straight to the remote data source and returns its wrapped result
 * unchanged.
 */
package com.cytaria.clear.dawdler.repository

import com.cytaria.clear.dawdler.bean.LRFeedhbackBean
import com.cytaria.clear.dawdler.bean.base.LRResulthData
import com.cytaria.clear.dawdler.repository.datasource.LRRemotehDataSource

class LRFeedbackhRepository(val feedbackRemoteDataSource: LRRemotehDataSource) {

    suspend fun feedback(bean: LRFeedhbackBean): LRResulthData<String> {
        // Suspends until the remote call finishes; any exception it throws propagates.
        return feedbackRemoteDataSource.feedback(bean)
    }
}
