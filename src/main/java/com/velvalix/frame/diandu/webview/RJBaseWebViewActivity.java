/*
 * Is the concrete web-view screen. onCreate registers this activity on EventBus, sets up the
 * toolbar, attaches or reuses the tagged web-view fragment and asks it to load the intent's
 * uploadUrl. A VersionEvent sets the isFromVersion flag. The toolbar back button reads that flag
 * to decide whether leaving word practice posts a BackEvent, and onDestroy unregisters and clears
 * it.
 */
package com.velvalix.frame.diandu.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.velvalix.frame.bigdata.ums.UmsAgent;
import com.velvalix.frame.diandu.R;
import com.velvalix.frame.diandu.event.BackEvent;
import com.velvalix.frame.diandu.event.VersionEvent;
import com.velvalix.frame.diandu.utils.UiUtils;
import com.velvalix.frame.diandu.utils.SpUtils;
import com.velvalix.frame.diandu.webview.bean.SdkDataAction;
import com.velvalix.frame.diandu.webview.view.ViewHelper;

import config.SdkConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RJBaseWebViewActivity extends RJAbsWebViewActivity {

    private TextView titleView;
    private String viewName;
    private boolean bookSelect;

    /**
     * Uses the segment after the last '$'. split drops trailing empty segments, so "book$single"
     * and "book$single$" both hide the bar. A null url throws NullPointerException, so onCreate
     * needs the uploadUrl extra.
     */
    private void hideActionBarIfSingle(String url) {
        String rank = null;
        for (String s : url.split("\\$")) {
            rank = s;
        }
        if ("single".equals(rank)) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
        }
    }

    @Subscribe
    public void back2tab(VersionEvent versionEvent) {
        SpUtils.putBoolean(this, "isFromVersion", true);
    }

    @Override
    public void setPageTitle(String title) {
        // Clears the toolbar's own title so only titleView shows text, and an empty title keeps
        // the previous text; titleView is set in onCreate, so this must not run before it.
        setTitle("");
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        themeColor = UiUtils.getColor(this, R.color.ddsdk_theme_color);

        Intent intent = getIntent();
        String uploadUrl = intent.getStringExtra("uploadUrl");
        this.viewName = intent.getStringExtra("view_name");
        this.bookSelect = intent.getBooleanExtra("book_select", false);
        String parentViewName = intent.getStringExtra("parent_view_name"); //父页面跳转到子页面的页面名称

        setContentView(R.layout.wv_base_webview);
        ViewHelper.init(this);

        titleView = findViewById(R.id.toolbar_title);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.drawable.ic_chevron_left_black_24dp);
        toolbar.setBackgroundColor(themeColor);
        toolbar.setTitleTextAppearance(this, R.style.Theme_ToolBar_Base_Title);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back action depends on the visible title matching the practice labels in
                // SdkDataAction; the logged ids are the same literals as ACTIONG_DCL_STOP and
                // ACTIONG_SZL_STOP.
                String title = titleView.getText().toString();

                if (title.equals(SdkDataAction.word_practice)) {
                    UmsAgent.onActionEvent("dd010002", SdkConfig.trackParam);
                    // A BackEvent is posted only when the page was opened with book_select or
                    // after a VersionEvent, and the flag is then cleared so it counts once.
                    if (bookSelect || SpUtils.getBoolean(RJBaseWebViewActivity.this, "isFromVersion", false)) {
                        BackEvent back = new BackEvent();
                        back.mContext = RJBaseWebViewActivity.this;
                        EventBus.getDefault().post(back);
                        SpUtils.putBoolean(RJBaseWebViewActivity.this, "isFromVersion", false);
                    }
                } else if (title.equals(SdkDataAction.character_practice)) {
                    UmsAgent.onActionEvent("dd010004", SdkConfig.trackParam);
                }
                // The activity finishes on every back tap, whatever the title.
                finish();
            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
        }
        // Null names become empty strings before they reach loadPage.
        if (viewName == null) {
            viewName = "";
        }
        if (parentViewName == null) {
            parentViewName = "";
        }
        // Looking the fragment up by tag reuses the one restored after recreation instead of
        // adding a second; loadPage still runs on every onCreate.
        RJAbsWebViewFragment fragment = (RJAbsWebViewFragment) getSupportFragmentManager().findFragmentByTag("webview_fragment");
        if (fragment == null) {
            fragment = new RJAbsWebViewFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.webview_layout, fragment, "webview_fragment")
                    .commit();
        }
        setFragment(fragment);
        fragment.loadPage(uploadUrl, viewName, parentViewName);
        //单本模式下隐藏actionbar
        hideActionBarIfSingle(uploadUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clearing the flag here keeps a VersionEvent seen by one screen from affecting the next
        // launch.
        SpUtils.putBoolean(this, "isFromVersion", false);
    }

}
