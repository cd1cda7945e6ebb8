// Stand-in for the Foxit UI Extensions' annotation helper (not served here): createAnnot gives the
// annotation to work with for a given one; with no typed annotation classes here, that is the same
// annotation.
package com.foxit.uiextensions.utils;

import com.foxit.sdk.pdf.annots.Annot;

public final class AppAnnotUtil {

    private AppAnnotUtil() {
    }

    public static Annot createAnnot(Annot annot) {
        return annot;
    }
}
