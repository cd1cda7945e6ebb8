/*
 * Gives the web-view screens their shared activity behaviour. onCreate reads the timing mode and
 * upload URL from the launching intent, restores saved fields, then lays the content out under a
 * theme-coloured status bar. The onResume/onPause pair measures each visible span and stores it
 * through PracticeTimeUtils. showMenus rebuilds the action bar's custom view from a map of
 * Cmd.Menu items and binds each one to one shared click listener. That listener sends most actions
 * on to the fragment given to setFragment.
 */
package com.velvalix.frame.diandu.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.velvalix.frame.diandu.R;
import com.velvalix.frame.diandu.SdkEntry;
import com.velvalix.frame.diandu.request.RequestConfig;
import com.velvalix.frame.diandu.utils.UiUtils;
import com.velvalix.frame.diandu.utils.PracticeTimeUtils;
import com.velvalix.frame.diandu.webview.bean.Cmd;

import java.util.HashMap;

/**
 * Base for web-view screens. It times word or character practice between onResume and onPause,
 * keeps objectId, uploadUrl, width and height across recreation, and draws menu buttons into the
 * action bar.
 */
public abstract class RJAbsWebViewActivity extends RJAbsActivity {
    /**
     * Saved in onSaveInstanceState and restored in onCreate, each under a key equal to its field
     * name.
     */
    String objectId;
    String uploadUrl;
    int width;
    int height;

    /**
     * Set by setFragment; the menu click handler uses it without a null check.
     */
    private RJAbsWebViewFragment fragment;
    /**
     * This activity, kept so the anonymous menu listener can hand a Context to SdkEntry.
     */
    private Context hostContext;

    /**
     * 内容区域让出状态栏高度，并设置statusBar颜色
     */
    private void applyImmersiveStatusBar(Activity activity) {

        // LAYOUT_FULLSCREEN lets content extend under the status bar, and the top padding set
        // below pushes it back down by the bar's height so nothing is covered.
        Window w = activity.getWindow();
        w.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // setStatusBarColor takes effect only with this flag set; the transparent colour set next
        // is replaced by the theme colour at the end of the method.
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.TRANSPARENT);
        //设置Activity的paddingtop
        ViewGroup mContentView = (ViewGroup) activity.getWindow().getDecorView()
                .findViewById(Window.ID_ANDROID_CONTENT);
        // When the platform height resource is missing this is 0, and no padding is added.
        int statusBarHeight = getStatusBarHeight();
        mContentView.setPadding(0, statusBarHeight, 0, 0);

