/*
 * Stand-in for the maker's framework class zhl.common.base.BaseFragment (not served by any
 * registry): the app's fragment base, its own click listener, with toasts, a loading dialog and
 * requests through RequestExecutor tagged with the fragment (cancelled when it is destroyed).
 * initViews / initData are hooks the subclasses call from onCreateView.
 */
package zhl.common.base;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import zhl.common.request.RequestCallback;
import zhl.common.request.RequestExecutor;
import zhl.common.request.RequestInfo;

public class BaseFragment extends Fragment implements View.OnClickListener {
    private ProgressDialogFragment progress;
    /** The host, set while the fragment is attached (read by subclasses). */
    protected android.content.Context context;
    protected android.app.Activity mActivity;

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        this.context = context;
        this.mActivity = getActivity();
    }

    protected void initViews() {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    public void toast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String message) {
        toast(message);
    }

    public void showProgress() {
        show(null);
    }

    public void showLoadingDialog() {
        show(null);
    }

    public void showLoadingDialog(String message) {
        show(message);
    }

    private void show(String message) {
        dismissProgress();
        progress = ProgressDialogFragment.newInstance(0, message, null, false);
        progress.show(getActivity(), "zhl_progress");
    }

    public void dismissProgress() {
        if (progress != null) {
            progress.hide();
            progress = null;
        }
    }

    public void sendRequest(RequestInfo request, RequestCallback callback) {
        request.setTag(hashCode());
        RequestExecutor.execute(request, callback);
    }

    @Override
    public void onDestroy() {
        RequestExecutor.cancelByTag(hashCode());
        super.onDestroy();
    }
}
