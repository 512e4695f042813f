/*
 * Runs the deep-clean screen. It hides natv, shows natv2 and runs natv2 from the LRACH deep size
 * to "0" with a "GB" postfix and a duration of 1500. It then opens FinishActivityLR with
 * from_statu 4. Unlike the other two cleaning screens, no stored timestamp or five-minute window
 * applies here.
 */
package com.cytaria.clear.dawdler.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.cytaria.clear.dawdler.config.LRACH
import com.cytaria.clear.dawdler.ui.base.LRBasehActivity
import com.cytaria.clear.dawdler.util.LRStatusBarUtil

import kotlinx.android.synthetic.main.lr_hh_activity_deep_clear.*

/**
 * 深度清理
 */
class DeepHClearActivityLR : LRBasehActivity() {

    override fun setLayoutId(): Int {
        return com.cytaria.clear.dawdler.R.layout.lr_hh_activity_deep_clear
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        LRStatusBarUtil.setPaddingSmart(this, rl_deep_clear)
        val size = (200..500).random().toString()
        natv.visibility = View.INVISIBLE
        natv2.visibility = View.VISIBLE
        natv2.setDuration(1500)
        tv_hint_statu.text = "清除中..."

        // The number, postfix and end listener are all set only when the activity is not already
        // finishing.
        if (!isFinishing) {
            natv2.setNumberString(LRACH.getInstance().getDeepSize().toString(),"0")
            natv2.setPostfixString("GB")
            natv2.setOnEndLisenter {
                // Guards against a late end callback that would start a second finish screen.
                if (isFinishing) {
                    return@setOnEndLisenter
                }
                intent = Intent(this, FinishActivityLR::class.java)
                intent.putExtra("from_statu", 4)
                startActivity(intent)
                finish()
            }
        }

        iv_deep_clear_back.setOnClickListener {
            this.finish()
        }
    }

    // Swallows the hardware back key, leaving the iv_deep_clear_back icon as the in-app way back
    // before the count ends.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK)
            return true
        return super.dispatchKeyEvent(event)
    }
}
