/*
 * Collects a user's Chinese and English names, can ask the server for an English name generated
 * from the Chinese one, and saves both. The caller passes a UserEntity through start, and
 * initComponentValue pre-fills the two inputs from it. The text watchers keep the next button
 * enabled only while both inputs hold text. Saving is one or two type 15 requests chained through
 * onSuccess: if the Chinese name changed, real_name is sent first and nick_name after it, with
 * updatingField recording which step is in flight. After the nick_name step succeeds, a
 * MeUpdateEvent is posted and the screen closes.
 */
package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.eventbus.MeUpdateEvent;
import com.pelbelor.xxxx.aphone.personal.entity.UserEntity;
import com.pelbelor.xxxx.aphone.ui.normal.ClearEditText;

import java.util.HashMap;

import de.greenrobot.event.EventBus;
import zhl.common.base.BaseActivity;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestInfo;
import zhl.common.request.RequestFactory;
import zhl.common.utils.ClickUtil;

/**
 * 获取英文名页面
 */
public class GetEnglishNameActivity extends BaseActivity implements RequestCallback {
    @ViewInject(R.id.btn_get_english_name)
    TextView getEnglishNameButton;

    @ViewInject(R.id.btn_next)
    Button nextButton;

    @ViewInject(R.id.iv_close)
    ImageView closeButton;

    @ViewInject(R.id.et_english_name)
    ClearEditText englishNameInput;

    @ViewInject(R.id.et_chinese_name)
    ClearEditText chineseNameInput;


    // 传入的用户实体，提交成功后用于更新登录用户
    private UserEntity userEntity;

    /**
     * Intent extra key under which start stores the UserEntity; initComponentValue reads it back
     * with getSerializableExtra.
     */
    public static final String KEY_ENTITY = "KEY_ENTITY";

    // 当前正在提交修改的字段
    private String updatingField;

    // （之前的）中文名
    private String originalRealName;

    /**
     * The entity passed here must be non-null, otherwise initComponentValue disables every input
     * on the screen.
     */
    public static void start(Context context, UserEntity entity) {
        Intent intent = new Intent(context, GetEnglishNameActivity.class);
        intent.putExtra(KEY_ENTITY, entity);
        context.startActivity(intent);
    }

