package com.cytaria.clear.dawdler

import android.app.Dialog
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The README's start: opens the app from its launcher under Robolectric, lets its server calls
 * answer, and prints what the home screen shows. Left out of `mvn test`; run with -Dtest=LRHStart.
 */
@RunWith(RobolectricTestRunner::class)
class LRHStart {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun start() {
        val home = startLauncher()
        println("${home.javaClass.simpleName} shows: ${shownTexts(home.window.decorView)}")
        val end = System.currentTimeMillis() + 3000
        waitFor("the update check") { ShadowDialog.getLatestDialog() != null || System.currentTimeMillis() > end }
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        println(if (dialog == null) "no update dialog" else "update dialog: ${shownTexts(dialog.window!!.decorView)}")
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
    }
}
