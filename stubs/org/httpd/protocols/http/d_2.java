// Stand-in for the server class of the renamed NanoHTTPD fork the tree uses (org.httpd, not served),
// keeping the short names VideoProxyServer calls. It hands the HTTP work on to the served NanoHTTPD
// 2.3.1 (fi.iki.elonen): j(handler) installs the request handler, f(timeout, daemon) starts
// listening, a() gives the listening port.
package org.httpd.protocols.http;

import java.io.IOException;

import fi.iki.elonen.NanoHTTPD;
import handler.RequestHandler;

public class d_2 extends NanoHTTPD {

    private RequestHandler<c_2, org.httpd.protocols.http.response.d_2> handler;

    public d_2(int port) {
        super(port);
    }

    public void j(RequestHandler<c_2, org.httpd.protocols.http.response.d_2> handler) {
        this.handler = handler;
    }

    public void f(int timeout, boolean daemon) throws IOException {
        start(timeout, daemon);
    }

    public int a() {
        return getListeningPort();
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (handler == null) {
            return super.serve(session);
        }
        return handler.handle(new c_2(session));
    }
}
