/*
 * Relays oral evaluation events from QkRecordController back into the web page of the activity
 * held by the OralEvalRunnable that created it. Each callback posts to the WebView so that the
 * script runs on its thread.
 */
package com.pelbelor.xxxx.aphone.english.activity.discover;

import com.google.gson.Gson;
import com.pelbelor.xxxx.aphone.qiaokao.entity.OralEvalResult;
import com.pelbelor.xxxx.aphone.qiaokao.util.QkRecordController;
import com.pelbelor.xxxx.aphone.summer.utils.JsStringUtil;

class OralEvalListener implements QkRecordController.OnOralEvalListener {
    final OralEvalRunnable runnable;

    OralEvalListener(OralEvalRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onHideTip() {
        this.runnable.activity.mWebView.post(() -> OralEvalListener.this.runnable.activity.excuteScript("javascript:hideWebTip()"));
    }

    @Override
    public void onEvalResult(OralEvalResult result) {
        this.runnable.activity.mWebView.post(() -> {
            // The result is turned into JSON, escaped, and placed inside a double-quoted argument
            // to oralEvalCallback.
            Gson gson = new Gson();
            String json = gson.toJson(result);
            json = JsStringUtil.escape(json);
            String method = "javascript:oralEvalCallback(\"" + json + "\")";
            OralEvalListener.this.runnable.activity.excuteScript(method);
        });
    }
}
