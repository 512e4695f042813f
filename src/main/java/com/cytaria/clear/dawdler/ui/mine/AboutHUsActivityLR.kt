/*
 * Fills a static about screen once in initView; it loads no data.
 */
package com.cytaria.clear.dawdler.ui.mine

import android.os.Bundle
import com.cytaria.clear.dawdler.R
import com.cytaria.clear.dawdler.ui.base.LRBasehActivity
import com.cytaria.clear.dawdler.util.LRAppUtils
import com.cytaria.clear.dawdler.util.LRStatusBarUtil
import kotlinx.android.synthetic.main.lr_hh_activity_about.*

/**
 * 关于我们: the app's name and version.
 */
class AboutHUsActivityLR : LRBasehActivity() {

    override fun setLayoutId() = R.layout.lr_hh_activity_about

    override fun initView(savedInstanceState: Bundle?) {
        LRStatusBarUtil.setPaddingSmart(this, rl_top)
        // Dark status-bar icons, set after the top padding has been added.
        LRStatusBarUtil.darkMode(this)
        iv_back.setOnClickListener { finish() }
        tv_app_name.text = getString(R.string.app_name)
        // Shows only "V " when the package has no version name.
        tv_version.text = "V " + LRAppUtils.getAppVersionName()
    }

    override fun initData() {
    }
}
