/*
 * Builds the result screen shown after a tool ends: a header row, then one row for each other
 * tool, taken from TOOLS in its insertion order.
 */
package com.cytaria.clear.dawdler.ui.home

import android.content.Intent
import android.os.Bundle
import com.cytaria.clear.dawdler.R
import com.cytaria.clear.dawdler.adapter.LRFinishHAdapter
import com.cytaria.clear.dawdler.bean.LRFinishhBean
import com.cytaria.clear.dawdler.ui.base.LRBasehActivity
import com.cytaria.clear.dawdler.ui.tool.PhoneHCoolingActivityLR
import com.cytaria.clear.dawdler.util.LRStatusBarUtil
import kotlinx.android.synthetic.main.lr_hh_activity_finish.*

/**
 * Says what the tool of from_statu did, then offers the app's other tools; a row's button opens
 * its tool.
 */
class FinishActivityLR : LRBasehActivity() {

    override fun setLayoutId() = R.layout.lr_hh_activity_finish

    override fun initView(savedInstanceState: Bundle?) {
        LRStatusBarUtil.setPaddingSmart(this, rl_top)
        iv_back.setOnClickListener { finish() }
        val fromStatu = intent.getIntExtra("from_statu", 0)
        // A from_statu with no DONE entry, such as the default 0, shows the generic text.
        tv_finish.text = DONE[fromStatu] ?: "已完成"
        val rows = mutableListOf(LRFinishhBean(1))
        // Leaves out the tool just used; for example, from_statu 7 gives the header, then 2, 4, 5
        // and 11. Id 3 has text but no row, so all five tools stay.
        TOOLS.keys.filter { it != fromStatu }.mapTo(rows) { LRFinishhBean(2, it) }
        val adapter = LRFinishHAdapter(rows)
        adapter.setOnItemChildClickListener { _, _, position ->
            startActivity(Intent(this, TOOLS[rows[position].itemId]))
            finish()
        }
        rv_finish.adapter = adapter
    }

    override fun initData() {
    }

    companion object {
        /** The finish list's tools by itemId, which is also the from_statu they end with. */
        val TOOLS = linkedMapOf(
            2 to BatteryHOptActivityLR::class.java,
            4 to DeepHClearActivityLR::class.java,
            5 to WeHChatAnimActivityLR::class.java,
            7 to PhoneHSpeedActivityLR::class.java,
            11 to PhoneHCoolingActivityLR::class.java
        )
        /**
         * Result texts by from_statu; the keys are those of TOOLS plus 3.
         */
        val DONE = mapOf(
            2 to "耗电应用已处理，续航更持久", 3 to "垃圾已清理", 4 to "深度清理已完成",
            5 to "微信垃圾已清理", 7 to "手机已加速", 11 to "手机已降温"
        )
    }
}
