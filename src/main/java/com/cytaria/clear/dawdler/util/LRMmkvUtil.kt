package com.cytaria.clear.dawdler.util

/**
 * Key-value store for the app's settings and the agreement URLs; a null value removes the key.
 */
object LRMmkvUtil {
    private val store get() = LRAppUtils.app.getSharedPreferences("mmkv", 0)

    fun set(key: String, value: Any?) {
        store.edit().apply {
            when (value) {
                null -> remove(key)
                is Int -> putInt(key, value)
                is Boolean -> putBoolean(key, value)
                else -> putString(key, value.toString())
            }
        }.apply()
    }

    fun getString(key: String): String = store.getString(key, "") ?: ""
}
