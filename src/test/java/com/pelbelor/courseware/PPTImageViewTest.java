/*
 * A Robolectric test, with native graphics, that PPTImageView loads a picture from a file path and
 * draws it over the view. A 4 by 4 PNG of one colour is written to the cache folder and set on a
 * 40 by 40 view. The centre pixel of the drawn view must then carry that colour.
 */
package com.pelbelor.courseware;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** A slide picture read from its file and drawn in the native graphics mode of the start's screenshot. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PPTImageViewTest {
    @Test
    public void pictureFileIsDrawnOverTheView() throws Exception {
        Bitmap source = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.rgb(0x21, 0x96, 0xF3));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "slide.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect and the colour reads back
            // exactly.
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        PPTImageView view = new PPTImageView(RuntimeEnvironment.getApplication());
        view.setPicture(file.getPath());
        view.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 40, 40);
        Bitmap screen = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // view.draw paints straight into the bitmap, so its pixel can be read at once.
        view.draw(new Canvas(screen));
        assertEquals(Color.rgb(0x21, 0x96, 0xF3), screen.getPixel(20, 20));
    }
}
