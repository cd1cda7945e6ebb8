/*
 * CountdownDialog is tested from start2. start2 shows the dialog, steps tv_time_count through 3, 2
 * and 1, then dismisses itself and calls the countdown listener. stop dismisses it without ever
 * calling the listener. Each test advances both the real clock, with Thread.sleep, and the main
 * looper's clock, with idleFor, before reading the dialog's state.
 */
package com.pelbelor.xxxx.aphone.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountdownDialogTest {

    @Test
    public void countsDownThenDismissesAndNotifies() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountdownDialog dialog = new CountdownDialog(activity);
        TextView count = dialog.findViewById(R.id.tv_time_count);
        List<String> shown = new ArrayList<>();
        // A one-element array lets the lambda set a flag while capturing only an effectively final
        // local.
        boolean[] finished = {false};
        dialog.setOnCountdownListener(() -> finished[0] = true);

        dialog.start2();
        assertTrue(dialog.isShowing());
        // A six-second wall-clock cap ends the loop if the countdown never finishes, so the test
        // fails at assertTrue instead of hanging.
        long end = System.currentTimeMillis() + 6000;
        while (!finished[0] && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Each pass sleeps 20 ms of real time and advances the main looper by the same 20 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            String text = count.getText().toString();
            // A text is recorded only when it differs from the last one, so a digit shown across
            // many 20 ms steps appears once, giving "[3, 2, 1]".
            if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text)) {
                shown.add(text);
            }
        }

        assertTrue(finished[0]);
        assertEquals("[3, 2, 1]", shown.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void stopDismissesWithoutNotifying() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountdownDialog dialog = new CountdownDialog(activity);
        boolean[] finished = {false};
        dialog.setOnCountdownListener(() -> finished[0] = true);
        dialog.start2();
        dialog.stop();
        Thread.sleep(100);
        // Three seconds of looper time, after 100 ms of real time, would have let the countdown
        // run out had stop not cut it short.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
        assertFalse(finished[0]);
    }
}
