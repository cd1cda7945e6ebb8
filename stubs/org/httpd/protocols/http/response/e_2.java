// Stand-in for the response status of the renamed NanoHTTPD fork the tree uses (org.httpd, not
// served): the two statuses VideoProxyServer answers with, mapped to the served NanoHTTPD 2.3.1.
package org.httpd.protocols.http.response;

import fi.iki.elonen.NanoHTTPD;

public enum e_2 {
    OK(NanoHTTPD.Response.Status.OK),
    PARTIAL_CONTENT(NanoHTTPD.Response.Status.PARTIAL_CONTENT);

    final NanoHTTPD.Response.Status status;

    e_2(NanoHTTPD.Response.Status status) {
        this.status = status;
    }
}
