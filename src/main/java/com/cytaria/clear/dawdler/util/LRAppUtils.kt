package com.cytaria.clear.dawdler.util

import android.app.Application

/**
 * Holds the Application that the other utils work with; the Application sets it first thing.
 */
object LRAppUtils {
    lateinit var app: Application

    fun init(app: Application) {
        this.app = app
    }

    fun getAppVersionName(): String =
        app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
}
