/*
 * Confirmation dialog whose text depends on type; the caller learns of agreement through
 * OnClickListen.
 */
package com.cytaria.clear.dawdler.dialog

import android.content.Context
import com.cytaria.clear.dawdler.R
import com.cytaria.clear.dawdler.ext.click
import kotlinx.android.synthetic.main.lr_hh_dialog_unregist.*

/**
 * The two confirmations of unregistering: type 0 the first, 1 the last. Agree tells the
 * listener, then closes; cancel only closes.
 */
class UnRegistAccountDialogLR(context: Context, private val type: Int) : LRBasehDialog(context) {
    private var onClickListen: OnClickListen? = null

    override fun getContentViewId() = R.layout.lr_hh_dialog_unregist

    override fun setWidthScale() = 0.8f

    override fun setEnterAnim() = null

    override fun setExitAnim() = null

    override fun init() {
        // Any type other than 0 gets the final-confirmation text.
        tv_content.text = if (type == 0) "注销账号后，您的所有数据将被清空且无法恢复，确定要注销吗？"
        else "这是最后一次确认：注销后将退出应用，确定注销？"
        tv_agree.click {
            // Runs before dismiss; with no listener set, agree only closes the dialog.
            onClickListen?.onClickAgree()
            dismiss()
        }
        tv_cancel.click { dismiss() }
    }

    // Set it before the user can tap agree; a later call replaces the earlier listener.
    fun setSurekListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    interface OnClickListen {
        fun onClickAgree()
    }
}
