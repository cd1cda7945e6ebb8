/*
 * Runs the dialog from opening to reward in one flow: the rival's seconds appear, two taps on the
 * recorder make a three-second recording, and the posted result and shown score are checked. setUp
 * must sign in and wait for the user info, grant the recording permission and register the page
 * audio with ShadowMediaPlayer before the activity is built. The dialog plays audio and records as
 * soon as it is used.
 */
package com.pelbelor.xxxx.aphone.english.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.data.AppConfig;
import com.pelbelor.xxxx.aphone.english.entity.PK.ClickPkUserEntity;
import com.pelbelor.xxxx.aphone.entity.BookPageDataEntity;
import com.pelbelor.xxxx.aphone.util.AudioPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import zhl.common.base.BaseActivity;
import zhl.common.oauth.OauthApplicationLike;

/**
 * The point-reading PK dialog through its public API: the page audio plays, a recording is scored
 * by the speech-scoring stand-in, the outcome is sent (756) and the coins come back; the unpaid
 * seed user sees the text locked.
 */
@RunWith(RobolectricTestRunner.class)
public class DianduPkDialogTest {
    @Rule
    public ApiServerRule rule = new ApiServerRule();
    /**
     * The host activity whose fragment manager shows the dialog; it is rebuilt before each test.
     */
    private BaseActivity activity;

    @Before
    public void setUp() throws Exception {
        ((OauthApplicationLike) RuntimeEnvironment.getApplication()).signIn();
        // Sign-in completes asynchronously, and the dialog needs the user info, so setUp waits for
        // it.
        ApiTestServer.await(() -> OwnApplicationLike.getUserInfo() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Registers a 4000 ms clip at the page's audio path so the shadow player can prepare it;
        // that duration is what the rival's seconds later show as 4.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConfig.getAudioPath(6101)), new ShadowMediaPlayer.MediaInfo(4000, 0));
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    @Test
    public void recordingIsScoredSentAndRewarded() throws Exception {
        BookPageDataEntity page = new BookPageDataEntity();
        page.id = 6101;
        page.book_id = 61;
        page.period = 2;
        page.audio_id = 6101;
        page.english_text = "Good morning. How are you?";
        ClickPkUserEntity rival = new ClickPkUserEntity();
        rival.pk_id = 801;
        rival.pk_user_type = 2;
        rival.pk_score = 7500;
        rival.pk_user_name = "陈小东";
        DianduPkDialog dialog = DianduPkDialog.newInstance(61, page, rival);
        dialog.show(activity.getSupportFragmentManager(), "pk");
        // Runs the show transaction and the start of playback before isPlaying is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AudioPlayer.getInstance().isPlaying());
        TextView rivalSeconds = dialog.getDialog().findViewById(R.id.tv_play_rival);
        ApiTestServer.await(() -> "4".contentEquals(rivalSeconds.getText()));

        View recorder = dialog.getDialog().findViewById(R.id.rv_recorder);
        // The first tap starts recording and changes the label. Idling 3 s and tapping again stops
        // it, which is why the user's own time reads 3.
        recorder.performClick();
        assertEquals("请点击结束", ((TextView) dialog.getDialog().findViewById(R.id.tv_record)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        recorder.performClick();
        TextView coins = dialog.getDialog().findViewById(R.id.tv_add_money);
        ApiTestServer.await(() -> coins.getVisibility() == View.VISIBLE);
        assertEquals("+2智慧币", coins.getText().toString());
        // The posted score of 8000 beats the rival's 7500, the result sent is 1 and the win-next
        // button shows; the screen shows the score divided by 100, so 80.
        assertEquals("80", ((TextView) dialog.getDialog().findViewById(R.id.tv_score)).getText().toString());
        assertEquals("3", ((TextView) dialog.getDialog().findViewById(R.id.tv_play_self)).getText().toString());
        assertEquals(View.VISIBLE, dialog.getDialog().findViewById(R.id.tv_win_next).getVisibility());
        JsonObject sent = rule.server.items("diandu_pks").get(0).getAsJsonObject();
        assertEquals(1, sent.get("result").getAsInt());
        assertEquals(8000, sent.get("score").getAsInt());

        // the seed user is not a member: the text shows the VIP mark, and a tap offers membership
        TextView text = dialog.getDialog().findViewById(R.id.tv_pk_text);
        // Exactly one ImageSpan in the text is the lock mark.
        assertEquals(1, ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class).length);
        text.performClick();
        assertEquals("该资源为会员专享，开通会员后即可使用", ShadowToast.getTextOfLatestToast());
    }
}
