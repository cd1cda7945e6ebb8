/*
 * Stand-in for the maker's framework class zhl.common.base.BaseActivity (not served by any
 * registry): the app's screen base, an AppCompatActivity that is its own click listener. It gives
 * toasts, a loading dialog, and sends requests through RequestExecutor tagged with the screen, so
 * that they are cancelled when the screen is destroyed. Subclasses call the initComponentEvent /
 * initComponentValue hooks themselves from onCreate, after setContentView.
 */
package zhl.common.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import zhl.common.request.RequestCallback;
import zhl.common.request.RequestExecutor;
import zhl.common.request.RequestInfo;

public class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    /** This screen, for the calls that take a Context. */
    protected Context mContext = this;
    /** Light status bar with dark icons; a screen with its own look sets either flag false before super.onCreate. */
    protected boolean useStatusBarStyle = true;
    protected boolean useDefaultStyle = true;
    private ProgressDialogFragment loadingDialog;
    /** The same, under the other name subclasses read. */
    protected Context context = this;
    /** This screen, for the calls that take an Activity. */
    protected android.app.Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (useStatusBarStyle && useDefaultStyle) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void initComponentEvent() {
    }

    public void initComponentValue() {
    }

    @Override
    public void onClick(View v) {
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void execute(RequestInfo request, RequestCallback callback) {
        request.setTag(hashCode());
        RequestExecutor.execute(request, callback);
    }

    /** Sends the request behind a loading dialog that the user may cancel, which cancels the request. */
    public void executeLoadingCanStop(final RequestInfo request, RequestCallback callback) {
        showLoading(null, true, dialog -> request.cancel());
        execute(request, callback);
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    public void showLoadingDialog(String message) {
        showLoading(message, false, null);
    }

    private void showLoading(String message, boolean cancelable, android.content.DialogInterface.OnCancelListener listener) {
        hideLoadingDialog();
        loadingDialog = ProgressDialogFragment.newInstance(0, message, listener, cancelable);
        loadingDialog.show(this, "zhl_loading");
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.hide();
            loadingDialog = null;
        }
    }

    @Override
    protected void onDestroy() {
        RequestExecutor.cancelByTag(hashCode());
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
