/*
 * Declares what the book's screens call on the view: paging and layout mode, reading, setting and
 * refreshing annotations by page, loading IModule features, registering double-tap and page
 * listeners, and destory.
 */
package com.velvalix.frame.pepbook.listener;

import com.foxit.sdk.pdf.PDFPage;
import com.foxit.sdk.pdf.annots.Annot;

import java.util.List;

/** The book view's pages and annotations as its screens use them. */
public interface IViewControl {
    int getCurrentPage();

    int getCurrentPageIndex();

    PDFPage getPage(int index);

    Annot getCurrentAnnot();

    void destory();

    Annot findMarkedAnnot();

    void setPageLayoutMode(int mode);

    void gotoPage(int index);

    List<Annot> getAnnots(int index);

    void refreshAnnot(Annot annot);

    void loadModule(IModule module);

    void registerDoubleTapListener(DoubleTapListener listener);

    void refresh();

    void registerPageEventListener(PageEventListener listener);

    void setCurrentAnnot(Annot annot);
}
