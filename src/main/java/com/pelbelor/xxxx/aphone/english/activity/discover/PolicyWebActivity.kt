/*
 * Shows a web page from a URL passed in an Intent extra, with a back button, a thin progress bar
 * and a title taken from the page. start builds the Intent and may tag the URL. onCreate then sets
 * up the WebView, adds a chrome client that drives the progress bar, registers JsBridge as
 * zhlWebView and loads the URL. PolicyWebClient calls that bridge after each page finishes, so the
 * header shows document.title.
 */
package com.pelbelor.xxxx.aphone.english.activity.discover

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.AbsoluteLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.pelbelor.xxxx.aphone.R
import zhl.common.base.BaseActivity
import zhl.common.utils.ClickUtil

class PolicyWebActivity : BaseActivity() {
    lateinit var webView: WebView
    lateinit var tvTitle: TextView
    lateinit var progressbar: ProgressBar

    companion object {
        private const val KEY_URL = "key_url"

        fun start(context: Context, url1: String) {
            var targetUrl = url1
            // 需要时在地址后追加 szjy 参数
            if (ClickUtil.shouldMarkUrl()) {
                if (!url1.contains("szjy"))
                    // Any URL that already contains szjy is left alone. Otherwise "a.html?x=1"
                    // becomes "a.html?x=1&szjy=1" and "a.html" becomes "a.html?szjy=1".
                    targetUrl = if (url1.contains("?")) "$url1&szjy=1" else "$url1?szjy=1"
            }
            val intent = Intent(context, PolicyWebActivity::class.java)
            intent.putExtra(KEY_URL, targetUrl)
            context.startActivity(intent)
        }
    }

    inner class JsBridge {
        @android.webkit.JavascriptInterface
        fun setTitle(title: String) {
            // JavaScript interface methods run on a WebView background thread, so the TextView
            // update is posted to the UI thread.
            webView.post(Runnable { tvTitle.text = title })
        }

    }
    val mJsObject = JsBridge()

    override fun onCreate(savedInstanceState: Bundle?) {
        useDefaultStyle = false
        // This has to run before any WebView is created, which is why it comes before
        // setContentView inflates the layout.
        WebView.enableSlowWholeDocumentDraw()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.policy_web_activity)
        webView = findViewById(R.id.web_view)
        tvTitle = findViewById(R.id.tv_title)
        findViewById<View>(R.id.tv_back).setOnClickListener {
            finish()
        }
        //ProgressBar
        progressbar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal)
        val h=ClickUtil.dp2px(this,2f)
        // WebView extends AbsoluteLayout, so these params pin the 2dp bar at the top-left corner
        // over the page content.
        progressbar.layoutParams = AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, h, 0, 0)
        progressbar.progressDrawable = resources.getDrawable(R.drawable.webview_progress)
        webView.addView(progressbar)
        val webEntings = webView.settings
        webEntings.cacheMode = WebSettings.LOAD_NO_CACHE
        webEntings.javaScriptEnabled = true
        webEntings.domStorageEnabled = true
        webEntings.databaseEnabled = true
        webEntings.allowFileAccess = true
        webEntings.allowFileAccessFromFileURLs = true

        webEntings.loadWithOverviewMode = true
        webEntings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS

        webView.webChromeClient = object : android.webkit.WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The bar hides at 100 and reappears when a later load reports lower progress.
                if (newProgress == 100) {
                    progressbar.visibility = View.GONE//加载完网页进度条消失
                } else {
                    if (progressbar.visibility == View.GONE) {
                        progressbar.visibility = View.VISIBLE
                    }
                    progressbar.progress = newProgress
                }
                super.onProgressChanged(view, newProgress)
            }
        }
        // The name must match the zhlWebView object used in the script that PolicyWebClient runs.
        webView.addJavascriptInterface(mJsObject, "zhlWebView")
        webView.webViewClient = PolicyWebClient()
        // The !! throws if the activity is launched without this extra; start always supplies it.
        val url=intent.getStringExtra(KEY_URL)!!
        webView.loadUrl(url)

    }

}
