/*
 * Fetches a feedback result and an update status from a remote service and turns each response
 * into a success or error result. The feedback and getUpdateStatu methods pass the matching
 * request method to safeApiCall. Each request method calls the service and keeps the response data
 * only when the code is 200.
 */
package com.cytaria.clear.dawdler.repository.datasource

import com.cytaria.clear.dawdler.api.LRHRetrofitClient
import com.cytaria.clear.dawdler.bean.LRFeedhbackBean
import com.cytaria.clear.dawdler.bean.LRUpdatehBean
import com.cytaria.clear.dawdler.bean.LRUpdatehRequest
import com.cytaria.clear.dawdler.bean.base.LRResulthData
import com.cytaria.clear.dawdler.util.safeApiCall
import java.io.IOException

/**
 * LRRemotehDataSource-远程数据源
 */
class LRRemotehDataSource {

    suspend fun feedback(bean: LRFeedhbackBean): LRResulthData<String> {
        return safeApiCall { requestFeedback(bean) }
    }

    suspend fun getUpdateStatu(request: LRUpdatehRequest): LRResulthData<LRUpdatehBean> {
        return safeApiCall { updateStatu(request) }
    }

    suspend fun requestFeedback(bean: LRFeedhbackBean): LRResulthData<String> {
        // A new client is built with the argument 2 on each call instead of being kept in a field.
        val service = LRHRetrofitClient(2).service
        val response = service.getFeedResult(bean)
        // Only code 200 counts as success. Any other code, such as 404, becomes an Error.
        if (response.code == 200) {
            return LRResulthData.Success(response.data)
        } else {
            // The response message is joined straight onto the fixed text with no separator.
            return LRResulthData.Error(IOException("Failed to get feedback" + response.message))
        }
    }

    suspend fun updateStatu(request: LRUpdatehRequest): LRResulthData<LRUpdatehBean> {
        val service = LRHRetrofitClient(2).service
        val response = service.getUpdate(request)
        // Same check as requestFeedback: only code 200 yields Success with the response data.
        if (response.code == 200) {
            return LRResulthData.Success(response.data)
        } else {
            return LRResulthData.Error(IOException("Failed to ad" + response.message))
        }
    }
}
