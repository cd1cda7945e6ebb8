/*
 * Tests VideoProxyServer, which answers HTTP requests made to getLocalUrl(). With its first
 * argument true it relays the address given to setUrl; with false it serves the file at the local
 * path. play acts as a player: it sends an optional Range header and returns the status,
 * Content-Range and content type, collecting the body when the status is below 400. The
 * CacheListener logs into calls, showing when caching was requested and when an error was
 * reported. tearDown stops the proxy after each test, so every test must assign proxy.
 */
package com.velvalix.frame.playservice.encode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelbelor.xxxx.aphone.common.ApiServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cache.CacheListener;

/** The local video proxy: a player's requests for getLocalUrl() answered from the remote url or a local file. */
@RunWith(RobolectricTestRunner.class)
public class VideoProxyServerTest {
    @Rule
    public final ApiServerRule server = new ApiServerRule();
    @Rule
    public final TemporaryFolder dir = new TemporaryFolder();

    /**
     * Records listener calls in order: "cache <localPath>" for each startCache call and "error"
     * for each onError call.
     */
    private final List<String> calls = new ArrayList<>();
    private VideoProxyServer proxy;
    private final CacheListener listener = new CacheListener() {
        public void startCache(String localPath, String url) {
            calls.add("cache " + localPath);
        }

        public void onError() {
            calls.add("error");
        }
    };

    @After
    public void tearDown() {
        proxy.stop();
    }

    /** A player's GET with an optional Range: the status, Content-Range and body. */
    private static String[] play(String url, String range, ByteArrayOutputStream body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (range != null) {
            c.setRequestProperty("Range", range);
        }
        int status = c.getResponseCode();
        // The body is read only for statuses below 400, because getInputStream throws for error
        // statuses.
        if (status < 400) {
            try (InputStream in = c.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
        }
        // Returns status, Content-Range and content type in that order; the tests index into the
        // array as 0, 1 and 2.
        return new String[]{String.valueOf(status), c.getHeaderField("Content-Range"), c.getContentType()};
    }

    @Test
    public void remoteVideoIsServedWholeAndFromARange() throws Exception {
        // The clip is 4096 bytes long, as the Content-Range asserted below shows.
        byte[] video = Files.readAllBytes(new File("stubs/server/video_clip.mp4").toPath());
        proxy = new VideoProxyServer(true, false, listener, 0, 5000);
        proxy.setUrl(server.server.host() + "video_clip.mp4");
        proxy.setLocalPath("cache/video_clip.mp4");
        // The local URL ends with the local path, so the request path carries it to the proxy.
        assertTrue(proxy.getLocalUrl().endsWith("/cache/video_clip.mp4"));

        ByteArrayOutputStream whole = new ByteArrayOutputStream();
        // A range starting at 0 with no end is answered as a whole response: status 200 and every
        // byte.
        assertEquals("200", play(proxy.getLocalUrl(), "bytes=0-", whole)[0]);
        assertArrayEquals(video, whole.toByteArray());

        ByteArrayOutputStream part = new ByteArrayOutputStream();
        String[] answer = play(proxy.getLocalUrl(), "bytes=1000-", part);
        assertEquals("206", answer[0]);
        // Starting at byte 1000 of a 4096-byte clip gives the range 1000-4095 and 3096 bytes of
        // body.
        assertEquals("bytes 1000-4095/4096", answer[1]);
        assertEquals("video/mp4", answer[2]);
        assertArrayEquals(Arrays.copyOfRange(video, 1000, video.length), part.toByteArray());
        // The short sleep lets listener calls finish before the list is compared. Each of the two
        // requests produced one startCache call with the local path.
        Thread.sleep(100);
        assertEquals(Arrays.asList("cache cache/video_clip.mp4", "cache cache/video_clip.mp4"), calls);
    }

    @Test
    public void aFirstRequestFromARangeIsServed() throws Exception {
        byte[] video = Files.readAllBytes(new File("stubs/server/video_clip.mp4").toPath());
        proxy = new VideoProxyServer(true, false, listener, 0, 5000);
        proxy.setUrl(server.server.host() + "video_clip.mp4");
        proxy.setLocalPath("cache/video_clip.mp4");

        ByteArrayOutputStream part = new ByteArrayOutputStream();
        // A range request that is the first request of all, with no earlier whole fetch, still
        // gets the 206 slice.
        String[] answer = play(proxy.getLocalUrl(), "bytes=1000-", part);
        assertEquals("206", answer[0]);
        assertEquals("bytes 1000-4095/4096", answer[1]);
        assertArrayEquals(Arrays.copyOfRange(video, 1000, video.length), part.toByteArray());
    }

    @Test
    public void localFileIsServedFromARange() throws Exception {
        File file = dir.newFile("lesson.mp4");
        Files.write(file.toPath(), "0123456789abcdefghij".getBytes("US-ASCII"));
        // The first argument false serves the local file directly, so no setUrl call is needed.
        proxy = new VideoProxyServer(false, false, listener, 0, 5000);
        proxy.setLocalPath(file.getPath());

        ByteArrayOutputStream part = new ByteArrayOutputStream();
        String[] answer = play(proxy.getLocalUrl(), "bytes=5-", part);
        assertEquals("206", answer[0]);
        // A 20-byte file read from offset 5 gives bytes 5-19/20, which is the 15 characters
        // "56789abcdefghij".
        assertEquals("bytes 5-19/20", answer[1]);
        assertEquals("56789abcdefghij", part.toString("US-ASCII"));
    }

    @Test
    public void aBadRemoteStatusIsReportedAsAnError() throws Exception {
        proxy = new VideoProxyServer(true, false, listener, 0, 5000);
        proxy.setUrl(server.server.host() + "no_such_video.mp4");
        proxy.setLocalPath("cache/no_such_video.mp4");

        // The server has no such file. The proxy answers 500 and calls onError once, with no
        // startCache before it.
        String[] answer = play(proxy.getLocalUrl(), null, new ByteArrayOutputStream());
        assertEquals("500", answer[0]);
        assertEquals(Arrays.asList("error"), calls);
    }
}
