package com.cytaria.clear.dawdler.util

import android.app.Activity

/**
 * Keeps the open activities, so that the app can close them all at once.
 */
class ActivityUtilSup private constructor() {
    private val activities = mutableListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun finishActivity(activity: Activity) {
        activities.remove(activity)
        if (!activity.isFinishing) activity.finish()
    }

    fun popAllActivity() {
        activities.toList().forEach { finishActivity(it) }
    }

    companion object {
        private val instance = ActivityUtilSup()

        @JvmStatic
        fun getInstance() = instance
    }
}
