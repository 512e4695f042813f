// Stand-in for the YSky report SDK (not served): logs the report it would send.
package com.gzh.base

import android.util.Log

object YSky {
    @JvmStatic
    fun reqYReportActivity(type: String) {
        Log.i("YSky", "report activity $type")
    }
}
