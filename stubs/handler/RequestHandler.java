// Stand-in for the request-handler interface of the renamed NanoHTTPD fork the tree uses
// (package `handler`; no registry serves the fork). Written from VideoProxyServer: the server hands
// each request to handle() and sends back what it returns.
package handler;

public interface RequestHandler<I, O> {
    O handle(I input);
}
