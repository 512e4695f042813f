package com.cytaria.clear.dawdler.util

import java.util.UUID

object LRDeviceUtils {

    /**
     * An id made once for this install and kept, so every report names the same device.
     */
    fun getUniqueDeviceId(): String {
        val sp = LRSPUtils.getInstance()
        return sp.getString("device_id").ifEmpty {
            UUID.randomUUID().toString().also { sp.put("device_id", it) }
        }
    }
}
