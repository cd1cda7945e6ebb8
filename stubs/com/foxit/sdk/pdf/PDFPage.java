// Plain stand-in for Foxit PDF SDK's page (not served here): its index in the document and the
// annotations on it (none are parsed from the file; the list is empty unless something adds one).
package com.foxit.sdk.pdf;

import com.foxit.sdk.PDFException;
import com.foxit.sdk.pdf.annots.Annot;

import java.util.ArrayList;
import java.util.List;

public class PDFPage {

    private final PDFDoc doc;
    private final int index;
    private final List<Annot> annots = new ArrayList<>();

    PDFPage(PDFDoc doc, int index) {
        this.doc = doc;
        this.index = index;
    }

    public int getIndex() throws PDFException {
        return index;
    }

    public int getAnnotCount() throws PDFException {
        return annots.size();
    }

    public Annot getAnnot(int i) throws PDFException {
        if (i < 0 || i >= annots.size()) {
            throw new PDFException("no annotation " + i + " on page " + index);
        }
        return annots.get(i);
    }

    /** Puts an annotation of the given type and content on this page. */
    public Annot addAnnot(int type, String content) {
        Annot annot = new Annot(this, type, content);
        annots.add(annot);
        return annot;
    }
}
