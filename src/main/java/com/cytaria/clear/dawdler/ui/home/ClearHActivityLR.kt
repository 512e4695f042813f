/*
 * Runs the junk-cleaning screen. It logs an analytics event, reads the "isGuide" extra, and skips
 * to FinishActivityLR with from_statu 3 when "clear_time" was stored less than five minutes ago.
 * Otherwise it shows a status text and runs the natv counter from the LRACH clear size to "0". It
 * then opens the same finish screen and passes "isGuide" on. initData records the current time
 * under "clear_time" and posts "notifi" on EventBus.
 */
package com.cytaria.clear.dawdler.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent

import com.cytaria.clear.dawdler.bean.LRMessagehWrap
import com.cytaria.clear.dawdler.config.LRACH
import com.cytaria.clear.dawdler.ui.base.LRBasehActivity
import com.cytaria.clear.dawdler.util.LRSPUtils
import com.cytaria.clear.dawdler.util.LRStatusBarUtil
import com.umeng.analytics.MobclickAgent

import java.util.Date

import kotlinx.android.synthetic.main.lr_hh_activity_clear.*
import org.greenrobot.eventbus.EventBus

/**
 * 清理加速、垃圾清理
 */
class ClearHActivityLR : LRBasehActivity() {

    override fun setLayoutId(): Int {
        return com.cytaria.clear.dawdler.R.layout.lr_hh_activity_clear
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK)
            return true
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {
        LRSPUtils.getInstance().put("clear_time", Date().time)
        EventBus.getDefault()
            .post(LRMessagehWrap.getInstance("notifi"))
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "paqlds_ljql")
        // 是否是首次清理
        val isGuide = intent.getBooleanExtra("isGuide", false)

        // isGuide has to be read before this point, because this branch replaces the activity's
        // intent. 300000 ms is the five-minute window.
        if (Date().time - LRSPUtils.getInstance().getLong("clear_time") < 5 * 60 * 1000) {
            intent = Intent(this, FinishActivityLR::class.java)
            intent.putExtra("from_statu", 3)
            intent.putExtra("isGuide", isGuide)
            startActivity(intent)
            finish()
            return
        }
        // The toolbar back icon still closes the screen, unlike the hardware back key, which
        // dispatchKeyEvent swallows.
        iv_waste_back.setOnClickListener {
            finish()
        }
        LRStatusBarUtil.setPaddingSmart(this, rl_waste)
        val sizeM = intent.getIntExtra("math", 0)
        tv_hint_statu.text = "正在清理..."
        if (sizeM == 0) {
            (200..500).random().toString()
        } else {
            sizeM.toString()
        }
        natv.setDuration(2000)

        // Only sets the count when the screen is still open, while the end listener below is
        // attached either way.
        if (!isFinishing) {
            natv.setNumberString(LRACH.getInstance().getClearSize().toString(), "0")
        }

        // Forwards the isGuide value captured at start, since intent is replaced with the new
        // finish-screen intent inside this listener.
        natv.setOnEndLisenter {

            if (isFinishing) {
                return@setOnEndLisenter
            }
            intent = Intent(this, FinishActivityLR::class.java)
            intent.putExtra("from_statu", 3)
            intent.putExtra("isGuide", isGuide)
            startActivity(intent)
            finish()
        }

    }
}
