/*
 * Runs the shared flow of the countdown tool screens; a subclass passes its timestamp key,
 * analytics event and finish id, and supplies only the layout. initView checks the time last
 * stored under timeKey, then initData overwrites that time with now and posts "notifi".
 */
package com.cytaria.clear.dawdler.ui.base

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.cytaria.clear.dawdler.R
import com.cytaria.clear.dawdler.bean.LRMessagehWrap
import com.cytaria.clear.dawdler.ui.home.FinishActivityLR
import com.cytaria.clear.dawdler.util.LRSPUtils
import com.cytaria.clear.dawdler.util.LRStatusBarUtil
import com.cytaria.clear.dawdler.view.NumberAnimTextView
import com.umeng.analytics.MobclickAgent
import java.util.Date
import org.greenrobot.eventbus.EventBus

/**
 * A tool screen that counts 200 to 500 MB down to 0, then opens the finish screen with
 * fromStatu; a run within five minutes of the last one goes there at once. Its layout has
 * rl_top, iv_back and natv.
 */
abstract class LRBasehCountActivity(
    private val timeKey: String,
    private val event: String,
    private val fromStatu: Int
) : LRBasehActivity() {

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Back is swallowed, so only iv_back or the end of the count leaves the screen.
        if (event.keyCode == KeyEvent.KEYCODE_BACK) return true
        return super.dispatchKeyEvent(event)
    }

    override fun initData() {
        LRSPUtils.getInstance().put(timeKey, Date().time)
        EventBus.getDefault().post(LRMessagehWrap.getInstance("notifi"))
    }

    override fun initView(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, event)
        // Reads the previous run's time, because initData stores the new time afterwards. For
        // example, 180000 ms since the last run is under 300000, so the count is skipped. A key
        // never set reads 0, so a first run always counts.
        if (Date().time - LRSPUtils.getInstance().getLong(timeKey) < 5 * 60 * 1000) {
            toFinish()
            // initData still runs after this return, so a skipped run also refreshes the
            // timestamp.
            return
        }
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        LRStatusBarUtil.setPaddingSmart(this, findViewById(R.id.rl_top))
        findViewById<NumberAnimTextView>(R.id.natv).apply {
            // Must come before setNumberString, which reads the duration when it builds the
            // animator.
            setDuration(2000)
            setNumberString((200..500).random().toString(), "0")
            setPostfixString("MB")
            setOnEndLisenter {
                // Skips the finish screen when the user has already left through iv_back.
                if (!isFinishing) toFinish()
            }
        }
    }

    private fun toFinish() {
        startActivity(Intent(this, FinishActivityLR::class.java).putExtra("from_statu", fromStatu))
        finish()
    }
}
