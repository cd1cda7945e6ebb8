package com.pelbelor.xxxx.aphone.util.screenshot;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Pictures made ready for a black-and-white printer.
 */
public class ScreenshotUtil {

    /**
     * Floyd–Steinberg dithering: the picture in black and white pixels, the grey levels spread as
     * error over the neighbours. Null for a null or empty picture.
     */
    public static Bitmap dither(Bitmap source) {
        if (source == null || source.getWidth() == 0 || source.getHeight() == 0) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] grey = new float[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            grey[i] = 0.299f * Color.red(p) + 0.587f * Color.green(p) + 0.114f * Color.blue(p);
        }
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x;
                float value = grey[i] < 128 ? 0 : 255;
                float err = grey[i] - value;
                pixels[i] = value == 0 ? Color.BLACK : Color.WHITE;
                if (x + 1 < w) {
                    grey[i + 1] += err * 7 / 16;
                }
                if (y + 1 < h) {
                    if (x > 0) {
                        grey[i + w - 1] += err * 3 / 16;
                    }
                    grey[i + w] += err * 5 / 16;
                    if (x + 1 < w) {
                        grey[i + w + 1] += err / 16;
                    }
                }
            }
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }
}
