package com.cytaria.clear.dawdler

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds: server calls answer on other threads. */
fun waitFor(what: String, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
        Thread.sleep(10)
    }
}

/** Starts the manifest's launcher activity, as the phone's home screen does. */
fun startLauncher(): Activity {
    val app = RuntimeEnvironment.getApplication()
    val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** The texts of the shown TextViews under [view], in layout order. */
fun shownTexts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
    view is ViewGroup -> (0 until view.childCount).flatMap { shownTexts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Lets the main looper run a while, for work that is expected to change nothing. */
fun settle() = repeat(30) {
    shadowOf(Looper.getMainLooper()).idle()
    Thread.sleep(10)
}

/** A stand-in app server on the port that api_base_url names. */
fun startAppServer() = MockWebServer().apply {
    start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port)
}

fun MockWebServer.answer(json: String) = enqueue(MockResponse().setBody(json))

/** The version config answer: status and a configValue of versionId, body, URL, mustUpdate. */
fun versionAnswer(status: Int, versionId: String?) = """{"code":200,"message":"ok","data":{"status":$status,
    "configValue":${JSONObject.quote(versionId?.let { """{"versionId":"$it","versionBody":"更快","downloadUrl":"http://localhost/a.apk","mustUpdate":false}""" } ?: "")}}}"""
