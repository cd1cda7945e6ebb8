// Stand-in for the server class of the renamed NanoHTTPD fork the tree uses (org.httpd, not served),
// over the served NanoHTTPD 2.3.1 (fi.iki.elonen), which does the HTTP work: setHTTPHandler(handler)
// installs the handler that each request's session is handed to.
package org.httpd.protocols.http;

import fi.iki.elonen.NanoHTTPD;
import handler.RequestHandler;

public class d_2 extends NanoHTTPD {

    private RequestHandler<IHTTPSession, org.httpd.protocols.http.response.d_2> handler;

    public d_2(int port) {
        super(port);
    }

    public void setHTTPHandler(RequestHandler<IHTTPSession, org.httpd.protocols.http.response.d_2> handler) {
        this.handler = handler;
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (handler == null) {
            return super.serve(session);
        }
        return handler.handle(session);
    }
}
