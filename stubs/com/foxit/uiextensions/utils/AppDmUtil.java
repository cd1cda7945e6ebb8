// Stand-in for the Foxit UI Extensions' geometry helper (not served here): a float rectangle to the
// integer rectangle with the nearest edges.
package com.foxit.uiextensions.utils;

import android.graphics.Rect;
import android.graphics.RectF;

public final class AppDmUtil {

    private AppDmUtil() {
    }

    public static Rect rectFToRect(RectF rectF) {
        Rect rect = new Rect();
        rectF.round(rect);
        return rect;
    }
}
