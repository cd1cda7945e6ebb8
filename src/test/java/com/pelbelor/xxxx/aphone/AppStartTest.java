/*
 * Starts the whole application under Robolectric against an in-process API server, then checks
 * that it signs in, lists its launcher entries and draws its first screen. The server starts
 * before the class so the application's sign-in request reaches it, and it is stopped afterwards,
 * which also clears the host settings. The test waits on the main looper for the user info and
 * builds the launcher activity. It prints each entry's label and target class, then renders the
 * window at 720x1280 into a PNG file.
 */
package com.pelbelor.xxxx.aphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import zhl.common.oauth.OauthApplicationLike;
import zhlstub.server.ApiServer;

/** The start: the README's start command runs this class. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * Shared by the class-level start and stop methods; it stays null if startServer fails before
     * assigning it.
     */
    private static ApiServer server;

    /** The stand-in API server runs in-process before the application starts (its sign-in is the first request). */
    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiTestServer.start();
        System.out.println("API server stand-in at " + server.host() + "api");
    }

    @AfterClass
    public static void stopServer() {
        // ApiTestServer.stop checks for a null server, so it still clears the host settings when
        // start failed.
        ApiTestServer.stop(server);
    }

    @Test
    public void startsApplicationAndLauncher() throws Exception {
        OwnApplicationLike app = (OwnApplicationLike) RuntimeEnvironment.getApplication();
        assertSame(app, OauthApplicationLike.getInstance());
        // Sign-in completes asynchronously after the application starts; this idles the main
        // looper for up to 10 s until the user info is set.
        ApiTestServer.await(() -> OwnApplicationLike.getUserInfo() != null);
        assertEquals(OwnApplicationLike.getUserInfo().user_id, OauthApplicationLike.getCurrentUserId());
        System.out.println("Signed in: user " + OauthApplicationLike.getCurrentUserId() + " "
                + OwnApplicationLike.getUserInfo().real_name);

        HomeGuideActivity activity = Robolectric.buildActivity(HomeGuideActivity.class).setup().get();
        android.widget.LinearLayout list = activity.findViewById(R.id.ll_launch);
        // The launcher holds one row per entry returned by entries().
        assertEquals(HomeGuideActivity.entries().size(), list.getChildCount());
        System.out.println("Launcher entries (" + HomeGuideActivity.entries().size() + "):");
        for (HomeGuideActivity.Entry entry : HomeGuideActivity.entries()) {
            System.out.println("  " + entry.label() + " -> "
                    + entry.intent(activity).getComponent().getClassName());
        }

        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // Under the NATIVE graphics mode this draws real pixels into the bitmap, so the PNG shows
        // the rendered screen.
        root.draw(new Canvas(bitmap));
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // A non-empty file only shows the PNG was written; its pixels are not checked.
        assertTrue(out.length() > 0);
        System.out.println("Screen written to " + out.getPath());
    }
}
