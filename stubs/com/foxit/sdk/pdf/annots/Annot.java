// Plain stand-in for Foxit PDF SDK's annotation (not served here): its type, its content text, the
// page it is on and its rectangle in page space (empty until move() places it).
package com.foxit.sdk.pdf.annots;

import com.foxit.sdk.PDFException;
import com.foxit.sdk.common.fxcrt.RectF;
import com.foxit.sdk.pdf.PDFPage;

public class Annot {

    private final PDFPage page;
    private final int type;
    private final String content;
    private RectF rect = new RectF();

    public Annot(PDFPage page, int type, String content) {
        this.page = page;
        this.type = type;
        this.content = content;
    }

    public int getType() throws PDFException {
        return type;
    }

    public String getContent() throws PDFException {
        return content;
    }

    public PDFPage getPage() throws PDFException {
        return page;
    }

    public RectF getRect() throws PDFException {
        return rect;
    }

    public boolean move(RectF rect) throws PDFException {
        this.rect = rect;
        return true;
    }
}
