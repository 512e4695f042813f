/*
 * Shows one agreement page in a WebView, chosen by a key passed in the launch intent. onCreate
 * reads the extras and sets up the WebView. It then either loads the URL cached in LRMmkvUtil
 * under that key, or first refreshes the cache from the server in getAgreementList, which hands
 * control back to loadWebView on the main thread. Pages whose scheme, host and port match a cached
 * agreement URL get the stored token written into their localStorage once they finish loading.
 * Every link is routed through shouldOverrideUrlLoading, and a payment return address captured
 * there is reloaded on each onResume.
 */
package com.cytaria.clear.dawdler.ui.wb

import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.gyf.immersionbar.ImmersionBar

import com.cytaria.clear.dawdler.api.LRHRetrofitClient
import com.cytaria.clear.dawdler.master.R
import com.cytaria.clear.dawdler.util.ActivityUtilSup
import com.cytaria.clear.dawdler.util.LRMmkvUtil
import com.cytaria.clear.dawdler.util.LRSPUtils
import com.cytaria.clear.dawdler.util.LRStatusBarUtil
import com.cytaria.clear.dawdler.util.LRToastUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WHAActivity3 : AppCompatActivity() {
    private var mUrl: String? = null
    private var mInitTitle: String? = null
    private var mType = 0//0 协议 1默认
    /**
     * Set after the first token injection on API 19 and above, so later page finishes in this
     * activity skip it; the older-API branch has no such guard.
     */
    var isLoad = false
    /**
     * Copies each page title into the toolbar text view, so the bar follows the page as the user
     * navigates.
     */
    val webChomrClient: WebChromeClient = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            findViewById<TextView>(R.id.tv_title).setText(title)
        }
    }

    /**
     * Refreshes the four cached agreement URLs, mapping protocolType 1, 2, 7 and 8 to the privacy,
     * user, SDK-list and detailed-list keys. Other types are ignored, and a key missing from the
     * response keeps its earlier value. Network or parse failures are swallowed, and loadWebView
     * still runs afterwards with whatever the cache holds.
     */
    private fun getAgreementList() {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val service = LRHRetrofitClient(2).getService()
                val result = service.getAgreementConfig()
                // Only a code of 200 with a non-null list updates the cache; any other response
                // writes nothing.
                if (result.code == 200 && result.data != null) {
                    result.data?.forEach {
                        if (it?.protocolType == 1) {
                            LRMmkvUtil.set("privacy_agreement", it.protocolUrl)
                        }
                        if (it?.protocolType == 2) {
                            LRMmkvUtil.set("user_agreement", it.protocolUrl)
                        }
                        if (it?.protocolType == 7) {
                            LRMmkvUtil.set("sdk_list_agreement", it.protocolUrl)
                        }
                        if (it?.protocolType == 8) {
                            LRMmkvUtil.set("detailed_list_agreement", it.protocolUrl)
                        }

                    }
                }
            } catch (e: Exception) {

            }
            //加载网络请求; the WebView is only used on the main thread
            withContext(Dispatchers.Main) { loadWebView() }

        }
    }

    /**
     * mUrl holds a cache key, not an address. For example, mUrl = "user_agreement" loads the value
     * stored under that key, while any other key, including the empty default, falls to the else
     * branch.
     */
    private fun loadWebView() {
        // Runs after the config was fetched: whichever URL is still missing, the error page is
        // shown.
        when (mUrl) {
            "privacy_agreement" -> {
                if (!LRMmkvUtil.getString("privacy_agreement")
                        .isNullOrEmpty()
                ) findViewById<WebView>(R.id.webView)?.loadUrl(
                    LRMmkvUtil.getString(
                        "privacy_agreement"
                    )
                ) else findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }
            "user_agreement" -> {
                if (!LRMmkvUtil.getString("user_agreement")
                        .isNullOrEmpty()
                ) findViewById<WebView>(R.id.webView)?.loadUrl(
                    LRMmkvUtil.getString(
                        "user_agreement"
                    )
                ) else findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }
            "sdk_list_agreement" -> {
                if (!LRMmkvUtil.getString("sdk_list_agreement")
                        .isNullOrEmpty()
                ) findViewById<WebView>(R.id.webView)?.loadUrl(
                    LRMmkvUtil.getString(
                        "sdk_list_agreement"
                    )
                )
                else findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }
            "detailed_list_agreement" -> {
                if (!LRMmkvUtil.getString("detailed_list_agreement")
                        .isNullOrEmpty()
                ) findViewById<WebView>(R.id.webView)?.loadUrl(
                    LRMmkvUtil.getString(
                        "detailed_list_agreement"
                    )
                )
                else findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }
            else -> {
                findViewById<WebView>(R.id.webView)?.loadUrl("https://error/")
            }
        }
    }

    val webClien: WebViewClient = object : WebViewClient() {

        override fun onPageFinished(view: WebView?, url: String?) {
            // Token injection is limited to pages that share scheme, host and port with a cached
            // agreement URL; other pages finish untouched.
            if (!isAgreementOrigin(url)) {
                return
            }
            // evaluateJavascript exists from API 19. Below that, the script runs through a
            // javascript: URL on every matching page finish.
            if (Build.VERSION.SDK_INT >= 19) {
                if (!isLoad) {
                    findViewById<WebView>(R.id.webView).evaluateJavascript(
                        "window.localStorage.setItem('token','${LRSPUtils.getInstance()
                            .getString("token")}');", null
                    )
                    isLoad = true //设置本地标识
                }
            } else {
                findViewById<WebView>(R.id.webView).loadUrl(
                    "javascript:(function(){window.localStorage.setItem('token','${LRSPUtils.getInstance()
                        .getString("token")}')})()"
                )
            }
        }

        override fun onReceivedSslError(
            view: WebView?,
            sslErrorHandler: SslErrorHandler,
            e: SslError?
        ) {
            // Cancelling rejects the load on any certificate error, so such a page does not
            // display.
            sslErrorHandler.cancel()
        }

        // The final return true means the WebView never follows a link by itself; each branch
        // loads or dispatches the URL explicitly.
        override fun shouldOverrideUrlLoading(wv: WebView, url: String): Boolean {
            try {
                if (url.startsWith("https://wx.tenpay.com/cgi-bin")) {
                    // Kept so that onResume reloads this return address when the activity comes
                    // back to the foreground.
                    redirect_url = Uri.parse(url).getQueryParameter("redirect_url")
                    findViewById<WebView>(R.id.webView).loadUrl(
                        url,
                        HashMap<String, String>().apply {
                            put(
                                "Referer",
                                "https://links.example/app/"
                            )
                        }
                    )
                } else if (url.startsWith("weixin://wap/pay?")) {
                    // Hands the deep link to the system. If no app can take it, startActivity
                    // throws, and the catch below turns that into a toast and a step back in
                    // history.
                    startActivity(Intent().apply {
                        action = Intent.ACTION_VIEW
                        data = Uri.parse(url)
                    })
                } else findViewById<WebView>(R.id.webView).loadUrl(url)
            } catch (e: Exception) {
                LRToastUtils.showShort("检测到您还未安装微信")
                findViewById<WebView>(R.id.webView).goBack()
            }
            return true
        }
    }
    /**
     * Read by webClien and onResume. Nothing here clears it once set, so each later resume reloads
     * it.
     */
    private var redirect_url: String? = null

    /**
     * Compares a page with every non-empty cached agreement URL by scheme and host, both
     * case-insensitive, and by port; paths are ignored. Uri.getPort gives -1 when no port is
     * written, so ":443" on one side and no port on the other do not match. Returns false for null
     * or empty URLs and for URLs without a host.
     */
    private fun isAgreementOrigin(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val page = Uri.parse(url)
        if (page.host.isNullOrEmpty()) return false
        return listOf("privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement")
            .mapNotNull { LRMmkvUtil.getString(it) }
            .filter { it.isNotEmpty() }
            .map { Uri.parse(it) }
            .any {
                it.scheme.equals(page.scheme, true) &&
                        it.host.equals(page.host, true) &&
                        it.port == page.port
            }
    }


    /**
     * Missing extras fall back to an empty key and type 0, and type 0 always triggers a server
     * refresh.
     */
    fun getBundleExtras(extras: Bundle) {
        mUrl = extras.getString(WebHHelper.ARG_URL, "")
        mInitTitle = extras.getString(WebHHelper.ARG_TITLE, "")
        mType = extras.getInt(WebHHelper.ARG_TYPE, 0)
    }

    /**
     * JavaScript must stay enabled for the token injection in onPageFinished. With caching off,
     * each visit fetches the agreement fresh.
     */
    private fun initWebView() {
        findViewById<WebView>(R.id.webView).also { web ->
            val webSetting = web.settings
            webSetting.javaScriptEnabled = true
            web.webViewClient = webClien
            web.webChromeClient = webChomrClient
            webSetting.setAppCacheEnabled(false)
            webSetting.cacheMode = WebSettings.LOAD_NO_CACHE
            webSetting.setSupportZoom(true)
            webSetting.useWideViewPort = true
            webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webSetting.displayZoomControls = true
            webSetting.defaultFontSize = 12
        }
    }


    fun initData() {
        // With no extras, the field defaults stay: mUrl is null and mType is 0. The config is then
        // fetched, and loadWebView takes its else branch.
        intent.extras?.also { getBundleExtras(it) }
        initViewsAndEvents()
    }


    fun initImmersionBar() {
        //设置共同沉浸式样式
        ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            statusBarColor(com.cytaria.clear.dawdler.R.color.color_FFFFFF)
            init()
        }
    }

    fun initLisenter() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }


    fun initViewsAndEvents() {
        findViewById<RelativeLayout>(R.id.rl_top)
            .also { LRStatusBarUtil.setPaddingSmart(this, it) }
        LRStatusBarUtil.darkMode(this, true)
        //初始web
        initWebView()
        // Type 0 always refreshes first. Any other type uses the cached URL and fetches only when
        // it is empty. On that path, a key outside the four known ones loads nothing.
        if (mType == 0) {
            getAgreementList()
        } else {
            when (mUrl) {
                "privacy_agreement" -> {
                    if (!LRMmkvUtil.getString("privacy_agreement")
                            .isNullOrEmpty()
                    ) findViewById<WebView>(R.id.webView)?.loadUrl(
                        LRMmkvUtil.getString(
                            "privacy_agreement"
                        )
                    )
                    else getAgreementList()
                }
                "user_agreement" -> {
                    if (!LRMmkvUtil.getString("user_agreement")
                            .isNullOrEmpty()
                    ) findViewById<WebView>(R.id.webView)?.loadUrl(
                        LRMmkvUtil.getString(
                            "user_agreement"
                        )
                    )
                    else getAgreementList()
                }
                "sdk_list_agreement" -> {
                    if (!LRMmkvUtil.getString("sdk_list_agreement")
                            .isNullOrEmpty()
                    ) findViewById<WebView>(R.id.webView)?.loadUrl(
                        LRMmkvUtil.getString(
                            "sdk_list_agreement"
                        )
                    )
                    else getAgreementList()
                }
                "detailed_list_agreement" -> {
                    if (!LRMmkvUtil.getString("detailed_list_agreement")
                            .isNullOrEmpty()
                    ) findViewById<WebView>(R.id.webView)?.loadUrl(
                        LRMmkvUtil.getString(
                            "detailed_list_agreement"
                        )
                    )
                    else getAgreementList()
                }
            }

        }
        initLisenter()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initImmersionBar and initData, because both look up views
        // by id.
        setContentView(setLayoutId())
        // A failure to lock portrait orientation is ignored, and setup continues.
        try {
            requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } catch (e: java.lang.Exception) {
        }
        ActivityUtilSup.getInstance().addActivity(this)
        initImmersionBar() //初始设置标题栏
        initData()
    }


    fun setLayoutId(): Int {
        return com.cytaria.clear.dawdler.R.layout.lr_hh_app_web_activity
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityUtilSup.getInstance().finishActivity(this)
        try {
            // Child views are removed and the WebView is destroyed after super.onDestroy; any
            // exception here is swallowed.
            findViewById<WebView>(R.id.webView).also {
                it.removeAllViews()
                it.destroy()
            }
        } catch (e: Exception) {

        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back finishes the activity instead of walking the WebView history, and the event still
        // goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // resumeTimers restarts JavaScript timers for every WebView in the process, not only this
        // one.
        findViewById<WebView>(R.id.webView).resumeTimers()
        findViewById<WebView>(R.id.webView).onResume()
        if (!TextUtils.isEmpty(redirect_url)) {
            findViewById<WebView>(R.id.webView).loadUrl(redirect_url!!)
        }
    }

}
