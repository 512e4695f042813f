/*
 * Runs the screens that call the app server against a MockWebServer bound to api_base_url's port.
 * Each test queues a JSON answer before the tap that sends the request, then reads back what was
 * sent. The tests cover feedback, the update check from settings and from home, the agreement
 * fetch, the remote data source and version comparison. Answers come on other threads, so waitFor
 * pumps the main looper until the result shows up, and settle is used where nothing should change.
 * tearDown shuts the server down and stops Koin.
 */
package com.cytaria.clear.dawdler

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import com.cytaria.clear.dawdler.bean.LRFeedhbackBean
import com.cytaria.clear.dawdler.bean.LRUpdatehRequest
import com.cytaria.clear.dawdler.bean.base.LRResulthData
import com.cytaria.clear.dawdler.repository.datasource.LRRemotehDataSource
import com.cytaria.clear.dawdler.ui.home.MainActivityLR
import com.cytaria.clear.dawdler.ui.mine.FeedbackHActivityLR
import com.cytaria.clear.dawdler.ui.mine.ProtectHActivityLR
import com.cytaria.clear.dawdler.ui.wb.WHAActivity3
import com.cytaria.clear.dawdler.util.LRAppSizeUtils
import com.cytaria.clear.dawdler.util.LRMmkvUtil
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.json.JSONObject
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
class ServerJobsTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own server, answer
     * queue and request count on the same fixed port.
     */
    private val server = startAppServer()

    @After
    fun tearDown() {
        // Wrapped in runCatching because some tests have already shut the server down themselves.
        runCatching { server.shutdown() }
        stopKoin()
    }

    /**
     * Fills in phone and idea and taps commit; the caller picks the feedback type beforehand.
     */
    private fun FeedbackHActivityLR.fill(phone: String, idea: String) {
        findViewById<EditText>(R.id.et_phone)!!.setText(phone)
        findViewById<EditText>(R.id.et_idea)!!.setText(idea)
        findViewById<View>(R.id.tv_commit)!!.performClick()
    }

    @Test
    fun feedbackSendsTheFormThenToastsTheAnswerAndCloses() {
        // Queued before the screen opens so the answer is ready when commit posts; its data string
        // is what the toast must show.
        server.answer("""{"code":200,"message":"ok","data":"已收到您的反馈"}""")
        val screen = Robolectric.buildActivity(FeedbackHActivityLR::class.java).setup().get()
        // rb_gz stands for feedbackType 3, as the sent body shows below.
        screen.findViewById<RadioButton>(R.id.rb_gz)!!.performClick()
        // The idea has leading spaces and a trailing newline, so the sent content must come out
        // trimmed.
        screen.fill("13800138000", "  清理太慢\n")
        // The screen finishing shows the success path ran.
        waitFor("the answer") { screen.isFinishing }
        assertEquals("已收到您的反馈", ShadowToast.getTextOfLatestToast())
        // takeRequest waits for the recorded feedback POST, whose body is read as JSON.
        val sent = JSONObject(server.takeRequest().body.readUtf8())
        assertEquals(3, sent.getInt("feedbackType"))
        assertEquals("清理太慢", sent.getString("content"))
        assertEquals("13800138000", sent.getString("contactInformation"))
        // This is the version name of the build under test, the same one the settings screen
        // shows.
        assertEquals("1.0.0", sent.getString("appVersion"))
        assertTrue(sent.getString("deviceId").isNotEmpty())
    }

    @Test
    fun feedbackSendsNothingUntilTheFormIsRightAndStaysOnAServerError() {
        val screen = Robolectric.buildActivity(FeedbackHActivityLR::class.java).setup().get()
        // 12345678901 starts with 12, outside the 13 to 19 that isMobileNO allows, so nothing is
        // sent.
        screen.fill("12345678901", "清理太慢")
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast())
        // An idea of only spaces counts as empty, so it is refused too.
        screen.fill("13800138000", "  ")
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
        // Neither bad form may reach the server.
        assertEquals(0, server.requestCount)

        // A code of 500 takes the error path, so the screen stays open and the latest toast is
        // still the empty-form one.
        server.answer("""{"code":500,"message":"busy","data":null}""")
        screen.fill("13800138000", "清理太慢")
        // Waits until the request has arrived, so settle runs after the answer is served.
        server.takeRequest()
        settle()
        assertFalse(screen.isFinishing)
        assertEquals("反馈内容或者联系人不能为空", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun updateCheckOpensTheDialogForANewerVersion() {
        // Status 1 with version 1.10.0, newer than the installed 1.0.0, must open the dialog.
        server.answer(versionAnswer(1, "1.10.0"))
        val screen = Robolectric.buildActivity(ProtectHActivityLR::class.java).setup().get()
        screen.findViewById<View>(R.id.rl_update1)!!.performClick()
        waitFor("the version dialog") { ShadowDialog.getLatestDialog() != null }
        // The dialog shows a title built from versionId, the body text and the two buttons, in
        // that order.
        assertEquals(listOf("发现新版本 V1.10.0", "更快", "以后再说", "立即更新"),
            shownTexts(ShadowDialog.getLatestDialog().window!!.decorView))
        assertEquals("version_message_info", JSONObject(server.takeRequest().body.readUtf8()).getString("configKey"))
    }

    @Test
    fun updateCheckSaysLatestForNoNewerVersionOrNoAnswer() {
        val screen = Robolectric.buildActivity(ProtectHActivityLR::class.java).setup().get()
        val answers = listOf(versionAnswer(1, "1.0.0"), versionAnswer(0, "2.0.0"), versionAnswer(1, null),
            """{"code":500,"message":"busy","data":null}""", null)
        for (answer in answers) {
            if (answer == null) server.shutdown() else server.answer(answer)
            // Reset so that only this round's toast can end the wait.
            ShadowToast.reset()
            // Moves the looper clock on two seconds between taps, more than LRRxUtils' one-second
            // interval.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            screen.findViewById<View>(R.id.rl_update1)!!.performClick()
            waitFor("the toast for $answer") { ShadowToast.getTextOfLatestToast() == "您已是最新版本" }
        }
        // None of the five answers may open the update dialog.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun agreementPageLoadsTheFetchedUrlOrTheErrorPage() {
        val list = """{"code":200,"message":"ok","data":[{"protocolType":1,"protocolUrl":"http://localhost/p"},
            {"protocolType":2,"protocolUrl":"http://localhost/u"},{"protocolType":8,"protocolUrl":"http://localhost/d"}]}"""
        // Two copies of the list are queued, the first held back one second in its headers; the
        // test expects exactly two requests by the end.
        server.enqueue(MockResponse().setBody(list).setHeadersDelay(1, TimeUnit.SECONDS))
        server.answer(list)
        val settings = Robolectric.buildActivity(ProtectHActivityLR::class.java).setup().get()
        settings.findViewById<View>(R.id.rl_invite1)!!.performClick()
        val page = Robolectric.buildActivity(WHAActivity3::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        val web = page.findViewById<WebView>(R.id.webView)!!
        // The fetched URL is stored on the fetch's thread but loads only once the main thread runs.
        repeat(500) { if (LRMmkvUtil.getString("user_agreement").isNullOrEmpty()) Thread.sleep(10) }
        // More wall time passes after the URL is stored, and still nothing may have loaded,
        // because loading waits for the main looper.
        Thread.sleep(200)
        assertNull(shadowOf(web).lastLoadedUrl)
        // Running the looper then loads the protocolType 2 URL, the user agreement.
        waitFor("the user agreement") { shadowOf(web).lastLoadedUrl == "http://localhost/u" }
        // The same fetch stored type 1 under privacy_agreement and type 8 under
        // detailed_list_agreement.
        assertEquals("http://localhost/p", LRMmkvUtil.getString("privacy_agreement"))
        assertEquals("http://localhost/d", LRMmkvUtil.getString("detailed_list_agreement"))
        // The page title follows the title the WebView reports.
        shadowOf(web).webChromeClient.onReceivedTitle(web, "用户协议 2026")
        assertEquals("用户协议 2026", page.findViewById<TextView>(R.id.tv_title)!!.text.toString())

        settings.findViewById<View>(R.id.rl_sdk)!!.performClick()
        val sdk = Robolectric.buildActivity(WHAActivity3::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        waitFor("the error page") { shadowOf(sdk.findViewById<WebView>(R.id.webView)).lastLoadedUrl == "https://error/" }
        assertEquals(2, server.requestCount)
    }

    /**
     * Home checks for an update as it opens; 1.1.0 is newer than 1.0.0, so the dialog appears.
     */
    @Test
    fun homeShowsTheDialogForANewerVersionAndNothingForNoData() {
        server.answer(versionAnswer(1, "1.1.0"))
        startLauncher()
        waitFor("the version dialog") { ShadowDialog.getLatestDialog() != null }

        // Reset so the second home starts with no dialog recorded.
        ShadowDialog.reset()
        // With data null, the view model still publishes a bean with status 0, and no dialog may
        // appear.
        server.answer("""{"code":200,"message":"ok","data":null}""")
        val home = Robolectric.buildActivity(MainActivityLR::class.java).setup().get()
        waitFor("the published bean") { home.mViewModel.data.value != null }
        assertEquals(0, home.mViewModel.data.value!!.status)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun serverCallsTurnAFailedCodeOrAThrowIntoError() {
        // Code 500 becomes an Error whose message joins a fixed prefix to the server message with
        // no space between them.
        server.answer("""{"code":500,"message":"busy","data":null}""")
        val failed = runBlocking { LRRemotehDataSource().feedback(LRFeedhbackBean()) }
        assertEquals("Failed to get feedbackbusy", (failed as LRResulthData.Error).exception.message)
        // With the server gone the request throws, and the failure comes back as an Error instead
        // of escaping runBlocking.
        server.shutdown()
        assertTrue(runBlocking { LRRemotehDataSource().getUpdateStatu(LRUpdatehRequest()) } is LRResulthData.Error)
    }

    @Test
    fun versionsCompareAsNumbersPartByPart() {
        // Second parts 9 and 10 compare as numbers, so 10 wins.
        assertTrue(LRAppSizeUtils.isUpdata("1.9.0", "1.10.0"))
        assertFalse(LRAppSizeUtils.isUpdata("1.10.0", "1.9.0"))
        assertFalse(LRAppSizeUtils.isUpdata("1.0.0", "1.0.0"))
        // The missing third part of 1.0 counts as 0, which is less than 1.
        assertTrue(LRAppSizeUtils.isUpdata("1.0", "1.0.1"))
    }
}