        //设置statusbar的背景颜色
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.ddsdk_theme_color));
    }
    /**
     * Empty hooks for subclasses; of these, RJBaseWebViewActivity overrides only setPageTitle.
     */
    @Override
    public void update(int value) {
    }
    public void setPageTitle(String title) {

    }
    protected void onContentReady() {

    }

    /**
     * 通过resID 获取状态栏的高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 for a missing resource, so the result falls back to 0 rather
        // than throwing.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    protected void showActionBar() {
        // Showing and hiding do nothing while the activity has no support action bar, for example
        // before setSupportActionBar runs.
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hostContext = this;

        Intent intent = getIntent();

        // Defaults to -1 when the extra is missing, which disables practice timing in onResume and
        // onPause.
        timeType = intent.getIntExtra("time_type", -1);

        // This local shadows the uploadUrl field; it is used only to pick wordType and does not
        // change the field.
        String uploadUrl = intent.getStringExtra("uploadUrl");

        // $engword is tested first, so a URL with both markers gets 1, and a null URL or one with
        // neither marker gets 0. Example: "book$chiword$single" gives 2.
        if (uploadUrl != null && uploadUrl.contains("$engword")) {
            wordType = 1;//单词
            System.currentTimeMillis();
        } else if (uploadUrl != null && uploadUrl.contains("$chiword")) {
            wordType = 2;//生字
            System.currentTimeMillis();
        } else {
            wordType = 0;
        }

        // On a fresh launch the bundle is null, and the four fields keep their defaults of null or
        // 0.
        if (savedInstanceState != null) {
            objectId = savedInstanceState.getString("objectId");
            this.uploadUrl = savedInstanceState.getString("uploadUrl");
            width = savedInstanceState.getInt("width");
            height = savedInstanceState.getInt("height");
        }

        //设置statusBar 的处理方法
        applyImmersiveStatusBar(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * While the screen is visible this holds the resume timestamp, and after onPause it holds the
     * elapsed span; it only means something when timeType is 0 or 1.
     */
    private long startTime; //0 默认
    private int timeType; //0 单词   1 生字
    private int wordType; //0 全部 1 单词练习 2 生字练习

    @Override
    protected void onPause() {
        super.onPause();

        if (timeType == 0 || timeType == 1) {
            // startTime turns from a start timestamp into elapsed milliseconds. For example, a
            // start at 1000 and a pause at 61000 saves 60000. onResume resets it, so each resumed
            // span is saved once.
            startTime = System.currentTimeMillis() - startTime;
            if (timeType == 0) { //单词练习
                PracticeTimeUtils.saveWordTime(this, startTime);
            } else { //生字
                PracticeTimeUtils.saveCharacterTime(this, startTime);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreate, or the value is lost after recreation.
        outState.putString("objectId", objectId);
        outState.putString("uploadUrl", uploadUrl);
        outState.putInt("width", width);
        outState.putInt("height", height);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each pause measures from the latest resume, so time spent in the background is not
        // counted.
        if (timeType == 0 || timeType == 1) {
            startTime = System.currentTimeMillis();
        }
    }

    protected void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Must run before any menu tap that reaches the fragment; RJBaseWebViewActivity calls it in
     * onCreate.
     */
    public void setFragment(RJAbsWebViewFragment fragment) {
        this.fragment = fragment;
    }

    public RJAbsWebViewFragment getFragment() {
        return fragment;
    }

    /**
     * Reads the Cmd.Menu that showMenus stored as the view tag and dispatches on its id; a null id
     * throws NullPointerException from the string switch.
     */
    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Object tag = v.getTag();
            if (tag != null && tag instanceof Cmd.Menu) {
                Cmd.Menu menuItem = (Cmd.Menu) tag;
                switch (menuItem.id) {
                    // "10010" only turns the fragment's menu state off, and "10012" and "10013"
                    // are accepted and ignored.
                    case "10010":
                        getFragment().setMenuState(false);
                        break;
                    case "10012":
                    case "10013":
                        break;
                    case "10011":
                        getFragment().handleMenuAction();
                        break;
                    case "10014":
                        // After the page's wordEdit script is triggered, the bar is replaced by
                        // one item with id and action "10018" and an empty name, so a later tap on
                        // it falls to the default branch.
                        getFragment().webView.loadUrl("javascript:wordEdit()");

                        Cmd.Menu finish = new Cmd.Menu();
                        finish.action = "10018";
                        finish.name = "";
                        finish.id = "10018";
                        HashMap<String, Cmd.Menu> map = new HashMap<>();
                        map.put("10018", finish);
                        showMenus(map);
                        break;
                    case "10016":

                        // Reopens the SDK page for the current RequestConfig code, passing this
                        // activity as the context.
                        String code = RequestConfig.getCode();
                        SdkEntry.getInstance().openPage(hostContext, code, "", true);
                        break;
                    case "10017":
                        SdkEntry.getInstance().openWithParam(hostContext, "");
                        break;
                    default:
                        // Every id not listed above, including "10018", is passed to the fragment.
                        getFragment().onMenuClick(menuItem.id);

                }
            }
        }
    };

    public void showMenus(HashMap<String, Cmd.Menu> menus) {
        if (getSupportActionBar() != null) {
            // The custom view is cast to LinearLayout, so any custom view set elsewhere must be
            // one; the first call creates it aligned to the end and centred vertically.
            ViewGroup view = (ViewGroup) getSupportActionBar().getCustomView();
            if (view == null) {
                view = new LinearLayout(this);
                ActionBar.LayoutParams lp1 = new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.WRAP_CONTENT);
                lp1.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                getSupportActionBar().setCustomView(view, lp1);
            } else {
                ((LinearLayout)view).removeAllViews();
            }
            // A null map leaves the bar empty. HashMap iteration order is unspecified, so the
            // buttons do not follow insertion order.
            if (menus != null) {
                for (Cmd.Menu menu : menus.values()) {
                    TextView menuItem = (TextView) LayoutInflater.from(this)
                            .inflate(R.layout.layout_web_menu, view, false);
                    menuItem.setText(menu.name);
                    menuItem.setTag(menu);
                    menuItem.setOnClickListener(menuClickListener);
                    if (!TextUtils.isEmpty(menu.foregroundcolor)) {
                        // Color.parseColor throws IllegalArgumentException for text it cannot
                        // parse, for example a colour without a leading '#'.
                        menuItem.setTextColor(Color.parseColor(menu.foregroundcolor));
                    }
                    if (!TextUtils.isEmpty(menu.backgroundcolor)) {
                        int color = Color.parseColor(menu.backgroundcolor);
                        // mutate() gives this button its own drawable state, so recolouring does
                        // not reach other users of the resource; both resources must inflate to
                        // GradientDrawable for the cast.
                        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(this,
                                menu.strokeStyle ? R.drawable.toolbar_menu_item_bg2 : R.drawable.toolbar_menu_item_bg).mutate();
                        // Stroke style draws a 1.5 dp outline in the colour, and otherwise the
                        // colour fills the shape.
                        if (menu.strokeStyle) {
                            drawable.setStroke(UiUtils.dp2px(this, 1.5f), color);
                        } else {
                            drawable.setColor(color);
                        }
                        menuItem.setBackground(drawable);
                    }
                    ((LinearLayout)view).addView(menuItem);
                }
            }
        }
    }
}
