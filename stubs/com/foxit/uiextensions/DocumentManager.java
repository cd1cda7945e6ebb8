// Plain stand-in for the Foxit UI Extensions' document manager (not served here): it keeps the
// current annotation and tells the annotation listeners when it changes.
package com.foxit.uiextensions;

import com.foxit.sdk.pdf.annots.Annot;
import com.foxit.uiextensions.annots.AnnotEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DocumentManager {

    private final List<AnnotEventListener> annotListeners = new CopyOnWriteArrayList<>();
    private Annot currentAnnot;

    DocumentManager() {
    }

    public void registerAnnotEventListener(AnnotEventListener listener) {
        annotListeners.add(listener);
    }

    public void unregisterAnnotEventListener(AnnotEventListener listener) {
        annotListeners.remove(listener);
    }

    public Annot getCurrentAnnot() {
        return currentAnnot;
    }

    public void setCurrentAnnot(Annot annot) {
        Annot last = currentAnnot;
        currentAnnot = annot;
        if (last != annot) {
            for (AnnotEventListener l : annotListeners) {
                l.onAnnotChanged(last, annot);
            }
        }
    }
}
