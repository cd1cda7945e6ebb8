// Stand-in for SwipeBackLayout's activity interface (me.imid.swipebacklayout, not served here),
// with the three members QKBaseActivity implements.
package me.imid.swipebacklayout.lib.app;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public interface SwipeBackActivityBase {
    SwipeBackLayout getSwipeBackLayout();

    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();
}
