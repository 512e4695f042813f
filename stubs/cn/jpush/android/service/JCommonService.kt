// Stand-in for the push SDK's JCommonService (not served): a bindable service that does nothing
// more, as no push server is here.
package cn.jpush.android.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

open class JCommonService : Service() {
    override fun onBind(intent: Intent?): IBinder = Binder()
}
