package com.pelbelor.xxxx.aphone.util;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * PK polling as written: nothing starts the timer (startPolling is private and never called) and
 * setActive leaves the PK flag off, so the public calls launch no PK screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PkPollingUtilTest {

    @Test
    public void publicCallsLaunchNoPk() {
        PkPollingUtil polling = PkPollingUtil.getInstance();
        polling.setActive(true);
        polling.onResume();
        polling.setRobotMode(true);
        polling.setDelayFlag(true);
        polling.setDelayFlag(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertNull(polling.timer);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        polling.stopPolling();
        assertNull(polling.timer);
    }
}
