// Stand-in for SwipeBackLayout's activity helper (me.imid.swipebacklayout, not served here):
// onActivityCreate() makes the window see-through behind the content and creates the
// SwipeBackLayout, onPostCreate() wraps the activity's content in it (giving the content the
// theme's window background), and getSwipeBackLayout() returns it.
package me.imid.swipebacklayout.lib.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackActivityHelper {

    private final Activity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void onActivityCreate() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackground(null);
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void onPostCreate() {
        swipeBackLayout.attachToActivity(activity);
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        swipeBackLayout.getChildAt(0).setBackground(a.getDrawable(0));
        a.recycle();
    }
}
