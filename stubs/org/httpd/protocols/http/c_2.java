// Stand-in for the session type of the renamed NanoHTTPD fork the tree uses (org.httpd, not served),
// keeping the short name VideoProxyServer calls: a() gives the request headers (names in lower
// case). It wraps a session of the served NanoHTTPD 2.3.1.
package org.httpd.protocols.http;

import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

public class c_2 {

    private final NanoHTTPD.IHTTPSession session;

    c_2(NanoHTTPD.IHTTPSession session) {
        this.session = session;
    }

    public Map<String, String> a() {
        return session.getHeaders();
    }

    @Override
    public String toString() {
        return session.getMethod() + " " + session.getUri() + " " + session.getHeaders();
    }
}
