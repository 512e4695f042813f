package com.cytaria.clear.dawdler.util

import android.os.SystemClock
import android.view.View

object LRRxUtils {
    private const val INTERVAL = 1000L

    /**
     * Lets a tap through, then drops the taps that come within a second of it.
     */
    fun doubleClick(view: View, event: OnEvent) {
        var last: Long? = null
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == null || now - last!! >= INTERVAL) {
                last = now
                event.onEventClick()
            }
        }
    }

    interface OnEvent {
        fun onEventClick()
    }
}
