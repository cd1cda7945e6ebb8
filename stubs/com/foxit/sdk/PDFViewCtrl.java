// Plain stand-in for Foxit PDF SDK's document view (the licence-keyed rendering engine is not
// served here). A View that keeps the document it was given (setDoc, or openDoc reading a file or
// content Uri into a PDFDoc), the current page, the page layout mode and spacing, and its
// listeners; it tells the document listeners when a document opens (a null document with error 1
// where opening failed) and closes. Pages are not drawn.
package com.foxit.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;

import com.foxit.sdk.pdf.PDFDoc;
import com.foxit.uiextensions.UIExtensionsManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PDFViewCtrl extends View {

    public interface IDocEventListener {
        void onDocWillOpen();

        void onDocOpened(PDFDoc doc, int errorCode);

        void onDocWillClose(PDFDoc doc);

        void onDocClosed(PDFDoc doc, int errorCode);

        void onDocWillSave(PDFDoc doc);

        void onDocSaved(PDFDoc doc, int errorCode);
    }

    public interface IPageEventListener {
    }

    public interface IDoubleTapEventListener {
    }

    private final List<IDocEventListener> docListeners = new CopyOnWriteArrayList<>();
    private final List<IPageEventListener> pageListeners = new CopyOnWriteArrayList<>();
    private final List<IDoubleTapEventListener> doubleTapListeners = new CopyOnWriteArrayList<>();
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private UIExtensionsManager uiExtensionsManager;
    private volatile PDFDoc doc;
    private int currentPage;
    private int pageLayoutMode;
    private int pageSpacing;

    public PDFViewCtrl(Context context) {
        super(context);
    }

    public void setUIExtensionsManager(UIExtensionsManager manager) {
        this.uiExtensionsManager = manager;
    }

    public UIExtensionsManager getUIExtensionsManager() {
        return uiExtensionsManager;
    }

    public void registerDocEventListener(IDocEventListener listener) {
        docListeners.add(listener);
    }

    public void unregisterDocEventListener(IDocEventListener listener) {
        docListeners.remove(listener);
    }

    public void registerPageEventListener(IPageEventListener listener) {
        pageListeners.add(listener);
    }

    public void unregisterPageEventListener(IPageEventListener listener) {
        pageListeners.remove(listener);
    }

    public void registerDoubleTapEventListener(IDoubleTapEventListener listener) {
        doubleTapListeners.add(listener);
    }

    public void unregisterDoubleTapEventListener(IDoubleTapEventListener listener) {
        doubleTapListeners.remove(listener);
    }

    public void setPageSpacing(int spacing) {
        this.pageSpacing = spacing;
    }

    public int getPageSpacing() {
        return pageSpacing;
    }

    public void setPageLayoutMode(int mode) {
        this.pageLayoutMode = mode;
    }

    public int getPageLayoutMode() {
        return pageLayoutMode;
    }

    public void setDoc(PDFDoc doc) {
        for (IDocEventListener l : docListeners) {
            l.onDocWillOpen();
        }
        this.doc = doc;
        currentPage = 0;
        for (IDocEventListener l : docListeners) {
            l.onDocOpened(doc, doc == null ? 1 : 0);
        }
    }

    public PDFDoc getDoc() {
        return doc;
    }

    public void openDoc(String path, byte[] password) {
        try {
            openDoc(new FileInputStream(new File(path)), password);
        } catch (IOException e) {
            setDoc(null);
        }
    }

    public void openDoc(Uri uri, byte[] password) {
        try {
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("nothing at " + uri);
            }
            openDoc(in, password);
        } catch (IOException | RuntimeException e) {
            setDoc(null);
        }
    }

    private void openDoc(InputStream in, byte[] password) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        PDFDoc opened = new PDFDoc(bytes.toByteArray());
        try {
            opened.load(password);
        } catch (PDFException e) {
            opened = null;
        }
        setDoc(opened);
    }

    public void closeDoc() {
        PDFDoc closing = doc;
        for (IDocEventListener l : docListeners) {
            l.onDocWillClose(closing);
        }
        doc = null;
        currentPage = 0;
        for (IDocEventListener l : docListeners) {
            l.onDocClosed(closing, 0);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Moves to the page when the open document has it. */
    public void gotoPage(int index) {
        try {
            if (doc != null && index >= 0 && index < doc.getPageCount()) {
                currentPage = index;
                invalidate();
            }
        } catch (PDFException e) {
            // an unloaded document has no pages to go to
        }
    }

    /**
     * This stub ignores pageIndex and invalidates rect as plain view coordinates, unlike Foxit's
     * PDFViewCtrl, which refreshes that area on the given page.
     */
    public void refresh(int pageIndex, Rect rect) {
        invalidate(rect);
    }

    public void removeTask(Task task) {
        tasks.remove(task);
    }
}
