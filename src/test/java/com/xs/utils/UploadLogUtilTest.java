/*
 * Tests UploadLogUtil.uploadLog, which takes crash.txt from the app's external files directory,
 * sends it to the test API server, and answers through a callback with a code and a message.
 * upload records every code in order and keeps the last message, which on success is the task id
 * each chunk carries. The chunk test reads the server's "log_chunks" items back, unzips each
 * base64 "data" field, and adds up the bytes to confirm the whole log arrived. The other tests fix
 * the codes for a missing log, an empty log and no network.
 */
package com.xs.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipInputStream;

/** A crash log sent in chunks to the log collector (the stand-in server), and the checks made before. */
@RunWith(RobolectricTestRunner.class)
public class UploadLogUtilTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Codes accumulate across calls within one test, so their order can be checked; message keeps
     * only the latest value.
     */
    private final List<Integer> codes = new ArrayList<>();
    private String message;

    private void upload() {
        // The tests assert right after this returns, without waiting, so the callback has already
        // run by then.
        UploadLogUtil.getInstance().uploadLog(context, "ap1", "u1", (code, msg) -> {
            codes.add(code);
            message = msg;
        });
    }

    @Test
    public void logIsSentInChunksAndEmptiedOnSuccess() throws Exception {
        File log = new File(context.getExternalFilesDir(null), "crash.txt");
        byte[] line = "java.lang.IllegalStateException: crashed\n".getBytes(StandardCharsets.UTF_8);
        try (FileOutputStream out = new FileOutputStream(log)) {
            // 6 MiB divided by the 41-byte line gives 153450 whole lines, a 6,291,450-byte log
            // that the server must receive as two chunks.
            for (int i = 0; i < 6 * 1024 * 1024 / line.length; i++) {
                out.write(line);
            }
        }
        long size = log.length();
        upload();
        assertEquals("[0]", codes.toString());
        // On success the log is emptied to zero length rather than deleted.
        assertEquals(0, log.length());
        JsonArray chunks = api.server.items("log_chunks");
        assertEquals(2, chunks.size());
        long received = 0;
        for (int i = 0; i < chunks.size(); i++) {
            JsonObject chunk = chunks.get(i).getAsJsonObject();
            // Sequence numbers start at 1 and follow the order the server stored the chunks in.
            assertEquals(String.valueOf(i + 1), chunk.get("seq").getAsString());
            assertEquals(message, chunk.get("task_id").getAsString());
            // Each chunk's data is base64 of a zip holding one entry named crash.txt; the unzipped
            // bytes are added to the running total.
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(chunk.get("data").getAsString())))) {
                assertEquals("crash.txt", zip.getNextEntry().getName());
                for (int n; (n = zip.read(new byte[8192])) > 0; ) {
                    received += n;
                }
            }
        }
        // The size was taken before the upload because the file is emptied afterwards; the chunks
        // together must add up to it.
        assertEquals(size, received);
    }

    @Test
    public void reportsMissingThenEmptyLog() throws Exception {
        File log = new File(context.getExternalFilesDir(null), "crash.txt");
        // With no log file the callback gets code 2; an existing but empty file then gets code 3.
        log.delete();
        upload();
        log.createNewFile();
        upload();
        assertEquals("[2, 3]", codes.toString());
    }

    @Test
    public void reportsNoNetwork() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, the callback gets code 5.
        shadowOf(manager).setActiveNetworkInfo(null);
        upload();
        assertEquals("[5]", codes.toString());
    }
}
