/*
 * Runs one upload through BosUploader against the test API server and checks every step of it. The
 * test signs in and waits for a token. It writes a 17-byte recording to the cache directory,
 * uploads it, and waits for either callback. It then reads the server's recorded "bos_keys" and
 * "bos_objects" items to confirm the bucket path, the object path prefix and the size. Last, it
 * downloads the URL handed to onSuccess and compares the bytes.
 */
package com.pelbelor.xxxx.aphone.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import zhl.common.oauth.OauthApplicationLike;

/** A recording uploaded through BosUploader: keys from the API host, the object to the (stand-in) BOS host. */
@RunWith(RobolectricTestRunner.class)
public class BosUploaderTest {
    @Rule
    public ApiServerRule api = new ApiServerRule();
    /**
     * The upload callbacks write these two fields and await polls them, so the wait ends as soon
     * as either one is non-null.
     */
    private String url;
    private String failure;

    @Test
    public void fileIsUploadedAndServedAtTheUrlItGets() throws Exception {
        ((OauthApplicationLike) RuntimeEnvironment.getApplication()).signIn();
        // The upload starts only after signIn's asynchronous result has produced a token.
        ApiTestServer.await(() -> OauthApplicationLike.getToken() != null);
        File recording = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dub.m4a");
        byte[] bytes = "a dubbed sentence".getBytes(StandardCharsets.UTF_8);
        Files.write(recording.toPath(), bytes);

        BosUploader.uploadFile(BosUploader.DUB_TYPE, recording.getPath(), new BosUploader.UploadCallback() {
            public void onSuccess(String msg) {
                url = msg;
            }

            public void onFail(String msg) {
                failure = msg;
            }
        });
        // If the upload fails, assertNull reports the failure message as the unexpected value, so
        // the reason shows in the test output.
        ApiTestServer.await(() -> url != null || failure != null);
        assertNull(failure);
        assertEquals("zhledu/bj", api.server.items("bos_keys").get(0).getAsJsonObject().get("bucket_path").getAsString());
        JsonObject stored = api.server.items("bos_objects").get(0).getAsJsonObject();
        // The stored path is also the assertion message, so a mismatch prints the path the server
        // actually got.
        assertTrue(stored.get("path").getAsString(), stored.get("path").getAsString().contains("/zhledu/english/dub-record/a_"));
        // "a dubbed sentence" is 17 ASCII characters, so the server must record a size of 17.
        assertEquals(bytes.length, stored.get("size").getAsInt());
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            // Reads one byte at a time until read returns -1, which is simple enough for a 17-byte
            // body.
            for (int b; (b = in.read()) >= 0; ) {
                served.write(b);
            }
        }
        assertArrayEquals(bytes, served.toByteArray());
    }
}
