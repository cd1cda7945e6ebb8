package com.pelbelor.xxxx.aphone.common.fragment;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the pages shown in a ViewPager: a page builds its view once (rootView) from getLayoutId,
 * fills it in initViews / bindQuestion and handles its own clicks. context is the host activity.
 */
public class BaseVpFragment extends Fragment implements View.OnClickListener {
    protected View rootView;
    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public int getLayoutId() {
        return 0;
    }

    public void initData() {
    }

    public void initViews() {
    }

    public void bindQuestion() {
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
