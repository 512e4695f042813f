/*
 * Covers the settings screen ProtectHActivityLR and the screens it leads to, under Robolectric. It
 * checks the version label, that the push switch stays set across new screens, and the rows that
 * open the agreement pages, feedback and about. It also checks the two exit flows that withdraw
 * consent and close every open screen after three seconds, the feedback contact dialog and type
 * colours, and the push components. Taps go through tap, which moves the looper clock on before
 * clicking and returns the intent of any activity started.
 */
package com.cytaria.clear.dawdler

import android.app.Dialog
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.cytaria.clear.dawdler.config.LRAppHConfig
import com.cytaria.clear.dawdler.receiver.MyWakedhResultReceiver
import com.cytaria.clear.dawdler.service.LRJGhService
import com.cytaria.clear.dawdler.ui.jpush.JDActivity
import com.cytaria.clear.dawdler.ui.mine.AboutHUsActivityLR
import com.cytaria.clear.dawdler.ui.mine.FeedbackHActivityLR
import com.cytaria.clear.dawdler.ui.mine.ProtectHActivityLR
import com.cytaria.clear.dawdler.ui.wb.WHAActivity3
import com.cytaria.clear.dawdler.util.LRAppUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @After
    fun tearDown() = stopKoin()

    private fun settings() = Robolectric.buildActivity(ProtectHActivityLR::class.java).setup().get()

    /**
     * The two-second advance puts each tap past LRRxUtils' one-second interval; the result is null
     * when the tap started nothing.
     */
    private fun ProtectHActivityLR.tap(id: Int): Intent? {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        findViewById<View>(id)!!.performClick()
        return shadowOf(this).nextStartedActivity
    }

    private fun tapIn(dialog: Dialog, id: Int) = dialog.findViewById<View>(id)!!.performClick()

    @Test
    fun settingsShowVersionKeepThePushSwitchAndOpenTheirPages() {
        val screen = settings()
        // The build's version name, with "V " in front.
        assertEquals("V 1.0.0", screen.findViewById<TextView>(R.id.tv_version)!!.text.toString())
        val check = screen.findViewById<ImageView>(R.id.iv_check)!!
        // The switch starts selected; after one tap, a newly built settings screen reads it as
        // off, so the choice is stored.
        assertTrue(check.isSelected)
        check.performClick()
        assertFalse(settings().findViewById<ImageView>(R.id.iv_check)!!.isSelected)

        // Each agreement row opens WHAActivity3 with its store key as the url extra and its page
        // title as the title extra.
        val pages = mapOf(R.id.rl_invite1 to ("user_agreement" to "用户协议"), R.id.rl_ys to ("privacy_agreement" to "隐私协议"),
            R.id.rl_sdk to ("sdk_list_agreement" to "第三方SDK列表"), R.id.rl_detailed to ("detailed_list_agreement" to "收集个人信息明示清单"))
        for ((row, page) in pages) {
            val web = screen.tap(row)!!
            assertEquals(WHAActivity3::class.java.name, web.component!!.className)
            assertEquals(page, web.getStringExtra("url") to web.getStringExtra("title"))
        }
        assertEquals(FeedbackHActivityLR::class.java.name, screen.tap(R.id.rl_yjfk)!!.component!!.className)
        // A second tap straight after, with no clock advance, must start nothing; the about screen
        // shows its title, the app name and the version.
        val about = screen.tap(R.id.rl_gywm)!!
        screen.findViewById<View>(R.id.rl_gywm)!!.performClick()
        assertNull(shadowOf(screen).nextStartedActivity)
        val aboutScreen = Robolectric.buildActivity(AboutHUsActivityLR::class.java, about).setup().get()
        assertEquals(listOf("关于我们", "手机清理", "V 1.0.0"), shownTexts(aboutScreen.window.decorView))
    }

    @Test
    fun unregisterTakesTwoAgreesThenRevokesEverythingAndCloses() {
        // On fresh preferences: not agreed, isWhite true and notice not shown. saveNotice(false)
        // turns isWhite off and saveNoticeShow(true) turns isShowNotice on, so the two are stored
        // separately.
        assertFalse(LRAppHConfig.isAgree())
        assertTrue(LRAppHConfig.isWhite())
        assertFalse(LRAppHConfig.isShowNotice())
        LRAppHConfig.saveNotice(false)
        LRAppHConfig.saveNoticeShow(true)
        assertFalse(LRAppHConfig.isWhite())
        assertTrue(LRAppHConfig.isShowNotice())
        LRAppHConfig.saveAgreement(true)
        assertTrue(LRAppHConfig.isAgree())

        // Home is opened first, so the exit can be seen to close a screen other than settings.
        val home = startLauncher()
        val screen = settings()
        screen.tap(R.id.rl_account_unregist)
        val first = ShadowDialog.getLatestDialog()
        // Cancel only hides the first dialog; the next tap shows that same dialog again.
        tapIn(first, R.id.tv_cancel)
        assertFalse(first.isShowing)
        screen.tap(R.id.rl_account_unregist)
        tapIn(first, R.id.tv_agree)
        // Agreeing to the first dialog opens a different second one, and agreeing there is the
        // actual unregister.
        val last = ShadowDialog.getLatestDialog()
        assertTrue(last !== first && last.isShowing)
        tapIn(last, R.id.tv_agree)
        assertEquals("已注销，3s后将自动退出应用", ShadowToast.getTextOfLatestToast())
        // Nothing closes yet; the exit waits for three seconds of looper time.
        assertFalse(screen.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(home.isFinishing && screen.isFinishing)
        assertFalse(LRAppHConfig.isAgree())
        // Unregister also writes permission 0 to the mmkv preferences and leaves the push switch
        // reading off.
        assertEquals(0, LRAppUtils.app.getSharedPreferences("mmkv", 0).getInt("permission", -1))
        assertFalse(settings().findViewById<ImageView>(R.id.iv_check)!!.isSelected)
    }

    @Test
    fun deletingPersonalInfoNamesTheAppAndLeadsToTheSameExit() {
        LRAppHConfig.saveAgreement(true)
        val screen = settings()
        screen.tap(R.id.rl_delete_user)
        val dialog = ShadowDialog.getLatestDialog()
        // The text names the app's privacy policy; cancel hides the dialog and schedules no exit,
        // even three seconds later.
        assertTrue(dialog.findViewById<TextView>(R.id.tv_content)!!.text.contains("手机清理隐私政策"))
        tapIn(dialog, R.id.tv_cancel)
        assertFalse(dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(screen.isFinishing)
        screen.tap(R.id.rl_delete_user)
        // The same dialog is shown again; confirming leads to the same delayed close and withdrawn
        // consent.
        tapIn(dialog, R.id.tv_sure)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(screen.isFinishing)
        assertFalse(LRAppHConfig.isAgree())
    }

    @Test
    fun feedbackContactCopiesTheNumberAndTheTypesRecolour() {
        val screen = Robolectric.buildActivity(FeedbackHActivityLR::class.java).setup().get()
        // The contact dialog's copy button puts the service number on the clipboard and shows a
        // toast; iv_fock closes the dialog.
        screen.findViewById<View>(R.id.tv_lxkf)!!.performClick()
        val contact = ShadowDialog.getLatestDialog()
        tapIn(contact, R.id.tv_copy)
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("1000000001", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
        tapIn(contact, R.id.iv_fock)
        assertFalse(contact.isShowing)

        // rb_qt is feedbackType 99; the checked type turns 0xFF383838 and the other three
        // 0xFF888888.
        screen.findViewById<RadioButton>(R.id.rb_qt)!!.performClick()
        assertEquals(99, screen.feedbackType)
        val colours = listOf(R.id.rb_jy, R.id.rb_ts, R.id.rb_gz, R.id.rb_qt)
            .map { screen.findViewById<RadioButton>(it)!!.currentTextColor }
        assertEquals(listOf(0xFF888888, 0xFF888888, 0xFF888888, 0xFF383838).map { it.toInt() }, colours)
    }

    @Test
    fun pushPartsAreDeclaredAndAWakeIsReported() {
        val app = RuntimeEnvironment.getApplication()
        val pm = app.packageManager
        // getServiceInfo and getReceiverInfo throw NameNotFoundException for a component the
        // manifest lacks, so these calls are the check.
        pm.getServiceInfo(ComponentName(app, LRJGhService::class.java), 0)
        pm.getReceiverInfo(ComponentName(app, MyWakedhResultReceiver::class.java), 0)
        // JDActivity finishes as soon as it is set up.
        val push = Robolectric.buildActivity(JDActivity::class.java).setup().get()
        assertTrue(push.isFinishing)
        // A wake result with state 1 must be logged at info level under the tag YSky, with the 1
        // in the message.
        MyWakedhResultReceiver().onReceive(app, Intent().putExtra("state", 1))
        assertTrue(ShadowLog.getLogsForTag("YSky").any { it.type == Log.INFO && it.msg.contains("1") })
    }
}
