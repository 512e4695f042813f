/*
 * Settings screen where the user toggles push, checks for a newer version, opens agreement pages,
 * and revokes consent or cancels the account. initView binds every row to a handler, and several
 * of those handlers log an analytics event before opening a web page or activity. The version
 * check runs a main-thread coroutine that requests a config value, parses its JSON into
 * LRUpdatehInfoBean, and then either shows NewhVersionDialog or the up-to-date toast. Deleting
 * information and cancelling the account both end by posting mGoUnlockTask on mExitHandler, which
 * clears consent state and closes every activity.
 */
package com.cytaria.clear.dawdler.ui.mine

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.google.gson.Gson
import com.cytaria.clear.dawdler.R
import com.cytaria.clear.dawdler.api.LRHRetrofitClient
import com.cytaria.clear.dawdler.bean.LRUpdatehInfoBean
import com.cytaria.clear.dawdler.bean.LRUpdatehRequest
import com.cytaria.clear.dawdler.config.LRACH
import com.cytaria.clear.dawdler.config.LRAppHConfig
import com.cytaria.clear.dawdler.dialog.DeleteUserDialogLR
import com.cytaria.clear.dawdler.dialog.NewhVersionDialog
import com.cytaria.clear.dawdler.dialog.UnRegistAccountDialogLR
import com.cytaria.clear.dawdler.ext.click
import com.cytaria.clear.dawdler.ui.base.LRBasehActivity
import com.cytaria.clear.dawdler.ui.wb.WebHHelper
import com.cytaria.clear.dawdler.util.ActivityUtilSup
import com.cytaria.clear.dawdler.util.LRAppSizeUtils
import com.cytaria.clear.dawdler.util.LRAppUtils
import com.cytaria.clear.dawdler.util.LRChannelUtil
import com.cytaria.clear.dawdler.util.LRMmkvUtil
import com.cytaria.clear.dawdler.util.LRRxUtils
import com.cytaria.clear.dawdler.util.LRStatusBarUtil
import com.cytaria.clear.dawdler.util.LRToastUtils
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.lr_hh_activity_protect.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

/**
 *  @Desc 设置的activity
 */
class ProtectHActivityLR : LRBasehActivity() {

    /**
     * Main-looper handler whose pending callbacks and messages are all removed in onDestroy.
     */
    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Created on the first tap of the delete row and reused on later taps.
     */
    var deleteUserDialog: DeleteUserDialogLR? = null
    /**
     * First of the two account-cancellation confirmations, built with 0; the second, built with 1,
     * appears only after this one is agreed to.
     */
    var unRegistAccountDialog: UnRegistAccountDialogLR? = null
    var unRegistAccountDialogTwo: UnRegistAccountDialogLR? = null
    /**
     * Carries the delayed mGoUnlockTask. onDestroy clears only mHandler, so a task already posted
     * here stays scheduled.
     */
    private var mExitHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the dialog from the latest check that found a newer version; each such check replaces
     * it.
     */
    var versionDialog: NewhVersionDialog? = null

