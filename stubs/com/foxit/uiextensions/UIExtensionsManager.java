// Plain stand-in for the Foxit UI Extensions manager (not served here). It gives a content view
// that holds the PDFViewCtrl, a DocumentManager, and keeps what it was told: the config, whether
// the top and bottom toolbars are on, the attached activity and the current tool handler.
package com.foxit.uiextensions;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.foxit.sdk.PDFViewCtrl;
import com.foxit.uiextensions.config.Config;

public class UIExtensionsManager {

    private final FrameLayout contentView;
    private final DocumentManager documentManager = new DocumentManager();
    private final Config config;
    private boolean topToolbarEnabled = true;
    private boolean bottomToolbarEnabled = true;
    private Activity attachedActivity;
    private Object currentToolHandler;

    public UIExtensionsManager(Context context, PDFViewCtrl viewCtrl) {
        this(context, viewCtrl, null);
    }

    public UIExtensionsManager(Context context, PDFViewCtrl viewCtrl, Config config) {
        this.config = config;
        contentView = new FrameLayout(context);
        contentView.addView(viewCtrl, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void enableTopToolbar(boolean enable) {
        topToolbarEnabled = enable;
    }

    public void enableBottomToolbar(boolean enable) {
        bottomToolbarEnabled = enable;
    }

    public boolean isTopToolbarEnabled() {
        return topToolbarEnabled;
    }

    public boolean isBottomToolbarEnabled() {
        return bottomToolbarEnabled;
    }

    public Config getConfig() {
        return config;
    }

    public void setAttachedActivity(Activity activity) {
        attachedActivity = activity;
    }

    public Activity getAttachedActivity() {
        return attachedActivity;
    }

    public View getContentView() {
        return contentView;
    }

    public DocumentManager getDocumentManager() {
        return documentManager;
    }

    public Object getCurrentToolHandler() {
        return currentToolHandler;
    }

    public void setCurrentToolHandler(Object toolHandler) {
        currentToolHandler = toolHandler;
    }

    public void onDestroy(Activity activity) {
        if (attachedActivity == activity) {
            attachedActivity = null;
        }
    }
}
