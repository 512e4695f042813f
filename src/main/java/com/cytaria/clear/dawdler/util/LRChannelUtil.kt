package com.cytaria.clear.dawdler.util

import android.content.Context
import android.content.pm.PackageManager

object LRChannelUtil {

    /**
     * The channel this build was published to: the manifest's UMENG_CHANNEL meta-data.
     */
    fun getChannel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("UMENG_CHANNEL") ?: ""
    }
}
