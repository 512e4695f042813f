/*
 * Wraps SharedPreferences for LRACH, LRMmkvUtil and LRDeviceUtils, which keep their values through
 * it.
 */
package com.cytaria.clear.dawdler.util

import android.content.Context
import android.content.SharedPreferences

/**
 * One SharedPreferences file per name; getInstance() is the app's default file.
 */
class LRSPUtils private constructor(private val sp: SharedPreferences) {

    fun put(key: String, value: Any) {
        sp.edit().apply {
            // Stores by runtime type; any other type, a Double for instance, is saved as its
            // toString text, so read it back with getString. apply() writes asynchronously.
            when (value) {
                is Boolean -> putBoolean(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                else -> putString(key, value.toString())
            }
        }.apply()
    }

    fun getBoolean(key: String, default: Boolean = false) = sp.getBoolean(key, default)

    fun getLong(key: String, default: Long = 0L) = sp.getLong(key, default)

    /**
     * Also turns a stored null string into the default.
     */
    fun getString(key: String, default: String = "") = sp.getString(key, default) ?: default

    companion object {
        @JvmStatic
        @JvmOverloads
        fun getInstance(name: String = "sp_utils") =
            LRSPUtils(LRAppUtils.app.getSharedPreferences(name, Context.MODE_PRIVATE))
    }
}
