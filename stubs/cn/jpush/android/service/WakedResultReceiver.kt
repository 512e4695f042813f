// Stand-in for the push SDK's WakedResultReceiver (not served): a broadcast with the wake state
// "state" reaches onWake.
package cn.jpush.android.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

open class WakedResultReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        onWake(intent.getIntExtra("state", 0))
    }

    open fun onWake(state: Int) {
        Log.i("WakedResultReceiver", "woken, state $state")
    }
}
