// Stand-in for the screenshot callback interface the tree implements (bare package `callback`; no
// registry serves it). Written from ScreenshotCallback: onBitmap receives the captured screen, or
// null when nothing was captured.
package callback;

import com.pelbelor.xxxx.aphone.entity.ScreenBitmap;

public interface ScreenBitmapCallback {
    void onBitmap(ScreenBitmap screenBitmap);
}
