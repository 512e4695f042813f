/*
 * Confirmation dialog for withdrawing consent to the privacy policy and user agreement. It uses a
 * width scale of 0.8 and no enter or exit animation, and fills the body with a fixed notice that
 * has the app name spliced in three times. Confirm calls the registered listener's onClickSure and
 * then dismisses; cancel only dismisses.
 */
package com.cytaria.clear.dawdler.dialog

import android.animation.AnimatorSet
import android.content.Context

import com.cytaria.clear.dawdler.R
import com.cytaria.clear.dawdler.ext.click
import com.cytaria.clear.dawdler.util.LRSpanUtils
import kotlinx.android.synthetic.main.lr_dialog_delete_user.*

class DeleteUserDialogLR(context: Context) : LRBasehDialog(context) {

    override fun getContentViewId(): Int = R.layout.lr_dialog_delete_user

    override fun setWidthScale(): Float = 0.8f

    override fun setEnterAnim(): AnimatorSet? = null

    override fun setExitAnim(): AnimatorSet? = null

    var onClickListen: OnClickListen? = null

    override fun init() {

        tv_sure.click {
            // With no listener registered, confirming only closes the dialog.
            onClickListen?.onClickSure()
            dismiss()
        }

        tv_cancel.click {
            dismiss()
        }

        LRSpanUtils.with(tv_content)
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(context.getString(R.string.app_name))
            .append("的服务。确定撤销?")
            .create()

    }

    interface OnClickListen {
        fun onClickSure()
    }

    // Has the same effect as assigning onClickListen directly; it must be set before the user taps
    // confirm.
    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }


}
