// Stand-in for the response of the renamed NanoHTTPD fork the tree uses (org.httpd, not served),
// keeping the short names VideoProxyServer calls: g(status, mime, data, length) makes a
// fixed-length response, r(callback) sets what runs once the whole body has been sent. It is a
// response of the served NanoHTTPD 2.3.1, which does the sending and adds headers (and drops a
// failed send with a log line, so the body's bytes are counted to tell a full send).
package org.httpd.protocols.http.response;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import fi.iki.elonen.NanoHTTPD;

public class d_2 extends NanoHTTPD.Response {

    private final long length;
    private final CountingStream body;
    private c_2 onSent;

    private d_2(Status status, String mimeType, CountingStream body, long length) {
        super(status, mimeType, body, length);
        this.body = body;
        this.length = length;
    }

    public static d_2 g(Status status, String mimeType, InputStream data, long length) {
        return new d_2(status, mimeType, new CountingStream(data), length);
    }

    public void r(c_2 onSent) {
        this.onSent = onSent;
    }

    @Override
    protected void send(OutputStream outputStream) {
        super.send(outputStream);
        if (onSent != null && (length < 0 ? body.ended : body.count >= length)) {
            onSent.a();
        }
    }

    private static final class CountingStream extends FilterInputStream {
        long count;
        boolean ended;

        CountingStream(InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            int b = super.read();
            if (b < 0) {
                ended = true;
            } else {
                count++;
            }
            return b;
        }

        @Override
        public int read(byte[] buffer, int offset, int len) throws IOException {
            int n = super.read(buffer, offset, len);
            if (n < 0) {
                ended = true;
            } else {
                count += n;
            }
            return n;
        }
    }
}
