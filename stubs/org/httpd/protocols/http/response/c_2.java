// Stand-in for the response-completion callback of the renamed NanoHTTPD fork the tree uses
// (org.httpd, not served): a() runs once the response has been sent in full.
package org.httpd.protocols.http.response;

public interface c_2 {
    void a();
}
