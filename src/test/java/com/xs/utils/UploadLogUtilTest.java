package com.xs.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The checks made before a crash log is sent (sending needs the log server, which is not here). */
@RunWith(RobolectricTestRunner.class)
public class UploadLogUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> codes = new ArrayList<>();

    private void upload() {
        UploadLogUtil.getInstance().uploadLog(context, "ap1", "u1", (code, msg) -> codes.add(code));
    }

    @Test
    public void reportsMissingThenEmptyLog() throws Exception {
        File log = new File(context.getExternalFilesDir(null), "crash.txt");
        log.delete();
        upload();
        log.createNewFile();
        upload();
        assertEquals("[2, 3]", codes.toString());
    }

    @Test
    public void reportsNoNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        upload();
        assertEquals("[5]", codes.toString());
    }
}
