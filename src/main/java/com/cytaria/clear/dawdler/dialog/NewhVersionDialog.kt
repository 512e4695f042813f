/*
 * Version prompt that the home screen builds from the server's update info.
 */
package com.cytaria.clear.dawdler.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.cytaria.clear.dawdler.R
import com.cytaria.clear.dawdler.ext.click
import kotlinx.android.synthetic.main.lr_hh_dialog_version.*

/**
 * Tells of a newer version; update opens downloadUrl. A must-update version has no way to close.
 */
class NewhVersionDialog(
    context: Context,
    private val versionId: String,
    private val versionBody: String,
    private val downloadUrl: String,
    private val mustUpdate: Boolean
) : LRBasehDialog(context) {

    override fun getContentViewId() = R.layout.lr_hh_dialog_version

    override fun setWidthScale() = 0.8f

    override fun setEnterAnim() = null

    override fun setExitAnim() = null

    override fun init() {
        // Back presses and outside taps close it only when the update is optional.
        setCancelable(!mustUpdate)
        tv_version.text = "发现新版本 V$versionId"
        tv_body.text = versionBody
        // Hidden for a must-update version, which leaves update as the only button.
        tv_cancel.visibility = if (mustUpdate) View.GONE else View.VISIBLE
        tv_cancel.click { dismiss() }
        tv_update.click {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl)))
            // A must-update dialog stays up after the link opens, so it is still there when the
            // user returns.
            if (!mustUpdate) dismiss()
        }
    }
}
