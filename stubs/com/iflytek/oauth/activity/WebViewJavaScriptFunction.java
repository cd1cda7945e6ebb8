// Stand-in for the iFlytek oauth SDK's JavaScript bridge (the SDK is not served here): the calls
// the login page makes into the app, which AJTeachLoginActivity supplies.
package com.iflytek.oauth.activity;

public abstract class WebViewJavaScriptFunction {

    public abstract void onJsFunctionCalled(String tag);

    public abstract void GetDeviceId();

    public abstract void onGetDeviceIdSuccess(String deviceId);

    public abstract void loginSuccess(String loginName, String tgt);

    public abstract void webLoginSuccess(String loginParam);
}
