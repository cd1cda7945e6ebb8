/*
 * Shows a list of student tutoring entries under a title passed in by the caller. onCreate sets
 * the title from the intent extra. initComponentValue then sends request type 400 and lets the
 * RequestLoadingView show the loading, error or empty state, and its retry listener sends the same
 * request again. A successful reply is cast to a list of StudentTutoringEntity and bound to the
 * list view through StudentTutoringAdapter.
 */
package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.english.adapter.BaseEntityAdapter;
import com.pelbelor.xxxx.aphone.entity.StudentTutoringEntity;
import com.pelbelor.xxxx.aphone.personal.adapter.StudentTutoringAdapter;
import com.pelbelor.xxxx.aphone.ui.RequestLoadingView;
import com.pelbelor.xxxx.aphone.ui.normal.TextView;

import java.util.List;

import zhl.common.base.BaseActivity;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestInfo;
import zhl.common.request.RequestFactory;

/**
 * 学生辅导列表页面
 */
public class InterventionClassActivity extends BaseActivity implements RequestCallback {

	private static final String EXTRA_TITLE = "title";

	@ViewInject(R.id.tv_title)
	TextView titleView;

	@ViewInject(R.id.lv_content)
	ListView contentListView;

	@ViewInject(R.id.tv_back)
	TextView backView;

	@ViewInject(R.id.rl_loading)
	RequestLoadingView loadingView;

	private String title;

	private List<StudentTutoringEntity> tutoringEntities;

	public static void start(Context context, String title) {
		Intent i = new Intent(context, InterventionClassActivity.class);
		i.putExtra(EXTRA_TITLE, title);
		context.startActivity(i);
	}

	@Override
	public void initComponentEvent() {
		super.initComponentEvent();
		// Only the back view is registered, which is why onClick finishes without checking the
		// view id.
		backView.setOnClickListener(this);

	}

	@Override
	public void initComponentValue() {
		super.initComponentValue();
		// A retry repeats the initial load exactly: it shows the loading message and sends request
		// 400 again with this activity as callback.
		loadingView.setOnRetryListener(new RequestLoadingView.OnRetryListener() {

			@Override
			public void retry() {
				loadingView.showLoading("正在加载作业信息，请稍候...");
				execute(RequestFactory.createRequest(400), InterventionClassActivity.this);
			}
		});
		loadingView.showLoading("正在加载作业信息，请稍候...");
		execute(RequestFactory.createRequest(400), InterventionClassActivity.this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intervention_class);
		ViewUtils.inject(this);
		title = getIntent().getStringExtra(EXTRA_TITLE);
		titleView.setText(title);
		// initComponentValue starts the network load, so the views must be injected and the title
		// set before it runs.
		initComponentEvent();
		initComponentValue();
	}

	@Override
	public void onFailure(RequestInfo info, String error) {
		loadingView.showError(error);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(RequestInfo info, AbsResult result) {
		if (result.getR()) {
			tutoringEntities = (List<StudentTutoringEntity>) result.getT();
			// A null payload leaves the list without an adapter; the list is passed to showEmpty
			// with the no-data message whether it is null or not.
			if (tutoringEntities != null) {
				BaseEntityAdapter adapter = new StudentTutoringAdapter(this);
				adapter.setData(tutoringEntities);
				contentListView.setAdapter(adapter);
			}
			loadingView.showEmpty(tutoringEntities, "暂时没有数据");
		} else {
			// A false result flag is shown the same way as a network failure, through the loading
			// view's error state.
			loadingView.showError(result.getMsg());
		}
	}
}
