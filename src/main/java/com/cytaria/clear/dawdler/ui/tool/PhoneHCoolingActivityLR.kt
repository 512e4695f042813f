/*
 * Shows a phone cooling screen. If a cooling ran within the last five minutes, it jumps straight
 * to FinishActivityLR with from_statu 11. Otherwise it animates a temperature readout from LRACH's
 * tem0 to a new random value, then opens the same screen, closing itself in both cases. The run
 * time is kept in LRSPUtils under cooling_time. EventBus messages "notifi" and "show" are posted
 * from initData and onPause. The hardware back key is swallowed, so an early exit goes through the
 * back icon.
 */
package com.cytaria.clear.dawdler.ui.tool

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.cytaria.clear.dawdler.bean.LRMessagehWrap
import com.cytaria.clear.dawdler.config.LRACH
import com.cytaria.clear.dawdler.master.R
import com.cytaria.clear.dawdler.ui.base.LRBasehActivity
import com.cytaria.clear.dawdler.ui.home.FinishActivityLR
import com.cytaria.clear.dawdler.util.LRArithUtil
import com.cytaria.clear.dawdler.util.LRSPUtils
import com.cytaria.clear.dawdler.util.LRStatusBarUtil
import com.cytaria.clear.dawdler.view.NumberAnimTextView
import com.umeng.analytics.MobclickAgent

import java.util.Date

import org.greenrobot.eventbus.EventBus

class PhoneHCoolingActivityLR : LRBasehActivity() {
    /**
     * 拦截物理键返回键
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            // 拦截返回键
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {
        // Stamps this run so that a visit within the next five minutes takes the shortcut branch
        // in initView.
        LRSPUtils.getInstance().put("cooling_time", Date().time)
        EventBus.getDefault().post(LRMessagehWrap.getInstance("notifi"))
    }

    override fun setLayoutId(): Int {
        return com.cytaria.clear.dawdler.R.layout.lr_hh_activity_cooling_phone
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "paqlds_dcjw");

        // The window is 300000 ms: a cooling_time stamped two minutes ago gives a difference of
        // 120000, under the limit, so the animation is skipped and the result screen opens at
        // once.
        if (Date().time - LRSPUtils.getInstance().getLong("cooling_time") < 5 * 60 * 1000) {
            intent = Intent(this, FinishActivityLR::class.java)
            intent.putExtra("from_statu", 11)
            cdTimer.cancel()
            startActivity(intent)
            finish()
        } else {
            findViewById<ImageView>(R.id.iv_cooling_back)
                .setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        cdTimer.cancel()
                        finish()
                        // 暂停图片加载请求
                        Glide.with(this@PhoneHCoolingActivityLR)
                            .pauseRequests();
                    }
                })
            LRStatusBarUtil.setPaddingSmart(
                this,
                findViewById<RelativeLayout>(R.id.rl_cooling)
            )
            // Gives a value in [21.8, 26.8); a random 0.5 yields 24.3. It is kept to one decimal
            // by the round call and stored on LRACH before the animation shows it with a ℃ suffix.
            var tem = 21.8 + Math.random() * 5
            tem = LRArithUtil.round(tem, 1)
            LRACH.getInstance().tem = tem
            findViewById<NumberAnimTextView>(R.id.ntv_tem).duration = 5000

            findViewById<NumberAnimTextView>(R.id.ntv_tem).setNumberString(
                "${LRACH.getInstance().tem0}",
                "$tem"
            )
            findViewById<NumberAnimTextView>(R.id.ntv_tem).postfixString = "℃"
            findViewById<NumberAnimTextView>(R.id.ntv_tem).setOnEndLisenter(object :
                NumberAnimTextView.OnEndLisenter {
                override fun onEndListener() {

                    // The back icon may finish the activity before the 5000 ms animation ends;
                    // this check stops a second navigation to the result screen.
                    if (isFinishing) {
                        return
                    }

                    val intent = Intent(this@PhoneHCoolingActivityLR, FinishActivityLR::class.java)
                    intent.putExtra("from_statu", 11)
                    startActivity(intent)
                    finish()
                }
            })
        }

    }

    val cdTimer: CountDownTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            if (isFinishing) {
                return
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        cdTimer.cancel()
        finish()
        // 暂停图片加载请求
        Glide.with(this@PhoneHCoolingActivityLR)
            .pauseRequests();
    }

    override fun onPause() {
        super.onPause()
        // Posted on every pause, including the one caused by opening FinishActivityLR or by
        // finishing.
        EventBus.getDefault().post(LRMessagehWrap.getInstance("show"))
    }

}
