/*
 * Serves video to a local HTTP client from one of two sources, chosen per request by cacheEnabled.
 * When enabled, the handler opens the remote url with a translated byte range and relays the
 * stream. Otherwise it reads the local file at localPath through DecodingInputStream. The
 * cacheEntries map links the two range methods: openRemoteStream records an entry per URL on its
 * first successful request, and resolveStartOffset and the handler read that entry's length,
 * encode type and offset. Set url, localPath and decodeKey before requests arrive, because the
 * handler reads them on every call.
 */
package com.velvalix.frame.playservice.encode;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.httpd.protocols.http.response.d_2;

import handler.RequestHandler;
import remote.RemoteStream;
import cache.CacheListener;

public class VideoProxyServer extends org.httpd.protocols.http.d_2 {

    private String localPath = "";
    private String url = "";
    private boolean cacheEnabled = false;
    private CacheListener cacheListener;
    /**
     * Used both as the value passed to start() and as the HTTP connect timeout for remote
     * requests.
     */
    private int connectTimeout = 15000;
    private String logTag = "MyHttpServer";
    /**
     * Keyed by remote URL. Entries are only added, never removed, so the first response for a URL
     * fixes its length and offset for all later requests.
     */
    private HashMap<String,CacheInfo> cacheEntries;
    private String decodeKey = "";

