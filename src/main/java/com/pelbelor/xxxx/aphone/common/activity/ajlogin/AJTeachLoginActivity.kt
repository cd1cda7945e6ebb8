/*
 * Hosts a web SSO login page in a LoginWebView and connects it to native code. onCreate loads the
 * login URL with the device id and theme. The page then calls back through the JavaScript object
 * registered as oauthCall. GetDeviceId answers the page by running getNativeDeviceId in the
 * WebView. loginSuccess hands the login name and TGT to completeLogin, which looks up the user id
 * remotely and broadcasts the outcome as ACTION_LOGIN_COMPLETE.
 */
package com.pelbelor.xxxx.aphone.common.activity.ajlogin

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.iflytek.oauth.IRequestListener
import com.iflytek.oauth.activity.LoginWebViewClient
import com.iflytek.oauth.activity.Task
import com.iflytek.oauth.activity.WebViewJavaScriptFunction
import com.iflytek.oauth.api.LocalDataSource
import com.iflytek.oauth.api.RemoteDataSource
import com.iflytek.oauth.config.Constant
import com.iflytek.oauth.log.Logger
import com.iflytek.oauth.utils.DeviceUtil
import com.iflytek.oauth.widgets.LoginWebView
import com.pelbelor.xxxx.aphone.R

import zhl.common.base.BaseActivity

class AJTeachLoginActivity : BaseActivity() {

    /**
     * The TGT is saved and USER_NAME is set only after getUserIdByTGT responds. On success, the
     * raw response goes into the response extra and the activity finishes. On error, only the
     * error extra is sent and the activity stays open.
     */
    private fun completeLogin(loginName: String, tgt: String) {
        RemoteDataSource.getUserIdByTGT(
                applicationContext, Constant.APPKEY, tgt,
                object : IRequestListener {
                    override fun onResponse(response: String) {
                        LocalDataSource.saveTGT(applicationContext, loginName, tgt)
                        Constant.USER_NAME = loginName

                        val intent = Intent("ACTION_LOGIN_COMPLETE")
                        // setPackage limits the broadcast to receivers inside this app's package.
                        intent.setPackage(packageName)
                        intent.putExtra("response", response)
                        sendBroadcast(intent)
                        finish()
                    }

                    override fun onError(error: String) {
                        val intent = Intent("ACTION_LOGIN_COMPLETE")
                        intent.setPackage(packageName)
                        intent.putExtra("error", error)
                        sendBroadcast(intent)
                    }

                })
    }

    /**
     * Assigned in onCreate before loadLoginPage runs, so evaluateScript and onBackPressed depend
     * on onCreate having run first.
     */
    lateinit var webView: LoginWebView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ajlogin)
        webView = findViewById(R.id.login_web);
        findViewById<AppCompatTextView>(R.id.title).text = "安徽教育云登录"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { view: View ->
            finish()
        }

        loadLoginPage(webView)
    }

    /**
     * 加载登录页面
     */
    private fun loadLoginPage(view: WebView) {
        // The client and the oauthCall interface are set before loadUrl, so the first page load
        // already sees them.
        view.webViewClient = LoginWebViewClient()
        view.addJavascriptInterface(jsInterface, "oauthCall")
        view.loadUrl(
                Constant.PASSPORT + "/sso-oauth/client/login?deviceId=" + DeviceUtil.getUniqueDeviceId(
                        applicationContext
                ) + "&themeType=" + Constant.themeType
        )
    }

    private fun evaluateScript(script: String) {
        // JavaScript-interface methods are not called on the UI thread, so the script is posted to
        // the WebView's queue as a Task instead of being run directly.
        webView.post(Task(webView, script))
    }

    /**
     * Property initializers run during construction, so this object exists before onCreate
     * registers it, even though it is declared below.
     */
    private val jsInterface: WebViewJavaScriptFunction = object : WebViewJavaScriptFunction() {
        override fun onJsFunctionCalled(tag: String) {

        }

        /**
         * 获取设备信息
         */
        @JavascriptInterface
        override fun GetDeviceId() {
            val deviceID = DeviceUtil.getUniqueDeviceId(applicationContext)
            val deviceMac = DeviceUtil.getWifiMac(applicationContext)
            // Both values are inserted as double-quoted string arguments of the page function
            // getNativeDeviceId.
            evaluateScript("getNativeDeviceId(\"$deviceID\", \"$deviceMac\")")
        }

        @JavascriptInterface
        override fun onGetDeviceIdSuccess(deviceId: String) {
            Logger.log("onGetDeviceIdSuccess", deviceId)
        }

        @JavascriptInterface
        override fun loginSuccess(loginName: String, tgt: String) {
            // Invoked by the page; the login name and TGT pass straight to completeLogin.
            completeLogin(loginName, tgt)
        }

        @JavascriptInterface
        override fun webLoginSuccess(loginParam: String) {
        }
    }

    override fun onBackPressed() {
        // Back first steps through the WebView's own history; only when that history is empty does
        // the activity's default back handling run.
        if (webView.canGoBack()) {
            webView.goBack()
            return
        }
        super.onBackPressed()
    }

}
