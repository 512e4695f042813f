package com.cytaria.clear.dawdler.util

/**
 * Key-value store for the app's settings and the agreement URLs; a null value is kept as "",
 * which getString also answers for a missing key.
 */
object LRMmkvUtil {
    private val store get() = LRSPUtils.getInstance("mmkv")

    fun set(key: String, value: Any?) = store.put(key, value ?: "")

    fun getString(key: String): String = store.getString(key)
}
