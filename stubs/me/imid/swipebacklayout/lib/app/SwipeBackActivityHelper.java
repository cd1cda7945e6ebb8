// Stand-in for SwipeBackLayout's activity helper (me.imid.swipebacklayout, not served here),
// keeping the short names the tree calls: c() in onCreate makes the window see-through behind the
// content and creates the SwipeBackLayout, d() in onPostCreate wraps the activity's content in it
// (giving the content the theme's window background), and b() returns it.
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

    public SwipeBackLayout b() {
        return swipeBackLayout;
    }

    public void c() {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackground(null);
        swipeBackLayout = new SwipeBackLayout(activity);
    }

    public void d() {
        swipeBackLayout.attachToActivity(activity);
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        swipeBackLayout.getChildAt(0).setBackground(a.getDrawable(0));
        a.recycle();
    }
}
