// Stand-in for the remote stream of the vendored video-proxy component the tree uses (bare package
// `remote`; no registry serves it). Written from VideoProxyServer: it opens the body of an answered
// HttpURLConnection and reports its length (the response's content length), the header offset
// before the video data, and the encode type. The vendor's encoding and its key are not known here:
// the stream carries no header (offset 0), reports the encode type it was given (-1: none known)
// and passes the bytes on unchanged; the key is kept for reading.
package remote;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class RemoteStream {

    private final RemoteInputStream inputStream;
    private final long length;
    private final String key;

    public RemoteStream(HttpURLConnection connection, String key, int alg) throws IOException {
        this.key = key;
        this.length = connection.getContentLengthLong();
        this.inputStream = new RemoteInputStream(connection.getInputStream(), alg);
    }

    public RemoteInputStream getInputStream() {
        return inputStream;
    }

    public long getLength() {
        return length;
    }

    public int getOffset() {
        return 0;
    }

    public String getKey() {
        return key;
    }

    /** The body of the remote answer, with the encode type it was opened with. */
    public static class RemoteInputStream extends FilterInputStream {

        private final int encodeType;

        RemoteInputStream(InputStream in, int encodeType) {
            super(in);
            this.encodeType = encodeType;
        }

        public int getEncodeType() {
            return encodeType;
        }
    }
}
