/*
 * Starts a tool screen for each entry tap. Opening the screen sends a version-config request; the
 * view model publishes the answer to data, where the observer decides whether to show
 * NewhVersionDialog.
 */
package com.cytaria.clear.dawdler.ui.home

import android.os.Bundle
import androidx.lifecycle.Observer
import com.cytaria.clear.dawdler.R
import com.cytaria.clear.dawdler.bean.LRUpdatehInfoBean
import com.cytaria.clear.dawdler.bean.LRUpdatehRequest
import com.cytaria.clear.dawdler.dialog.NewhVersionDialog
import com.cytaria.clear.dawdler.ext.click
import com.cytaria.clear.dawdler.ui.base.LRBasehVMActivity
import com.cytaria.clear.dawdler.ui.mine.ProtectHActivityLR
import com.cytaria.clear.dawdler.ui.tool.PhoneHCoolingActivityLR
import com.cytaria.clear.dawdler.util.LRAppSizeUtils
import com.cytaria.clear.dawdler.util.LRAppUtils
import com.cytaria.clear.dawdler.util.LRChannelUtil
import com.cytaria.clear.dawdler.util.LRStatusBarUtil
import com.cytaria.clear.dawdler.vm.MainViewModelLR
import com.google.gson.Gson
import kotlinx.android.synthetic.main.lr_hh_activity_main.*
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The home screen: one entry per tool and settings; on open it asks the server whether a newer
 * version is published.
 */
class MainActivityLR : LRBasehVMActivity<MainViewModelLR>() {

    override fun setLayoutId() = R.layout.lr_hh_activity_main

    /**
     * Resolved from Koin; LRBasehVMActivity calls this and startObserve before the layout is set,
     * so the observer is in place before initData sends the request.
     */
    override fun initVM() = getViewModel<MainViewModelLR>()

    override fun initView(savedInstanceState: Bundle?) {
        LRStatusBarUtil.setPaddingSmart(this, rl_top)
        tv_clear.click { startActivity<ClearHActivityLR>() }
        tv_deep.click { startActivity<DeepHClearActivityLR>() }
        tv_battery.click { startActivity<BatteryHOptActivityLR>() }
        tv_cooling.click { startActivity<PhoneHCoolingActivityLR>() }
        tv_setting.click { startActivity<ProtectHActivityLR>() }
    }

    override fun initData() {
        val request = LRUpdatehRequest()
        request.setAppSource("lrql")
        // Empty when the manifest has no UMENG_CHANNEL entry.
        request.setChannelName(LRChannelUtil.getChannel(this))
        // The key under which the server looks up the stored config that LRUpdatehBean.status and
        // configValue describe.
        request.setConfigKey("version_message_info")
        mViewModel.getMainUpdate(request)
    }

    override fun startObserve() {
        // As on the settings screen: only status 1 with a newer, complete version shows the dialog.
        mViewModel.data.observe(this, Observer {
            if (it.status != 1 || it.configValue.isNullOrEmpty()) return@Observer
            val info = Gson().fromJson(it.configValue, LRUpdatehInfoBean::class.java)
            val versionId = info.versionId ?: return@Observer
            // Compares the versions part by part as numbers, so remote 1.10 beats installed 1.9,
            // and equal versions give false.
            if (LRAppSizeUtils.isUpdata(LRAppUtils.getAppVersionName(), versionId)) {
                // Each missing field returns before a dialog is built, so an incomplete entry
                // shows nothing.
                NewhVersionDialog(this, versionId, info.versionBody ?: return@Observer,
                    info.downloadUrl ?: return@Observer, info.mustUpdate ?: return@Observer).show()
            }
        })
    }
}
