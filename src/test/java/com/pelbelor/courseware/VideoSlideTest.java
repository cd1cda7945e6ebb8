/*
 * Drives a slide video through the course launcher under Robolectric. Each test writes a one-slide
 * course file with a single video shape, registers a duration and a preparing delay for the local
 * copy of that video with the shadow media player, and finds the slide view in the launched
 * activity. The play and await helpers interleave real sleeps with main-looper idling, so both
 * wall-clock work and looper work advance. The tests cover direct playback control, wait
 * conditions on a time and on the end, script blocks that start the video at an
 * hours-minutes-seconds point, a repeat-until-end loop, and cancelling that loop from another
 * thread.
 */
package com.pelbelor.courseware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.pelbelor.courseware.entity.ConditionBlock;
import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.courseware.entity.WaitBlockEntity;
import com.pelbelor.courseware.helper.BaseBlockHelper;
import com.pelbelor.courseware.util.PPTAudioPlayer.MediaState;
import com.pelbelor.xxxx.aphone.common.activity.CourseLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoSlideTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A one-slide courseware with a 10 s video shape "v1" (its copy in the resource folder) and the given block groups. */
    CoursewareSlideView openCourse(int durationMs, String blocksGroups) throws IOException {
        // Delegates with a preparing delay of 0.
        return openCourse(durationMs, 0, blocksGroups);
    }

    /** As above, the video taking preparingMs to be prepared. */
    CoursewareSlideView openCourse(int durationMs, int preparingMs, String blocksGroups) throws IOException {
        // TemporaryFolder.newFolder throws if the folder already exists, so each test can call
        // openCourse only once.
        File res = tmp.newFolder("res");
        File video = new File(res, "lesson.mp4");
        assertTrue(video.createNewFile());
        // The shadow player needs media info for each source it is given. This registers the file
        // URI of the local copy, whose name matches the last segment of the shape's video address.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse("file://" + video.getPath())),
                new ShadowMediaPlayer.MediaInfo(durationMs, preparingMs));
        File json = tmp.newFile("course.json");
        try (FileWriter out = new FileWriter(json)) {
            // One slide s1 with one video shape v1 at 640x360 and scale 1; AutoPlay false leaves
            // the video idle until a test or a block starts it. blocksGroups is spliced in as raw
            // JSON, so callers must pass an array.
            out.write("{\"slides\":[{\"id\":\"s1\",\"shapeList\":[{\"id\":\"v1\",\"name\":\"视频\","
                    + "\"video\":\"http://example.invalid/media/lesson.mp4\","
                    + "\"shapeStyle\":{\"X\":0,\"Y\":0,\"Width\":640,\"Height\":360,\"ScaleRatio\":1},"
                    + "\"extensionStyle\":{\"AutoPlay\":false}}],\"blocksGroups\":" + blocksGroups + "}]}");
        }
        // The launcher is handed the course file and the media folder through these two extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseLauncher.class)
                .putExtra("json_path", json.getPath()).putExtra("res_path", res.getPath());
        CourseLauncher launcher = Robolectric.buildActivity(CourseLauncher.class, intent).setup().get();
        return findSlide(launcher.getWindow().getDecorView());
    }

    /**
     * Searches depth-first in pre-order and returns the first CoursewareSlideView found, or null
     * when the tree holds none.
     */
    static CoursewareSlideView findSlide(View view) {
        if (view instanceof CoursewareSlideView) return (CoursewareSlideView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CoursewareSlideView found = findSlide(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the player's 100 ms progress timer tick while the video's clock moves on by ms. */
    static void play(long ms) throws InterruptedException {
        // Each 200 ms step sleeps 110 ms of real time and then advances the looper clock by 200
        // ms. For 3600 ms that is 18 steps. The last 150 ms sleep and idle flush whatever the
        // final tick posted.
        for (long t = 0; t < ms; t += 200) {
            Thread.sleep(110);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times, 20 ms apart, about 4 s of real time, idling the looper after each
        // sleep; the final assert fails the test when the condition never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static WaitBlockEntity waitFor(PPTVideoView video, String type, long time) {
        // The video's tag holds a WaitBlockEntity, and its shape is reused so the new condition
        // targets this same video.
        WaitBlockEntity wait = new WaitBlockEntity(((WaitBlockEntity) video.getTag()).shape);
        wait.blockCheck = new ConditionBlock();
        wait.blockCheck.type = type;
        // For VIDEO_TIME the time is in milliseconds (3000 for the 3 s mark below); VIDEO_END is
        // given 0.
        wait.blockCheck.time = time;
        return wait;
    }

    @Test
    public void slideVideoPlaysPausesSeeksPlaysASectionAndReportsToTheSlide() throws Exception {
        CoursewareSlideView slide = openCourse(10000, "[]");
        PPTVideoView video = (PPTVideoView) slide.getSlideViews().get(0);
        WaitBlockEntity atThreeSeconds = waitFor(video, ConditionBlock.VIDEO_TIME, 3000);
        WaitBlockEntity atEnd = waitFor(video, ConditionBlock.VIDEO_END, 0);
        slide.addConditionBlockToWaitList(atThreeSeconds);
        slide.addConditionBlockToWaitList(atEnd);
        // One idle lets preparation finish, after which the total label reads 00:10 for the 10000
        // ms duration.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MediaState.MEDIA_PREPARED, video.mMediaState);
        assertEquals("00:10", video.total.getText().toString());

        video.playVideo();
        // 3600 ms of play passes the 3 s mark but not the end. So only the time condition is
        // checked, and the current label, in whole seconds, reads 00:03.
        play(3600);
        assertTrue(video.isPlaying());
        assertTrue(atThreeSeconds.blockCheck.isChecked);
        assertFalse(atEnd.blockCheck.isChecked);
        assertEquals("00:03", video.current.getText().toString());

        video.pauseVideo();
        play(1000);
        assertEquals(MediaState.MEDIA_PAUSED, video.mMediaState);
        assertFalse(video.isPlaying());

        // The pupil drags the seek bar to 8 s and lets go.
        video.progress.setProgress(8000);
        // The seek is triggered through the listener's stop-tracking callback, as a finger lifting
        // off the bar would, once the bar has been set to 8000 ms.
        shadowOf(video.progress).getOnSeekBarChangeListener().onStopTrackingTouch(video.progress);
        play(400);
        assertEquals("00:08", video.current.getText().toString());

        // Plays from 2000 to 4000 ms. After 3000 ms of play the section is over and the video is
        // paused. The bar may read from 4000 up to 4600 ms, allowing for progress ticks that land
        // past the stop point.
        video.playVideoSection(2000, 4000);
        play(3000);
        assertEquals(MediaState.MEDIA_PAUSED, video.mMediaState);
        assertTrue(video.progress.getProgress() >= 4000 && video.progress.getProgress() < 4600);

        // Restarting at 9000 ms leaves 1000 ms of the 10000 ms video, so 1600 ms of play reaches
        // the end and checks the end condition.
        video.restart(9000);
        play(1600);
        assertEquals(MediaState.MEDIA_FINISHED, video.mMediaState);
        assertTrue(atEnd.blockCheck.isChecked);
    }

    /**
     * Plays v1 from 0 h 0 min 8 s to its end; the three IntInput values are hours, minutes and
     * seconds, in that order.
     */
    private static final String PLAY_AT_8S = "{'Type':'VideoBlockPlayFromTimeToEnd','Components':[{'Type':'ShapeChoose','TargetId':'v1'},"
            + "{'Type':'IntInput','Value':'0'},{'Type':'IntInput','Value':'0'},{'Type':'IntInput','Value':'8'}]}";
    /**
     * A repeat loop whose condition is v1 having played to its end; %s takes the loop's children
     * as a comma-separated list of blocks.
     */
    private static final String UNTIL_V1_ENDS = "{'Type':'ControlBlockTypeRepeatWhen','Components':[{'Type':'Condition','Condition':"
            + "{'Type':'VideoConditionPlayEnd','Components':[{'Type':'ShapeChoose','TargetId':'v1'}]}}],'ChidrenBlocks':[%s]}";
    /**
     * A wait block whose single FloatInput, filled in by %s, is its wait length.
     */
    private static final String WAIT = "{'Type':'ControlBlockTypeWait','Components':[{'Type':'FloatInput','Value':'%s'}]}";

    @Test
    public void slideScriptPlaysItsVideoFromHoursMinutesSeconds() throws Exception {
        // the script's first block runs as the slide shows, while the video is still being prepared
        CoursewareSlideView slide = openCourse(120000, 500, "[{'Blocks':[{'Type':'VideoBlockPlayFromTimeToEnd','Components':["
                + "{'Type':'ShapeChoose','TargetId':'v1'},{'Type':'IntInput','Value':'0'},{'Type':'IntInput','Value':'0'},{'Type':'IntInput','Value':'7'}]}]}]");
        PPTVideoView video = (PPTVideoView) slide.getSlideViews().get(0);

        // Preparing takes 500 ms here, so reaching MEDIA_STARTED shows the play request made
        // during preparation was still carried out.
        await(() -> video.mMediaState == MediaState.MEDIA_STARTED);
        play(1000);

        assertTrue(video.isPlaying());
        // The label reads 00:07, not 00:00, so playback began at the 7 s point.
        assertEquals("00:07", video.current.getText().toString());
    }

    @Test
    public void repeatUntilTheVideoEndsRunsItsChildrenUntilTheEnd() throws Exception {
        // The loop's children play v1 from 8 s and then wait 0.3; with a 10 s video the loop has 2
        // s of play left.
        CoursewareSlideView slide = openCourse(10000,
                "[{'Blocks':[" + String.format(UNTIL_V1_ENDS, PLAY_AT_8S + "," + String.format(WAIT, "0.3")) + "]}]");
        PPTVideoView video = (PPTVideoView) slide.getSlideViews().get(0);
        // The loop waits on the video's end, and its first child has started the video at 8 s.
        await(() -> slide.getWaitBlockList().size() == 1 && video.mMediaState == MediaState.MEDIA_STARTED);
        WaitBlockEntity untilEnd = slide.getWaitBlockList().get(0);
        assertFalse(untilEnd.blockCheck.isChecked);

        // Three seconds of looper time covers the 2 s from 8 s to 10 s, so the end condition
        // becomes checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(untilEnd.blockCheck.isChecked);
        // Once the end is seen, the loop finishes and its wait block leaves the slide's list.
        await(() -> slide.getWaitBlockList().isEmpty());
    }

    @Test
    public void cancelledRepeatStopsAfterTheRunningChild() throws Exception {
        CoursewareSlideView slide = openCourse(10000, "[]");
        // The repeat block is parsed directly with Gson, with one short wait as its only child,
        // and it runs outside any slide script.
        Presentation.Slide.BlocksGroup.BlockBean repeat = new Gson().fromJson(
                String.format(UNTIL_V1_ENDS, String.format(WAIT, "0.05")), Presentation.Slide.BlocksGroup.BlockBean.class);
        BaseBlockHelper helper = repeat.lookForHelper();
        // setData must come before execute; it gives the helper the slide's views, in which it
        // looks up v1, and the slide that holds the wait list.
        helper.setData(repeat, slide.getSlideViews(), slide, null, null);
        // execute runs on its own thread because the loop keeps going until v1 ends, and here the
        // video is never played.
        Thread script = new Thread(helper::execute);
        script.start();
        await(() -> slide.getWaitBlockList().size() == 1);

        helper.cancel();

        // Allows the script 2 s to finish. The thread must have ended and the wait block must be
        // gone, so cancel stops the loop and removes its wait entry.
        script.join(2000);
        assertFalse(script.isAlive());
        assertTrue(slide.getWaitBlockList().isEmpty());
    }
}
