/*
 * Runs the battery-saving screen. It logs an analytics event, and if a battery run was stored
 * under "battery_time" less than five minutes ago, it goes straight to FinishActivityLR with
 * from_statu 2. Otherwise it plays the "cqsd.json" animation and a percent counter. When the
 * counter ends, a one-second timer opens the same finish screen. initData stores the current time
 * under "battery_time" and posts a "notifi" message on the default EventBus.
 */
package com.cytaria.clear.dawdler.ui.home

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View

import com.cytaria.clear.dawdler.bean.LRMessagehWrap
import com.cytaria.clear.dawdler.ui.base.LRBasehActivity
import com.cytaria.clear.dawdler.util.LRSPUtils
import com.cytaria.clear.dawdler.util.LRStatusBarUtil
import com.umeng.analytics.MobclickAgent

import java.util.Date

import kotlinx.android.synthetic.main.lr_hh_activity_battery_opt.*
import org.greenrobot.eventbus.EventBus

/**
 * 省电，耗电
 */
class BatteryHOptActivityLR : LRBasehActivity() {

    /**
     * One-shot timer of 1000 ms with one 1000 ms interval. Only the counter's end listener starts
     * it, so the finish screen appears about a second after the counter ends.
     */
    val cdTimer = object : CountDownTimer(1000, 1000) {
        override fun onTick(millisUntilFinished: Long) {

        }

        override fun onFinish() {
            // Skips the hand-off if the activity is already closing, so a late timer callback
            // cannot start a second finish screen.
            if (isFinishing) {
                return
            }
            val intent = Intent(this@BatteryHOptActivityLR, FinishActivityLR::class.java)
            intent.putExtra("from_statu", 2)
            startActivity(intent)
            finish()
        }

    }

    override fun setLayoutId(): Int {
        return com.cytaria.clear.dawdler.R.layout.lr_hh_activity_battery_opt
    }

    /**
     * Consumes every back key event, so the hardware back button never closes this screen.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK)
            return true
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {
        LRSPUtils.getInstance().put("battery_time", Date().time)
        EventBus.getDefault()
            .post(LRMessagehWrap.getInstance("notifi"))
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "paqlds_cqsd")
        // The window is 5 * 60 * 1000 = 300000 ms, so a stored time 120000 ms old, for example,
        // takes this early exit.
        if (Date().time - LRSPUtils.getInstance().getLong("battery_time") < 5 * 60 * 1000) {
            intent = Intent(this, FinishActivityLR::class.java)
            intent.putExtra("from_statu", 2)
            startActivity(intent)
            cdTimer.cancel()
            finish()
            return
        }

        iv_battery_back.setOnClickListener {

        }
        LRStatusBarUtil.setPaddingSmart(this, rl_battery)

        iv_battery_opt.setAnimation("cqsd.json")
        iv_battery_opt.playAnimation()

        tv_per.setDuration(2000)
        tv_per.setNumberString("0","100")
        tv_per.setPostfixString("%")
        tv_per.setOnEndLisenter {

            if (isFinishing) {
                return@setOnEndLisenter
            }

            cdTimer.start()
            // The counter is hidden and the status text changes for the one second the timer runs.
            tv_per.visibility = View.INVISIBLE
            tv_battery_text2.text = "正在处理耗电应用…"
        }

    }
}
