/*
 * Opens the web page screen through the first launcher entry whose label starts with 网页 and checks
 * how it handles calls from the page's JavaScript bridge. pageCalls finds the JavaScript interface
 * registered under a name on the shadow WebView, invokes a method on it by name through
 * reflection, then drains the main looper. lastScript returns the last loaded URL, because answers
 * to the page arrive as javascript: URLs. The rule's server serves the page itself.
 */
package com.pelbelor.xxxx.aphone.english.activity.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.HomeGuideActivity;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.common.activity.PicEditActivity;
import com.pelbelor.xxxx.aphone.dialog.PermissionPurposeDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The web page screen from the launcher: a page of the stand-in server, its actions and the answers it gets. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * visible() attaches the window, so views get real sizes.
     */
    private CommonWebViewActivity open() {
        for (HomeGuideActivity.Entry entry : HomeGuideActivity.entries()) {
            if (entry.label().startsWith("网页")) {
                Intent intent = entry.intent(RuntimeEnvironment.getApplication());
                return Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().visible().get();
            }
        }
        throw new AssertionError("no launcher entry 网页");
    }

    /** Calls one of the page's script actions, as the page's button does. */
    private static void pageCalls(CommonWebViewActivity activity, String bridge, String method, Object... args) throws Exception {
        // A name with no registered interface returns null here, and the test then fails on
        // getClass.
        Object target = shadowOf(activity.mWebView).getJavascriptInterface(bridge);
        // Methods are matched by name only: the first declared method with that name is invoked,
        // so overloads are not told apart and the arguments must fit its parameters.
        for (Method m : target.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                // Boxed arguments are unboxed by reflection into int and boolean parameters.
                m.invoke(target, args);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no page action " + method);
    }

    private static String lastScript(CommonWebViewActivity activity) {
        // Each answer to the page is loaded as a javascript: URL, so the last loaded URL is the
        // latest answer.
        return shadowOf(activity.mWebView).getLastLoadedUrl();
    }

    @Test
    public void loadsServedPageAndAnswersSpeechEvaluation() throws Exception {
        CommonWebViewActivity activity = open();
        String url = lastScript(activity);
        assertEquals(api.server.host() + "web_actions.html", url);
        // The \A delimiter reads the whole page as one token, which must contain the call to the
        // oral evaluation bridge.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("oralEval.start"));
        }

        // The score set before start is the one reported: changing it to 80 after the wait must
        // not alter the answer.
        cn.yunzhisheng.oralEdu.setScore(73f);
        // Starting an evaluation first hides the page's tip.
        pageCalls(activity, "oralEval", "start", "{\"sentence_id\":101,\"lesson_id\":11,\"english_text\":\"I like apples.\"}");
        assertEquals("javascript:hideWebTip()", lastScript(activity));
        // Five seconds lets the recording finish and the result be sent back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        cn.yunzhisheng.oralEdu.setScore(80f);
        String answer = lastScript(activity);
        // The callback gets the input JSON, escaped as a JavaScript string literal, with score 73,
        // an empty error and the recorded file name for sentence 101.
        assertTrue(answer, answer.startsWith("javascript:oralEvalCallback(\"{\\\"sentence_id\\\":101,"));
        assertTrue(answer, answer.contains("sentence_101.aac"));
        assertTrue(answer, answer.contains("\\\"score\\\":73,\\\"error\\\":\\\"\\\""));
    }

    @Test
    public void captureHandsSavedPictureToPage() throws Exception {
        CommonWebViewActivity activity = open();
        // Lays the window out at 720 by 1280, so the capture has a nonzero area to draw.
        android.view.View root = activity.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        pageCalls(activity, "app", "showCaptureLoading");
        // Arguments are passed by position to the capture method; reflection needs their count and
        // types to match its parameters.
        pageCalls(activity, "app", "capture", "", 0, true, "", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ApiTestServer.await(() -> lastScript(activity).startsWith("javascript:captureCallback("));
        // Extracts the path between the escaped quotes of the array passed to captureCallback.
        String path = lastScript(activity).replaceAll(".*\\[\\\\\"(.*)\\\\\"\\].*", "$1");
        assertTrue(path, new File(path).length() > 0);
        // The saved picture is listed in localCacheFilePaths exactly once.
        assertEquals(1, activity.localCacheFilePaths.size());
    }

    @Test
    public void printWithoutLocationAsksFirst() throws Exception {
        CommonWebViewActivity activity = open();
        // Without location permission, print shows the purpose dialog first.
        pageCalls(activity, "app", "print", 3);
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("permission_purpose");
        assertTrue(dialog instanceof PermissionPurposeDialog);

        // The grant is checked on a freshly opened screen, which prints without the dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CommonWebViewActivity granted = open();
        pageCalls(granted, "app", "print", 3);
        assertEquals(null, granted.getSupportFragmentManager().findFragmentByTag("permission_purpose"));
    }

    @Test
    public void editedPictureGoesBackToPage() throws Exception {
        CommonWebViewActivity activity = open();
        // The second argument is an id that comes back to the page together with the path.
        pageCalls(activity, "app", "openPicEdit", "/sdcard/p.png", "pic1");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicEditActivity.class.getName(), started.getComponent().getClassName());

        PicEditActivity edit = Robolectric.buildActivity(PicEditActivity.class, started).setup().get();
        edit.findViewById(com.pelbelor.xxxx.aphone.R.id.tv_done).performClick();
        // Hands the editor's result code and data back to the web screen as the result for the
        // same intent.
        shadowOf(activity).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // The page receives the id first, then the path.
        assertEquals("javascript:picEditCallback(\"pic1\",\"/sdcard/p.png\")", lastScript(activity));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }
}
