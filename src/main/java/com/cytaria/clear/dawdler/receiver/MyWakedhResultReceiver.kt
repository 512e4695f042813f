/*
 * Reports to YSky whenever JPush signals a wake, after the base handling runs.
 */
package com.cytaria.clear.dawdler.receiver

import cn.jpush.android.service.WakedResultReceiver

import com.gzh.base.YSky

class MyWakedhResultReceiver : WakedResultReceiver() {
    override fun onWake(state: Int) {
        super.onWake(state)
        YSky.reqYReportActivity("1")
    }
}
