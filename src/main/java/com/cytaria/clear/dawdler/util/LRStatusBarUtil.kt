package com.cytaria.clear.dawdler.util

import android.app.Activity
import android.view.View
import com.gyf.immersionbar.ImmersionBar

object LRStatusBarUtil {

    /**
     * Moves a top bar's content below the status bar, growing a fixed height by the same amount.
     */
    fun setPaddingSmart(activity: Activity, view: View) {
        val height = ImmersionBar.getStatusBarHeight(activity)
        view.layoutParams?.takeIf { it.height > 0 }?.let { it.height += height }
        view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    /**
     * Dark status bar icons, for screens with a light top.
     */
    fun darkMode(activity: Activity, dark: Boolean = true) {
        ImmersionBar.with(activity).statusBarDarkFont(dark).init()
    }
}
