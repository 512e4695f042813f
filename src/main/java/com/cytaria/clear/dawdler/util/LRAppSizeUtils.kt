package com.cytaria.clear.dawdler.util

object LRAppSizeUtils {

    /**
     * True when remote is newer than installed, comparing the dot-separated parts as numbers;
     * a missing or non-numeric part counts as 0.
     */
    fun isUpdata(installed: String, remote: String): Boolean {
        val old = installed.split(".")
        val new = remote.split(".")
        for (i in 0 until maxOf(old.size, new.size)) {
            val a = old.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            val b = new.getOrNull(i)?.trim()?.toIntOrNull() ?: 0
            if (a != b) return b > a
        }
        return false
    }
}
