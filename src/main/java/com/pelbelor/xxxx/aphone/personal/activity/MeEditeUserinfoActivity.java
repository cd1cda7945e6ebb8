/*
 * Edits one of the signed-in user's names, chosen by the caller through start: the English name
 * when editType is 1 and the Chinese name when it is 2. initComponentValue reads the extras, sets
 * the title, hint and tip, and pre-fills the input from OwnApplicationLike.getUserInfo().
 * submitEdit checks the input and sends request type 15 for nick_name or real_name. onSuccess then
 * stores the user entity returned by the server, posts a NameUpdateEvent, requests a user-info
 * reward and closes the screen.
 */
package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.personal.entity.UserEntity;
import com.pelbelor.xxxx.aphone.poc.ReaderResult;
import com.pelbelor.xxxx.aphone.util.GetRewardUtil;
import com.pelbelor.xxxx.aphone.util.DensityUtil2;

import de.greenrobot.event.EventBus;
import event.NameUpdateEvent;

import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestInfo;
import zhl.common.request.RequestFactory;
import zhl.common.utils.ClickUtil;

/**
 * "我的页面"的编辑个属信息 。包括中文和英文名字的更改
 * 
 */
public class MeEditeUserinfoActivity extends BaseStatisticsActivity implements RequestCallback {

	@ViewInject(R.id.tv_back)
	private TextView backView;

	@ViewInject(R.id.tv_title)
	private TextView titleView;

	@ViewInject(R.id.et_value)
	private EditText inputEdit;

	@ViewInject(R.id.btn_submit)
	private View submitButton;

	// 提示文字
	@ViewInject(R.id.tv_tip)
	private TextView tipView;

	// 区分是打开的更改中文名 ，还是英文名（1：英文名 ，2：中文名）
	private int editType;

	/**
	 * Read from the isAfterRegistered extra; when true, onSuccess shows no success toast.
	 */
	private boolean afterRegistered = false;

	/**
	 * 提交修改内容
	 */
	private void submitEdit() {
		// The raw text is sent to the server and trim() is used only to check it, so leading and
		// trailing spaces stay in the saved name.
		String text = inputEdit.getText().toString();
		switch (editType) {
		case 1:// 更改英文名
			if (TextUtils.isEmpty(text.trim())) {
				toast("英文名不能为空");
			} else {
				// TYPE_NULL blocks keyboard input while the request runs. onFailure and a false
				// result restore the person-name input type, and on success the screen closes
				// instead.
				inputEdit.setInputType(InputType.TYPE_NULL);
				// The event is posted only after the request succeeds. The event uses 1 for the
				// English name and 0 for the Chinese name, unlike editType, which uses 2 for Chinese.
				executeLoadingCanStop(RequestFactory.createRequest(15, "nick_name", text, ""),
						MeEditeUserinfoActivity.this);
			}
			break;
		case 2:// 更改中文名
			// The trimmed text must pass ClickUtil.isChineseName; the toast gives the rule to the
			// user as 2 to 7 Chinese characters.
			if (!ClickUtil.isChineseName(text.trim())) {
				toast("真实姓名只能是2-7个汉字，请重新输入");
			} else {
				executeLoadingCanStop(RequestFactory.createRequest(15, "real_name", text, ""),
						MeEditeUserinfoActivity.this);
			}
			break;
		// For any editType other than 1 or 2, submit does nothing, and initComponentValue also
		// leaves the title and hint unset.
		default:
			break;
		}
	}

	/**
	 * This overload leaves isAfterRegistered unset, so initComponentValue reads it as false and
	 * the success toast is shown.
	 */
	public static void start(Context context, int editType) {
		Intent i = new Intent(context, MeEditeUserinfoActivity.class);
		i.putExtra("EditType", editType);
		context.startActivity(i);
	}

	public static void start(Context context, int editType, boolean isAfterRegistered) {
		Intent i = new Intent(context, MeEditeUserinfoActivity.class);
		i.putExtra("EditType", editType);
		i.putExtra("isAfterRegistered", isAfterRegistered);
		context.startActivity(i);
	}

	@Override
	public void initComponentEvent() {
		backView.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void initComponentValue() {
		// A missing EditType extra falls back to 1, the English-name mode.
		editType = getIntent().getIntExtra("EditType", 1);
		afterRegistered = getIntent().getBooleanExtra("isAfterRegistered", false);
		switch (editType) {
		case 1://更改英文名
			titleView.setText("修改英文名");
			if (!DensityUtil2.isEmpty(OwnApplicationLike.getUserInfo().nick_name)) {
				// Only a non-empty stored name is pre-filled; otherwise the field stays empty and
				// shows the hint.
				inputEdit.append(OwnApplicationLike.getUserInfo().nick_name);
			}
			inputEdit.setHint("请输入英文名");
			inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
			tipView.setText("请填写你的英文名，展示自己的独特和个性吧");
			break;
		case 2://更改中文名
			titleView.setText("修改姓名");
			if (!DensityUtil2.isEmpty(OwnApplicationLike.getUserInfo().real_name)) {
				inputEdit.append(OwnApplicationLike.getUserInfo().real_name);
			}
			inputEdit.setHint("请输入真实姓名");
			tipView.setText(R.string.me_update_realname_len);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			finish();
			break;
		case R.id.btn_submit://提交
			submitEdit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_update_userinfo_activity);
		ViewUtils.inject(this);
		initComponentValue();
		initComponentEvent();
	}

	@Override
	public void onFailure(RequestInfo info, String error) {
		if (editType == 1) {
			inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		}
		hideLoadingDialog();
		toast(error);
	}

	@Override
	public void onSuccess(RequestInfo info, AbsResult result) {
		// The result is cast to ReaderResult, so the request layer must deliver that type for
		// request 15.
		ReaderResult mresult = (ReaderResult) result;
		if (mresult.getR()) {
			switch (info.getType()) {

			case 15:

				// 更新本地用户信息
				UserEntity userEntity = (UserEntity) mresult.getT();
				// The entity comes from the server reply, not from the input, so the stored user
				// holds what the server saved.
				OwnApplicationLike.loginUser(userEntity);
				// 通知其他页面英文名已修改
				EventBus.getDefault().post(
						new NameUpdateEvent(editType == 1 ? 1 : 0, inputEdit.getText().toString()));
				// Asks for the user-info-change reward after every successful name edit, whichever
				// name was changed.
				GetRewardUtil.requestReward(GetRewardUtil.RewardType.USER_INFO_CHANGE, 0, 0);

				if (!afterRegistered) {// 如果不是注册后进入的本页面，就直接打个Toast提示修改成功
					switch (editType) {
					case 1:// 更改英文名
						DensityUtil2.showToast(context, "修改英文名成功");
						break;
					case 2:// 更改中文名
						DensityUtil2.showToast(context, "修改中文名成功");
						break;
					}
				}

				finish();
				break;
			}
		} else {
			if (editType == 1) {
				inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
			}
			toast(result.getMsg());
		}
		// The loading dialog is dismissed on both the success path and the false-result path;
		// onFailure dismisses it itself.
		hideLoadingDialog();
	}
}