    public VideoProxyServer(boolean cacheEnabled, boolean flag, CacheListener listener, int port, int connectTimeout) {
        super(port);
        this.cacheEnabled = cacheEnabled;
        this.cacheListener = listener;
        // The handler is registered before start() so the server has it as soon as it begins
        // listening.
        this.setHTTPHandler(this.requestHandler);
        this.connectTimeout = connectTimeout;
        cacheEntries = new HashMap<String, CacheInfo>();
        try {
            this.start(connectTimeout, true);
        } catch (IOException e) {
            e.printStackTrace();
            // A server that cannot start makes the constructor fail instead of returning an
            // unusable object.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Returns null when the remote stream cannot be opened or the local file cannot be read;
     * exceptions are printed and swallowed.
     */
    private RequestHandler<IHTTPSession, d_2> requestHandler = new RequestHandler<IHTTPSession, d_2>() {
        @Override
        public d_2 handle(IHTTPSession session) {
            Map<String, String> map = session.getHeaders();
            String remoteRange = map.get("range");
            Log.d("MainActivity","" + session.toString() + remoteRange);

            d_2 rs = null;
            if (cacheEnabled) {
                RemoteStream rss = null;
                try {
                    // openRemoteStream resolves the range itself and creates the cache entry on a
                    // URL's first request, so the entry exists for the lookup below.
                    rss = openRemoteStream(session, getUrl());
                    if (rss != null) {
                        if (remoteRange == null) {
                            rs = d_2.g(Response.Status.OK
                                    , "video/mp4"
                                    , rss.getInputStream()
                                    , rss.getLength());
                        } else {
                            long start = resolveStartOffset(url, remoteRange);
                            // A resolved start of 0 is answered like a request with no range,
                            // sending the whole stream with its full length.
                            if (start == 0) {
                                rs = d_2.g(Response.Status.OK
                                        , "video/mp4"
                                        , rss.getInputStream()
                                        , rss.getLength());
                            } else {
                                Log.d(logTag, "get map" + url);
                                CacheInfo info = cacheEntries.get(url);
                                // Body length is what remains after start. With length 5000,
                                // offset 16 and a resolved start of 2064, off is 5000 + 16 − 2064
                                // = 2952.
                                long off = info.getLength() + info.getOffset() - start;
                                long c = info.getLength();

                                if (start > c) {
                                    cacheListener.startCache(localPath, url);
                                }

                                rs = d_2.g(Response.Status.PARTIAL_CONTENT
                                        , "video/mp4", rss.getInputStream() , off);
                                // The reported range removes the offset again: start 2064 and
                                // offset 16 give "bytes 2048-4999/5000".
                                rs.addHeader("Content-Range",
                                        String.format("bytes %d-%d/%d"
                                                , start - info.getOffset(), c - 1, c));

                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (rss != null) {
                        try {
                            rss.getInputStream().close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            } else {
                try {
                    File f = new File(getLocalPath());
                    InputStream is = new FileInputStream(f);
                    InputStream decodeIs = new DecodingInputStream(is, decodeKey, -1);
                    // The result of available() is used as the total size, both as the body length
                    // and in Content-Range.
                    int len = decodeIs.available();

                    if (remoteRange == null) {
                        rs = d_2.g(Response.Status.OK, "video/mp4",
                                decodeIs, len);
                    } else {
                        String patternstr = "bytes=(\\d+)-(\\d*)";
                        Pattern ppn = Pattern.compile(patternstr);
                        Matcher matcher = ppn.matcher(remoteRange);
                        // If the header does not match, group(1) throws IllegalStateException,
                        // which the catch below handles, leaving start at 0.
                        matcher.find();
                        long start = 0;
                        try {
                            start = Long.parseLong(matcher.group(1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (start > len) {
                            cacheListener.startCache(localPath, url);
                        }
                        // With len 1000 and "bytes=200-", 200 bytes are skipped and the body is
                        // 800 bytes, with Content-Range "bytes 200-999/1000".
                        decodeIs.skip(start);

                        rs = d_2.g(Response.Status.PARTIAL_CONTENT
                                , "video/mp4", decodeIs , len - start);
                        rs.addHeader("Content-Range",
                                String.format("bytes %d-%d/%d"
                                        , start, len - 1, len));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (rs != null) {
                // Passes an anonymous object whose a() calls startCache with whatever localPath
                // and url hold when it runs.
                rs.r(new org.httpd.protocols.http.response.c_2() {
                    @Override
                    public void a() {
                        cacheListener.startCache(localPath, url);
                    }
                });
            }
            return rs;
        }
    };

    /**
     * Maps a client range to the remote start offset using the cached entry for fileUrl. A null
     * header or a header with no match gives 0. With no entry, the parsed number is returned
     * unchanged.
     */
    private long resolveStartOffset(String fileUrl, String rangeStr) {
        long start;

        if (rangeStr == null) {
            return 0;
        }

        String reg = "bytes=(\\d+)-(\\d*)";
        Pattern ppn = Pattern.compile(reg);
        //" Headers:  range:  bytes=209715200-
        Matcher matcher = ppn.matcher(rangeStr);
        matcher.find();
        start = 0;
        try {
            start = Long.parseLong(matcher.group(1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        CacheInfo info = cacheEntries.get(fileUrl);
        Log.d(logTag, "start is:::::" + start);
        if (info != null) {
            // A start at or past the cached length falls back to the entry's offset; for example,
            // 6000 against length 5000 with offset 16 becomes 16.
            if (start >= info.getLength()) {
                start = info.getOffset();
            } else if (start > 0) {
                int offset = 0;
                // Only encode type 12 rounds down to a 1024-byte boundary. For example, 3000
                // becomes 2048 and then 2064 after adding offset 16. Other types add only the
                // offset, and a start of 0 is left as 0.
                if (info.getEncodeType() == 12) {
                    // align to a 1024-byte block
                    start -= start % 1024;
                    offset = info.getOffset();
                } else {
                    offset = info.getOffset();
                }

                start += offset;
            }
        }

        Log.d(logTag, "start is:" + start);

        return start;
    }

    /**
     * Returns null on a non-success status or an IOException. Only the non-success status path
     * calls onError and disconnects.
     */
    private RemoteStream openRemoteStream(IHTTPSession session, String fileUrl) {
        RemoteStream rs = null;
        try {
            HttpURLConnection httpConn = (HttpURLConnection) (new URL(fileUrl)).openConnection();
            httpConn.setConnectTimeout(connectTimeout);

            httpConn.setRequestMethod("GET");

            // The Range header is always open-ended from the resolved start, so the server is
            // asked for everything to the end.
            long start = resolveStartOffset(fileUrl, session.getHeaders().get("range"));

            httpConn.setRequestProperty("Range", "bytes=" + start +
                    "-");

            int responseCode = httpConn.getResponseCode();

            // Any 2xx or 3xx status is treated as success.
            if (responseCode >= 200 && responseCode < 400) {
                CacheInfo info = cacheEntries.get(fileUrl);
                // -1 is passed as the encode type when no entry exists yet.
                int alg = -1;

                if (info != null) {
                    alg = info.getEncodeType();
                }

                rs = new RemoteStream(httpConn, decodeKey, alg);

                // The entry is recorded on the first request for a URL; one that starts later
                // adds its start to the remaining length. Later ranged requests reuse its length,
                // encode type and offset.
                if (info == null) {
                    Log.d(logTag, "put map" + fileUrl);
                    // Stores the full length: a first request starting at 0 whose stream reports
                    // 5000 bytes is stored as 5000. If it started at 1000, it is stored as 6000.
                    cacheEntries.put(fileUrl, new CacheInfo(start + rs.getLength(),
                            rs.getInputStream().getEncodeType(), fileUrl, rs.getOffset()));
                }
            } else {
                cacheListener.onError();
                httpConn.disconnect();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return rs;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCacheEnabled(boolean cfg) {
        this.cacheEnabled = cfg;
    }

    /**
     * Clients request this address; the path part is localPath, and the handler ignores the
     * requested path when choosing what to serve.
     */
    public String getLocalUrl() {
        return "http://localhost:" + getListeningPort() +
                "/" + localPath;
    }

    public void setDecodeKey(String key) {
        decodeKey = key;
    }
}
