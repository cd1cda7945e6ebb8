package com.pelbelor.xxxx.aphone.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows a picture large over the screen: the dimmed background and the big picture appear in the
 * container; a tap on either hides them again.
 */
public class ImageTransitionUtil {
    public static void showBigImage(Activity activity, ImageView thumb, final View container, final View bigBg, final ImageView big) {
        if (big.getDrawable() == null && thumb.getDrawable() != null) {
            big.setImageDrawable(thumb.getDrawable());
        }
        container.setVisibility(View.VISIBLE);
        bigBg.setVisibility(View.VISIBLE);
        big.setVisibility(View.VISIBLE);
        View.OnClickListener hide = v -> {
            big.setVisibility(View.GONE);
            bigBg.setVisibility(View.GONE);
        };
        big.setOnClickListener(hide);
        bigBg.setOnClickListener(hide);
    }
}
