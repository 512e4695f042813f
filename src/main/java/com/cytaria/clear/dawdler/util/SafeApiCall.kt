package com.cytaria.clear.dawdler.util

import com.cytaria.clear.dawdler.bean.base.LRResulthData

/**
 * Runs a server call; whatever it throws comes back as an Error instead.
 */
suspend fun <T : Any> safeApiCall(call: suspend () -> LRResulthData<T>): LRResulthData<T> {
    return try {
        call()
    } catch (e: Exception) {
        LRResulthData.Error(e)
    }
}
