/*
 * Lets the user type one custom tag of up to 8 characters and returns it to the calling activity.
 * reStart opens this screen for a result with REQUEST_CODE. A valid add sends the trimmed tag back
 * under KEY_TAG with RESULT_OK. While the user types, a text watcher switches the hint between the
 * normal hint and an over-limit message.
 */
package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.ui.normal.EditText;
import com.pelbelor.xxxx.aphone.ui.normal.TextView;

import zhl.common.base.BaseActivity;

public class AddUserTagActivity extends BaseActivity {
    public static final String KEY_TAG = "key_tag";
    @ViewInject(R.id.et_input_tag)
    EditText inputTag;
    @ViewInject(R.id.tv_hint)
    TextView hintView;
    @ViewInject(R.id.tv_back)
    TextView backView;
    @ViewInject(R.id.tv_add)
    TextView addView;

    /**
     * Used only by the typing hint; the add check compares against 8 directly, so changing the
     * limit means changing both.
     */
    private final int maxTagLength = 8;
    public static final int REQUEST_CODE = 101;


    public static void reStart(BaseActivity activity) {
        Intent intent = new Intent(activity, AddUserTagActivity.class);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user_tag);
        ViewUtils.inject(this);
        initComponentEvent();
        initComponentValue();
    }

    @Override
    public void initComponentEvent() {
        super.initComponentEvent();
        backView.setOnClickListener(this);
        addView.setOnClickListener(this);
    }

    @Override
    public void initComponentValue() {
        super.initComponentValue();
        inputTag.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length is counted after trimming, so leading and trailing spaces never count
                // toward the limit.
                int textLength = s.toString().trim().length();
                if (textLength > maxTagLength) {//字数超过配置界限
                    // Example: 11 trimmed characters give the format arguments 8 and 3, the limit
                    // and the number of characters over it.
                    hintView.setText(getString(R.string.input_tag_limit_hint, maxTagLength, textLength - maxTagLength));
                } else {
                    hintView.setText(R.string.add_user_tag_more_limit);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        switch (vId) {
            case R.id.tv_back:
                // Finishing without setResult leaves the caller with RESULT_CANCELED and no tag.
                finish();
                break;
            case R.id.tv_add:
                String tag = inputTag.getText().toString().trim();
                // Checked after trimming, so input made only of spaces counts as empty and is
                // refused with a toast saying the tag cannot be empty.
                if (TextUtils.isEmpty(tag)) {
                    toast("自定义标签不能为空");
                    return;
                }
                // Longer tags are refused with a toast saying at most 8 characters are allowed,
                // and the screen stays open.
                if (tag.length() > 8) {
                    toast("自定义标签最多8个字");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(KEY_TAG, tag);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
