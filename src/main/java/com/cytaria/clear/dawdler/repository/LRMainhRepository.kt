/*
 * Lets callers fetch update information through one suspend method backed by the remote data
 * source.
 */
package com.cytaria.clear.dawdler.repository

import com.cytaria.clear.dawdler.bean.LRUpdatehBean
import com.cytaria.clear.dawdler.bean.LRUpdatehRequest
import com.cytaria.clear.dawdler.bean.base.LRResulthData
import com.cytaria.clear.dawdler.repository.datasource.LRRemotehDataSource

class LRMainhRepository(val mainDatasource: LRRemotehDataSource) {
    suspend fun getUpdate(request: LRUpdatehRequest): LRResulthData<LRUpdatehBean> {
        // Delegates to getUpdateStatu with the request unaltered and returns its typed result
        // without further checks.
        return mainDatasource.getUpdateStatu(request)
    }
}
