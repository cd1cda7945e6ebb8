// Stand-in for SwipeBackLayout's Utils (me.imid.swipebacklayout, not served here):
// convertActivityToTranslucent(activity) makes the activity's window translucent, so that the
// screen below shows while the content slides away.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.os.Build;

public final class Utils {

    private Utils() {
    }

    public static void convertActivityToTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            activity.setTranslucent(true);
        }
    }
}
