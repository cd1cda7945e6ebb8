/*
 * Drives ZHLBookInfoActivity, opened with the launcher's picture-book intents. Before each test,
 * storage permissions are granted, the book directory is deleted and any player is released. The
 * Chinese-book test waits for book 601's details and checks that the book was stored in
 * TimeBookDao. It then plays the voice, downloads and unzips the book, checks a page file on disk,
 * and opens reading with book type 3. A second test stops the server and expects the download
 * button back after failure. The English-book test reads the details handed in the intent and
 * opens the follow challenge with book type 2.
 */
package com.pelbelor.xxxx.aphone.english;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.english.activity.zhltime.ZHLBookInfoActivity;
import com.pelbelor.xxxx.aphone.english.activity.zhltime.ZHLBookReadActivity;
import com.pelbelor.xxxx.aphone.english.dao.TimeBookDao;
import com.pelbelor.xxxx.aphone.util.AudioPlayer;
import com.pelbelor.xxxx.aphone.util.FileUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import zhl.common.utils.ClickUtil;

/** The picture-book detail: the Chinese book 601 loaded, stored, downloaded, unzipped and read; the English one handed over. */
@RunWith(RobolectricTestRunner.class)
public class ZHLBookInfoActivityTest {
    @Rule
    public final ApiServerRule server = new ApiServerRule();

    @Before
    public void grantStorage() {
        // The download writes under the base directory, so both storage permissions are granted
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Sounds report a 1000 ms duration, so the voice is still playing when its icon is
        // checked.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // a device where no book was downloaded and nothing plays
        FileUtils.delete(ClickUtil.getBaseDir() + "/zhlhbxx");
        // AudioPlayer is a shared singleton; releasing it keeps one test's playback out of the
        // next.
        AudioPlayer.getInstance().release();
    }

    private static void tap(ZHLBookInfoActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once its frame has run
    }

    @Test
    public void chineseBookIsStoredDownloadedUnzippedAndRead() throws Exception {
        ZHLBookInfoActivity activity = Robolectric.buildActivity(ZHLBookInfoActivity.class,
                EnglishLauncher.intent("中文绘本详情")).setup().get();
        TextView title = activity.findViewById(R.id.book_title);
        // Book details load asynchronously; the title appearing marks the load as finished.
        ApiTestServer.await(() -> "小熊过河".equals(title.getText().toString()));
        assertEquals("王一 著", ((TextView) activity.findViewById(R.id.book_user)).getText().toString());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_page)).getText().toString());
        // Loading stored book 601 in TimeBookDao with zip_version 2.
        assertEquals(2, TimeBookDao.getInstance().findBookById(601).zip_version);

        tap(activity, R.id.book_voice);
        // Tapping the voice switches the icon to the playing drawable.
        assertEquals(R.drawable.book_info_playing, shadowOf(((ImageView) activity.findViewById(R.id.book_voice)).getDrawable()).getCreatedFromResId());

        tap(activity, R.id.book_start_download);
        TextView state = activity.findViewById(R.id.tv_book_loading);
        // The download and unzip run asynchronously; the state label is polled until it reports
        // completion.
        ApiTestServer.await(() -> "下载完成".equals(state.getText().toString()));
        // The unzipped files land under zhlhbxx/book/zhl/601, and page_2 holds the page's UTF-8
        // text.
        File page = new File(ClickUtil.getBaseDir() + "/zhlhbxx/book/zhl/601/page_2.txt");
        assertEquals("小熊踩着石头过了河。", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.book_cn_read).getVisibility());

        tap(activity, R.id.book_cn_read);
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZHLBookReadActivity.class.getName(), read.getComponent().getClassName());
        // The Chinese read action passes BOOK_TYPE 3.
        assertEquals(3, read.getIntExtra("BOOK_TYPE", 0));
    }

    @Test
    public void failedDownloadShowsTheButtonAgain() throws Exception {
        ZHLBookInfoActivity activity = Robolectric.buildActivity(ZHLBookInfoActivity.class,
                EnglishLauncher.intent("中文绘本详情")).setup().get();
        ApiTestServer.await(() -> "小熊过河".equals(((TextView) activity.findViewById(R.id.book_title)).getText().toString()));
        // With the server stopped, the download request fails.
        server.server.stop();
        tap(activity, R.id.book_start_download);
        ApiTestServer.await(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.book_start_download).getVisibility());
        // After the failure the download button shows again, and the read button stays INVISIBLE
        // rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.book_cn_read).getVisibility());
    }

    @Test
    public void englishBookShowsWhatItWasHandedAndOpensReading() {
        ZHLBookInfoActivity activity = Robolectric.buildActivity(ZHLBookInfoActivity.class,
                EnglishLauncher.intent("英文绘本详情")).setup().get();
        // The English book's details come from the intent, so no waiting is needed.
        assertEquals("Written by Anna Lee\nIllustrated by Tom Wu", ((TextView) activity.findViewById(R.id.book_user)).getText().toString());
        assertEquals("120", ((TextView) activity.findViewById(R.id.tv_page)).getText().toString());
        tap(activity, R.id.book_translate);
        // The translate toggle appends the Chinese text to the content.
        assertTrue(((TextView) activity.findViewById(R.id.tv_content)).getText().toString().endsWith("小熊过河去找朋友。"));
        tap(activity, R.id.book_en_follow_challenge);
        Intent read = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, read.getIntExtra("BOOK_TYPE", 0));
        // The follow challenge passes BOOK_TYPE 2, the challenge flag and the book entity.
        assertTrue(read.getBooleanExtra("FOLLOW_CHALLENGE", false));
        assertNotNull(read.getSerializableExtra("BOOK_ENTITY"));
    }
}
