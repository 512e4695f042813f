/*
 * Count screen timed under wechat_time; it ends on finish id 5, which that screen then leaves out
 * of its list.
 */
package com.cytaria.clear.dawdler.ui.home

import com.cytaria.clear.dawdler.R
import com.cytaria.clear.dawdler.ui.base.LRBasehCountActivity

/**
 * 微信专清
 */
class WeHChatAnimActivityLR : LRBasehCountActivity("wechat_time", "paqlds_wxzq", 5) {
    override fun setLayoutId() = R.layout.lr_hh_activity_wechat
}
