/*
 * Sizes and animates each dialog subclass the same way, calling the subclass hooks from the
 * dialog's own lifecycle.
 */
package com.cytaria.clear.dawdler.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.cytaria.clear.dawdler.R

/**
 * A dialog of getContentViewId(), setWidthScale() of the screen wide, with optional enter and
 * exit animations; init() wires its views.
 */
abstract class LRBasehDialog(context: Context) : Dialog(context, R.style.DialogTheme2) {
    abstract fun getContentViewId(): Int
    abstract fun setWidthScale(): Float
    abstract fun setEnterAnim(): AnimatorSet?
    abstract fun setExitAnim(): AnimatorSet?
    abstract fun init()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getContentViewId())
        // Width is a share of the screen's pixels, e.g. 1080 × 0.8 = 864 px; the height follows
        // the content.
        window?.setLayout((context.resources.displayMetrics.widthPixels * setWidthScale()).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT)
        // Runs after setContentView, so subclasses can reach their views here.
        init()
    }

    override fun onStart() {
        super.onStart()
        // onStart runs on every show(), so the enter animation replays each time the dialog
        // appears.
        setEnterAnim()?.apply { setTarget(window?.decorView); start() }
    }

    override fun dismiss() {
        // With no exit animation the dialog closes at once; otherwise the real dismiss waits for
        // the animation to end.
        val exit = setExitAnim() ?: return super.dismiss()
        exit.setTarget(window?.decorView)
        exit.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super@LRBasehDialog.dismiss()
            }
        })
        exit.start()
    }
}
