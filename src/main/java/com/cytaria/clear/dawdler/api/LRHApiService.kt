/*
 * Declares the app's three server calls as suspending Retrofit methods. Each answer arrives
 * wrapped in LRBasehResponse, and LRHRetrofitClient supplies the implementation.
 */
package com.cytaria.clear.dawdler.api

import com.cytaria.clear.dawdler.bean.LRAgreementhBean
import com.cytaria.clear.dawdler.bean.LRFeedhbackBean
import com.cytaria.clear.dawdler.bean.LRUpdatehBean
import com.cytaria.clear.dawdler.bean.LRUpdatehRequest
import com.cytaria.clear.dawdler.bean.base.LRBasehResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface LRHApiService {
    @POST("app/feedback")
    suspend fun getFeedResult(@Body bean: LRFeedhbackBean): LRBasehResponse<String>

    @POST("app/config")
    suspend fun getUpdate(@Body request: LRUpdatehRequest): LRBasehResponse<LRUpdatehBean>

    /**
     * Entries of the returned list may be null.
     */
    @GET("app/agreements")
    suspend fun getAgreementConfig(): LRBasehResponse<List<LRAgreementhBean?>>
}