    override fun setLayoutId() = R.layout.lr_hh_activity_protect
    override fun initView(savedInstanceState: Bundle?) {
        LRStatusBarUtil.setPaddingSmart(this, rl_pro_top)
        //设置版本号
        tv_version.text = "V " + LRAppUtils.getAppVersionName()

        // The checkbox starts from the stored push flag in LRACH, so it shows the saved setting
        // each time the screen opens.
        iv_check.isSelected = LRACH.getInstance().push
        iv_check.click {

            // The view's selected state is read, flipped and then written back to LRACH, so the
            // stored flag always follows what the checkbox shows.
            val check = iv_check.isSelected
            //点击之后状态取反
            iv_check.isSelected = !check
            LRACH.getInstance().setPush(iv_check.isSelected)

        }

        // 检查更新
        LRRxUtils.doubleClick(rl_update1, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectHActivityLR, "jcgx")
                // Asks for config key version_message_info under this app source and the current
                // channel; configValue in the reply carries the release description as JSON.
                var searhRequest = LRUpdatehRequest()
                searhRequest.setAppSource("lrql")
                searhRequest.setChannelName(LRChannelUtil.getChannel(this@ProtectHActivityLR))
                searhRequest.setConfigKey("version_message_info")

                // Runs on the main dispatcher so toasts and the dialog can be shown directly. The
                // job is kept in updateCheckJob and cancelled when the screen is destroyed.
                updateCheckJob = CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val searchVersionResponse =
                            LRHRetrofitClient(2).getService().getUpdate(searhRequest)
                        // Only a 200 code with non-null data goes on to parsing; any other reply
                        // shows the up-to-date toast.
                        if (searchVersionResponse.code == 200 && searchVersionResponse.data != null) {
                            val searchVersionInfo = searchVersionResponse.data
                            // A null or empty configValue means no release is published, so the
                            // toast is shown and no JSON is parsed.
                            if (searchVersionInfo?.configValue.isNullOrEmpty()){
                                LRToastUtils.showShort("您已是最新版本")
                            }else{
                                val searchVersionInfoResult =
                                    Gson().fromJson(
                                        searchVersionInfo?.configValue,
                                        LRUpdatehInfoBean::class.java
                                    )
                                // Only status 1 can lead to the dialog. If status is 1 but
                                // versionId is null, neither the dialog nor a toast appears.
                                if (searchVersionInfo?.status == 1) {
                                    if (searchVersionInfoResult?.versionId != null) {
                                        // The dialog is built only when isUpdata returns true for
                                        // the installed version name and versionId. versionBody,
                                        // downloadUrl and mustUpdate are asserted non-null, so a
                                        // missing one throws and the catch below shows the toast.
                                        if (LRAppSizeUtils.isUpdata(
                                                LRAppUtils.getAppVersionName(), searchVersionInfoResult.versionId!!)
                                        ) {
                                            //版本不对，是更新的版本，显示更新的版本
                                            versionDialog = NewhVersionDialog(
                                                this@ProtectHActivityLR,
                                                searchVersionInfoResult.versionId!!,
                                                searchVersionInfoResult.versionBody!!,
                                                searchVersionInfoResult.downloadUrl!!,
                                                searchVersionInfoResult.mustUpdate!!
                                            )
                                            versionDialog!!.show()
                                        } else {
                                            LRToastUtils.showShort("您已是最新版本")
                                        }
                                    }
                                }else {
                                    LRToastUtils.showShort("您已是最新版本")
                                }
                            }
                        }else{
                            LRToastUtils.showShort("您已是最新版本")
                        }
                    } catch (e:Exception) {
                        // Catches network errors, Gson parse failures and the null assertions
                        // above, and every one of them ends in the same up-to-date toast.
                        LRToastUtils.showShort("您已是最新版本")
                    }
                }
            }
        })

        // 用户协议
        LRRxUtils.doubleClick(rl_invite1, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectHActivityLR,"xhys")
                // Agreement pages are opened through WebHHelper.showWeb1 with a page key and a
                // title; the SDK list and information list rows below work the same way.
                WebHHelper.showWeb1(
                    this@ProtectHActivityLR, "user_agreement", "用户协议")
            }
        })

        // 关于我们
        LRRxUtils.doubleClick(rl_gywm, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectHActivityLR, "gywm")
                // Opens the about screen with Anko's startActivity and passes no extras.
                startActivity<AboutHUsActivityLR>()
            }
        })

        // 反馈
        LRRxUtils.doubleClick(rl_yjfk, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectHActivityLR,"yjfk")
                startActivity<FeedbackHActivityLR>()
            }
        })

        // 隐私
        LRRxUtils.doubleClick(rl_ys, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@ProtectHActivityLR,"ysxy")
                WebHHelper.showWeb1(
                    this@ProtectHActivityLR, "privacy_agreement", "隐私协议")
            }
        })

        //点击账号注销
        LRRxUtils.doubleClick(rl_account_unregist, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                // Built once and reused, so a repeated tap shows the same dialog instance again.
                if (unRegistAccountDialog == null) {
                    unRegistAccountDialog =
                        UnRegistAccountDialogLR(
                            this@ProtectHActivityLR,
                            0
                        )
                }
                // The listener is set again on every tap. Agreeing here only opens the second
                // confirmation; the account is not cancelled yet.
                unRegistAccountDialog!!.setSurekListen(object :
                    UnRegistAccountDialogLR.OnClickListen {
                    override fun onClickAgree() {
                        showUnRegistAccoutTwo()
                    }
                })
                unRegistAccountDialog!!.show()
            }
        })

        // 第三方SDK列表
        LRRxUtils.doubleClick(rl_sdk, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                WebHHelper.showWeb1(
                    this@ProtectHActivityLR, "sdk_list_agreement", "第三方SDK列表")
            }
        })

        // 收集个人信息明示清单
        LRRxUtils.doubleClick(rl_detailed, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                WebHHelper.showWeb1(
                    this@ProtectHActivityLR, "detailed_list_agreement", "收集个人信息明示清单")
            }
        })

        //点击删除个人信息
        LRRxUtils.doubleClick(rl_delete_user, object : LRRxUtils.OnEvent {
            override fun onEventClick() {
                if (deleteUserDialog == null) {
                    deleteUserDialog = DeleteUserDialogLR(this@ProtectHActivityLR)
                }
                // Confirming shows a short toast and schedules mGoUnlockTask 3000 ms later. The
                // shown code makes no server call for the deletion; it only clears local consent
                // state and exits.
                deleteUserDialog!!.setSureListen(object : DeleteUserDialogLR.OnClickListen {
                    override fun onClickSure() {
                        Toast.makeText(this@ProtectHActivityLR, "已撤销协议，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                        mExitHandler.postDelayed(mGoUnlockTask, 3000)
                    }
                })
                deleteUserDialog!!.show()
            }
        })


    }

    override fun initData() {
        // The back arrow finishes only this activity, unlike mGoUnlockTask, which pops all of
        // them.
        iv_pro_back.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes everything queued on mHandler, which is passed null as the token to clear.
        // mExitHandler is not touched, so a scheduled exit still runs after the screen is gone.
        mHandler.removeCallbacksAndMessages(null)
        updateCheckJob?.cancel()

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Revokes consent: turns push off, resets the "permission" value to 0, saves the agreement as
     * not accepted, then pops every activity so the app closes. It first clears everything pending
     * on mExitHandler, so a run posted twice by tapping both confirm dialogs executes only once.
     */
    val mGoUnlockTask = Runnable {
        mExitHandler.removeCallbacksAndMessages(null)
        LRACH.getInstance().setPush(false)
        LRMmkvUtil.set("permission", 0)
        LRAppHConfig.saveAgreement(false)
        ActivityUtilSup.getInstance().popAllActivity()
    }

    /**
     * 注销账号 *2
     */
    fun showUnRegistAccoutTwo() {
        // Created on first use and reused, like the first confirmation dialog.
        if (unRegistAccountDialogTwo == null) {
            unRegistAccountDialogTwo = UnRegistAccountDialogLR(
                this@ProtectHActivityLR,
                1
            )
        }
        // Agreeing to this second dialog is the only step in the cancellation flow that schedules
        // the exit.
        unRegistAccountDialogTwo!!.setSurekListen(object : UnRegistAccountDialogLR.OnClickListen {
            override fun onClickAgree() {

                Toast.makeText(this@ProtectHActivityLR, "已注销，3s后将自动退出应用", Toast.LENGTH_SHORT).show()
                // Same 3000 ms exit path as deleting personal information; both post the same
                // mGoUnlockTask on mExitHandler.
                mExitHandler.postDelayed(mGoUnlockTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }
    lateinit var manufacturer: String
    /**
     * Null until the first update check. Each tap overwrites it with the new job, so onDestroy
     * cancels only the most recent check.
     */
    private var updateCheckJob: Job? = null

}
