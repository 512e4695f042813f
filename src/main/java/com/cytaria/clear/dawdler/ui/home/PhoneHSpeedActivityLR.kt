/*
 * Count screen timed under speed_time; it ends on finish id 7, which that screen then leaves out
 * of its list.
 */
package com.cytaria.clear.dawdler.ui.home

import com.cytaria.clear.dawdler.R
import com.cytaria.clear.dawdler.ui.base.LRBasehCountActivity

/**
 * 手机加速
 */
class PhoneHSpeedActivityLR : LRBasehCountActivity("speed_time", "paqlds_sjjs", 7) {
    override fun setLayoutId() = R.layout.lr_hh_activity_speed
}
