package com.velvalix.frame.pepbook.utils;

import android.graphics.RectF;

import com.foxit.sdk.PDFException;
import com.foxit.sdk.pdf.annots.Annot;

/** An annotation's rectangle as an Android RectF (top above bottom); empty when it can't be read. */
public final class AnnotRectUtil {
    private AnnotRectUtil() {
    }

    public static RectF getRect(Annot annot) {
        RectF rect = new RectF();
        try {
            com.foxit.sdk.common.fxcrt.RectF r = annot.getRect();
            rect.set(r.getLeft(), r.getTop(), r.getRight(), r.getBottom());
            rect.sort();
        } catch (PDFException e) {
            e.printStackTrace();
        }
        return rect;
    }
}
