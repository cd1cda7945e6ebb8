/*
 * Finds the launcher entry whose intent targets the given activity class and builds that activity
 * through its full lifecycle with the same intent, failing the test if no entry matches.
 */
package com.pelbelor.xxxx.aphone.personal;

import android.app.Activity;
import android.content.Intent;

import com.pelbelor.xxxx.aphone.HomeGuideActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens a screen the way the launcher does: with its entry's intent. */
final class Launcher {
    private Launcher() {
    }

    static <T extends Activity> T open(Class<T> type) {
        for (HomeGuideActivity.Entry entry : HomeGuideActivity.entries()) {
            Intent intent = entry.intent(RuntimeEnvironment.getApplication());
            // Entries are matched on the fully qualified class name of the intent's component, and
            // the first match wins.
            if (type.getName().equals(intent.getComponent().getClassName())) {
                return Robolectric.buildActivity(type, intent).setup().get();
            }
        }
        throw new AssertionError("no launcher entry for " + type.getName());
    }
}