    @Override
    public void initComponentEvent() {
        getEnglishNameButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Both watchers re-check the next button after every edit. They are attached after
        // initComponentValue has run, so the pre-filled text does not trigger them.
        chineseNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState();
            }
        });

        englishNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState();
            }
        });
    }

    /**
     * 每次输入中文名和英文名都需要判断是否需要将下一步设置点亮
     */
    private void updateNextButtonState() {
        // length() counts whitespace, so a name of only spaces enables the button; the trimmed
        // checks in onClick then reject it with a toast.
        if (englishNameInput.length() > 0 && chineseNameInput.length() > 0) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    @Override
    public void initComponentValue() {
        userEntity = (UserEntity) getIntent().getSerializableExtra(KEY_ENTITY);
        // Without an entity there is nothing to update, so both inputs and the two action buttons
        // are disabled, while the close button stays active.
        if (userEntity == null) {
            toast("数据有误，请重试");
            nextButton.setEnabled(false);
            getEnglishNameButton.setEnabled(false);
            chineseNameInput.setEnabled(false);
            englishNameInput.setEnabled(false);
        } else {
            if (!TextUtils.isEmpty(userEntity.real_name)) {
                chineseNameInput.setText(userEntity.real_name);
                // originalRealName is set only when the entity carries a non-empty real name;
                // otherwise it stays null and onClick always takes the real_name-first path.
                originalRealName = userEntity.real_name;
                // 将光标移到末尾
                chineseNameInput.setSelection(chineseNameInput.getText().toString().length());
            }

            if (!TextUtils.isEmpty(userEntity.nick_name)) {
                englishNameInput.setText(userEntity.nick_name);
                // 将光标移到末尾
                englishNameInput.setSelection(englishNameInput.getText().toString().length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_english_name:
                // 根据中文名生成英文名
                if (chineseNameInput.getText().toString().trim().length() == 0) {
                    toast("你还没有中文名哦");
                } else if (!ClickUtil.isChineseName(chineseNameInput.getText().toString().trim())) {
                    toast("中文名只限于2-7个汉字哦");
                } else {
                    // Request type 251 takes the trimmed Chinese name; the 251 branch of onSuccess
                    // puts the reply into the English input.
                    executeLoadingCanStop(RequestFactory.createRequest(
                            251
                            , chineseNameInput.getText().toString().trim())
                            , this);
                }

                break;
            case R.id.btn_next:
                if (chineseNameInput.getText().toString().trim().length() == 0) {
                    toast("你还没有输入中文名哦");
                } else if (!ClickUtil.isChineseName(chineseNameInput.getText().toString().trim())) {
                    toast("中文名只限于2-7个汉字哦");
                } else if (englishNameInput.getText().toString().trim().length() == 0) {
                    toast("你还没有输入英文名哦");
                } else {

                    // 将关键实体的名字设置为用户现在输入的名字
                    userEntity.real_name = chineseNameInput.getText().toString().trim();
                    // Both names are written into the entity before any request is sent, so
                    // loginUser in onSuccess stores the two new names even though the server
                    // receives them one at a time.
                    userEntity.nick_name = englishNameInput.getText().toString().trim();
                    // 中文名未改变时只需修改英文名
                    if (!TextUtils.isEmpty(originalRealName) && originalRealName.equals(userEntity.real_name)) {
                        // Example: if originalRealName equals the trimmed input, only nick_name is
                        // sent and the screen closes after it. If the input differs, or no
                        // original name was loaded, real_name goes first and onSuccess chains the
                        // nick_name request.
                        updatingField = "nick_name";
                        executeLoadingCanStop(RequestFactory.createRequest(15,
                                "nick_name", userEntity.nick_name, ""), this);
                    } else {
                        updatingField = "real_name";
                        executeLoadingCanStop(RequestFactory.createRequest(15,
                                "real_name", userEntity.real_name, ""), this);
                    }
                }
                break;
            case R.id.iv_close:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_english_name);
        ViewUtils.inject(this);
        initComponentValue();
        initComponentEvent();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onFailure(RequestInfo info, String error) {
        // The loading dialog is dismissed and the screen stays open, so the user can tap next
        // again.
        hideLoadingDialog();
        toast(error);
    }


    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(RequestInfo info, AbsResult result) {
        hideLoadingDialog();
        // A false result flag shows the server message; the next tap on the next button sets
        // updatingField again from the name comparison.
        if (result.getR()) {
            switch (info.getType()) {
                case 251:
                    // The 251 reply is read as a String map with the generated name under
                    // english_name; an empty or missing value leaves the input unchanged and shows
                    // a retry toast.
                    HashMap<String,String> resultMap = (HashMap<String, String>) result.getT();
                    String englishName = resultMap.get("english_name");
                    if (!TextUtils.isEmpty(englishName)) {
                        englishNameInput.setText(englishName);
                        // 将光标移到末尾
                        englishNameInput.setSelection(englishNameInput.getText().toString().length());
                    } else {
                        toast("获取英文名失败，请重试");
                    }

                    break;
                case 15:
                    // Runs after each successful type 15 step and stores the entity that already
                    // holds both edited names.
                    OwnApplicationLike.loginUser(userEntity);

                    if (updatingField.equals("real_name")) {
                        // 该语句是保证每次更改中文名的时候，都需要顺便修改一次英文名
                        // 第二步发送请求修改英文名
                        updatingField = "nick_name";
                        executeLoadingCanStop(RequestFactory.createRequest(15,
                                "nick_name", userEntity.nick_name, ""), this);
                    } else {
                        // Reached only after the nick_name step succeeds, whether it was the
                        // single request or the second of the pair.
                        EventBus.getDefault().post(new MeUpdateEvent(MeUpdateEvent.EventType.UPDATE_NAME));
                        finish();
                    }
                    break;
            }

        } else {
            toast(result.getMsg());
        }
    }

}
