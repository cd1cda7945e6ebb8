// Stand-in for the cache callback of the vendored video-proxy component the tree uses (bare package
// `cache`; no registry serves it). Written from VideoProxyServer: startCache(localPath, url) asks
// for the video at url to be cached at localPath; onError() reports that the remote answered with
// an error status.
package cache;

public interface CacheListener {
    void startCache(String localPath, String url);

    void onError();
}
