/*
 * Robolectric tests of OralEvalSDKFactory, in three parts. The offline set-up must unpack the
 * scoring model into a working folder and record that folder. A scoring session's callback result
 * must echo the server, text, service type and audio size it was given. A package without the
 * model assets must be refused. Each test works under its own temporary folder, so the tests share
 * no files.
 */
package com.altemex.edu.oraleval.sdk.sep15;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import zhl.common.utils.ApiUrlConfig;

@RunWith(RobolectricTestRunner.class)
public class OralEvalSDKFactoryTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void offlineModelIsJoinedUnzippedAndMarked() throws Exception {
        // The usc folder is not created by the test, so initOfflineSDK itself must make it and
        // fill it.
        File dir = new File(tmp.getRoot(), "usc");

        IOralEvalSDK.OfflineSDKError error = OralEvalSDKFactory.initOfflineSDK(RuntimeEnvironment.getApplication(), dir.getPath());

        assertEquals(IOralEvalSDK.OfflineSDKError.NONE, error);
        // Readable text under model/ shows the model assets were joined and unzipped, and the ver1
        // file is checked as the mark a finished set-up leaves.
        String model = new String(Files.readAllBytes(new File(dir, "model/oraledu.txt").toPath()), StandardCharsets.UTF_8);
        assertTrue(model.startsWith("Plain stand-in of the offline scoring model"));
        assertTrue(new File(dir, "ver1").exists());
        // After a successful set-up the factory records the folder in its static
        // OFFLINE_SDK_WORKING_DIR.
        assertEquals(dir.getPath(), OralEvalSDKFactory.OFFLINE_SDK_WORKING_DIR);
    }

    @Test
    public void sessionReportsWhatItWasGivenAtTheServerSetting() throws Exception {
        // The server comes from the app's API host, so the result's server field can be compared
        // as host:port.
        Uri api = Uri.parse(ApiUrlConfig.getApiHost());
        OralEvalSDKFactory.initServerAndPort(api.getHost(), api.getPort());
        File audio = tmp.newFile("say.pcm");
        try (FileOutputStream out = new FileOutputStream(audio)) {
            // 3200 zero bytes of PCM; only the file's byte count is checked, not its content.
            out.write(new byte[3200]);
        }
        OralEvalSDKFactory.StartConfig config = new OralEvalSDKFactory.StartConfig("good morning", audio.getPath());
        config.setServiceType("B");
        final String[] stop = new String[2];
        // onStop may arrive after start returns, so the test waits on the latch for up to five
        // seconds instead of reading stop at once.
        final CountDownLatch done = new CountDownLatch(1);

        IOralEvalSDK sdk = OralEvalSDKFactory.start(RuntimeEnvironment.getApplication(), config, new IOralEvalSDK.ICallback() {
            @Override
            public void onStart(IOralEvalSDK sdk) {
            }

            @Override
            public void onStop(IOralEvalSDK sdk, String error, String result) {
                stop[0] = error;
                stop[1] = result;
                done.countDown();
            }
        });

        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(sdk instanceof OralEvalSDKImpl);
        // A null error means the session succeeded, and the result is then a JSON string.
        assertNull(stop[0]);
        JSONObject result = new JSONObject(stop[1]);
        assertEquals(api.getHost() + ":" + api.getPort(), result.getString("server"));
        assertEquals("good morning", result.getString("text"));
        assertEquals("B", result.getString("serviceType"));
        assertEquals(3200, result.getLong("audioBytes"));
    }

    @Test
    public void packageWithoutTheModelAssetsIsAWrongModel() throws Exception {
        // An AssetManager made by reflection, returned from a wrapped context, stands for a
        // package with no model assets, which set-up must answer with WRONG_MODEL.
        final AssetManager noAssets = AssetManager.class.newInstance();
        Context noModel = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return noAssets;
            }
        };

        assertEquals(IOralEvalSDK.OfflineSDKError.WRONG_MODEL,
                OralEvalSDKFactory.initOfflineSDK(noModel, tmp.getRoot().getPath()));
    }
}
