/*
 * Shows a PDF book inside an Android activity and exposes page, annotation and refresh queries
 * over the PDF SDK's view control and its UI extensions manager. initView must run first: it
 * builds the view control and manager, attaches the UI to the given layout and registers the
 * annotation and document listeners. openBook then loads the book from in-memory bytes, a local
 * file, a URI or a download, and docListener's onDocOpened stores the opened document in pdfDoc
 * and reports to the BookLoadListener. The query methods check the view, document and manager for
 * null and return 0, null or an empty list until a document is open. destory closes the document
 * and then releases every listener, view and reference.
 */
package com.velvalix.frame.pepbook.view;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.foxit.sdk.PDFException;
import com.foxit.sdk.PDFViewCtrl;
import com.foxit.sdk.common.Range;
import com.foxit.sdk.fdf.FDFDoc;
import com.foxit.sdk.pdf.PDFDoc;
import com.foxit.sdk.pdf.PDFPage;
import com.foxit.sdk.pdf.annots.Annot;
import com.foxit.uiextensions.UIExtensionsManager;
import com.foxit.uiextensions.annots.AnnotEventListener;
import com.foxit.uiextensions.config.Config;
import com.foxit.uiextensions.utils.AppAnnotUtil;
import com.foxit.uiextensions.utils.AppDmUtil;
import com.velvalix.frame.download.DownloadManger;
import com.velvalix.frame.download.callback.DownloadCallback;
import com.velvalix.frame.download.data.DownloadData;
import com.velvalix.frame.pepbook.PepBookManager;
import com.velvalix.frame.pepbook.bean.PepBook;
import com.velvalix.frame.pepbook.listener.BookLoadListener;
import com.velvalix.frame.pepbook.listener.CloseListener;
import com.velvalix.frame.pepbook.listener.DoubleTapListener;
import com.velvalix.frame.pepbook.listener.IModule;
import com.velvalix.frame.pepbook.listener.IViewControl;
import com.velvalix.frame.pepbook.listener.PageEventListener;
import com.velvalix.frame.pepbook.listener.ViewControlListener;
import com.velvalix.frame.pepbook.listener.ViewTask;
import com.velvalix.frame.pepbook.utils.AnnotRectUtil;
import com.velvalix.frame.pepbook.utils.PasswordUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most public methods may be called at any time: each checks pdfViewCtrl and the document first,
 * so calls made before initView or after destory do nothing.
 */
public class PepViewControl implements IViewControl {
    /**
     * Created in initView together with pdfViewCtrl and set to null again in releaseResources.
     */
    private UIExtensionsManager uiExtManager;
    Activity activity;
    private ViewGroup containerView;
    private BookLoadListener bookListener;
    CloseListener closeListener;
    private PepBook book;
    private Handler handler;
    /**
     * Set by the first closeDocument call; a later call takes the notify branch instead of closing
     * again.
     */
    private boolean closed;
    /**
     * Keeps the close notification in closeDocument's second branch to a single call.
     */
    private boolean closeNotified;
    /**
     * Kept so releaseResources can unregister each listener from the view before the view is
     * dropped.
     */
    List<PageEventListener> pageListeners = new ArrayList<>();
    List<DoubleTapListener> doubleTapListeners = new ArrayList<>();

    /**
     * When true, a book that exists only as a URL is opened directly from the parsed Uri instead
     * of being downloaded first.
     */
    private boolean openByUri = false;
    /**
     * Any task listed here is removed from the view control in closeDocument before the document
     * is closed.
     */
    private List<ViewTask> tasks = new ArrayList<>();

    /**
     * The first call removes pending tasks, drops pdfDoc and closes the document in the view; each
     * later call only tells closeListener, once.
     */
    private void closeDocument() {
        if (!closed) {
            if (tasks.size() > 0) {
                for (ViewTask task : tasks) {
                    if (pdfViewCtrl != null) {
                        pdfViewCtrl.removeTask(task);
                    }
                }
                tasks.clear();
            }
            if (pdfDoc != null) {
                pdfDoc = null;
            }
            // A failure in closeDoc is only logged, so closed is still set and the rest of destory
            // still runs.
            try {
                if(pdfViewCtrl != null){
                    pdfViewCtrl.closeDoc();
                }
            } catch (Exception e) {
                Log.e("PDFClose", "CloseEecption " + System.currentTimeMillis());
            }
            closed = true;
        }else {
            if (closeListener != null && !closeNotified) {
                closeNotified = true;
                closeListener.onClose();
            }
        }
    }

    /**
     * Returns early once pdfViewCtrl is null, so a second call does nothing. Listeners are
     * unregistered while pdfViewCtrl is still set, and only then are the references cleared.
     */
    private void releaseResources() {
        if (pdfViewCtrl == null) {
            return;
        }
        handler.removeCallbacks(null);
        handler = null;
        pdfViewCtrl.unregisterDocEventListener(docListener);
        if (uiExtManager != null) {
            uiExtManager.getDocumentManager().unregisterAnnotEventListener(annotListener);
        }
        docListener = null;

        for (PDFViewCtrl.IPageEventListener listener : pageListeners) {
            pdfViewCtrl.unregisterPageEventListener(listener);
        }
        pageListeners.clear();

        for (DoubleTapListener listener : doubleTapListeners) {
            pdfViewCtrl.unregisterDoubleTapEventListener(listener);
        }
        doubleTapListeners.clear();

        // uiExtManager is not null-checked here because initView assigns it together with
        // pdfViewCtrl, which was checked above.
        uiExtManager.onDestroy(activity);
        activity = null;
        uiExtManager = null;
        pdfViewCtrl = null;
        book = null;

        // containerView may be the parent of the layout passed to initView, in which case this
        // removes that layout itself from its parent.
        if (containerView != null) {
            containerView.removeAllViews();
        }
        containerView = null;
        closeListener = null;
        bookListener = null;
    }

    @Override
    public int getCurrentPage() {
        if (pdfViewCtrl != null && pdfViewCtrl.getDoc() != null) {
            return pdfViewCtrl.getCurrentPage();
        }
        return 0;
    }

    @Override
    public int getCurrentPageIndex() {
        if (pdfDoc != null) {
            if (pdfViewCtrl != null && pdfViewCtrl.getDoc() != null) {
                return pdfViewCtrl.getCurrentPage();
            }

        }
        return 0;
    }

    @Override
    public PDFPage getPage(int index) {
        try {
            if (pdfViewCtrl != null && pdfViewCtrl.getDoc() != null) {
                return pdfViewCtrl.getDoc().getPage(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public Annot getCurrentAnnot() {
        if (pdfDoc != null && pdfViewCtrl != null && pdfViewCtrl.getDoc() != null && uiExtManager != null
                && uiExtManager.getDocumentManager() != null) {
            return uiExtManager.getDocumentManager().getCurrentAnnot();
        }
        return null;
    }

    @Override
    public void destory() {
        try {
            if (pdfViewCtrl != null) {
                closeDocument();
                releaseResources();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches from the current page on for the first annotation whose JSON content is flagged with "1".
     */
    @Override
    public Annot findMarkedAnnot() {
        if (pdfDoc != null && pdfViewCtrl != null && pdfViewCtrl.getDoc() != null && uiExtManager != null
                && pdfDoc != null) {
            try {
                // Pages before the current one are never searched.
                int curpageIndex = getCurrentPageIndex();
                int count = pdfDoc.getPageCount();
                for (int i = curpageIndex; i < count; i++) {
                    if (pdfDoc.getPage(i) != null && pdfDoc.getPage(i).getAnnotCount() != 0) {
                        int annotCount = pdfDoc.getPage(i).getAnnotCount();
                        for (int j = 0; j < annotCount; j++) {
                            String tempString = pdfDoc.getPage(i).getAnnot(j).getContent();
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(tempString);
                            } catch (JSONException e) {
                                // A plain note is not JSON and carries no mark.
                                continue;
                            }
                            // optString falls back to "0", so an annotation whose JSON lacks the
                            // key counts as unmarked.
                            if (jsonObject.optString("", "0").equals("1")) {
                                return pdfDoc.getPage(i).getAnnot(j);
                            }
                        }

                    }
                }
            } catch (PDFException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }



    @Override
    public void setPageLayoutMode(int i) {
        // Does nothing before initView has created the view control.
        if(pdfViewCtrl == null){
            return;
        }
        pdfViewCtrl.setPageLayoutMode(i);
    }

    /**
     * Must be called before openBook, loadModule or any listener registration, since all of them
     * need pdfViewCtrl.
     */
    public void initView(Activity activity, ViewGroup contentView, Config config) {

        handler = new Handler();
        this.activity = activity;
        activity.getApplicationContext();
        // When contentView has a parent, that parent becomes containerView, and releaseResources
        // later clears all of its children.
        ViewParent viewParent = contentView.getParent();
        if (viewParent != null) {
            containerView = (ViewGroup) viewParent;
        } else {
            containerView = contentView;
        }
        pdfViewCtrl = new PDFViewCtrl(activity.getApplicationContext());
        if (config == null) {
            uiExtManager = new UIExtensionsManager(activity.getApplicationContext(), pdfViewCtrl);
        } else {
            uiExtManager = new UIExtensionsManager(activity.getApplicationContext(), pdfViewCtrl, config);
        }
        // The built-in top and bottom toolbars are turned off so only the page view is shown.
        uiExtManager.enableTopToolbar(false);
        uiExtManager.enableBottomToolbar(false);
        pdfViewCtrl.setUIExtensionsManager(uiExtManager);
        uiExtManager.setAttachedActivity(activity);
        // The manager's content view fills contentView completely.
        contentView.addView(uiExtManager.getContentView(), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (uiExtManager != null) {
            uiExtManager.getDocumentManager().registerAnnotEventListener(annotListener);
        }
        // docListener delivers onDocOpened, which is the only place pdfDoc is assigned.
        pdfViewCtrl.registerDocEventListener(docListener);
        pdfViewCtrl.setPageSpacing(0);

    }
    /**
     * Tries the sources in order: in-memory bytes, then an existing file at the PDF path, then the
     * URL. When none applies, nothing is opened and no listener is called.
     */
    public void openBook(final PepBook book) {
        this.book = book;
        // Clears the active tool and selected annotation left over from the previous document
        // before a new one is loaded.
        resetAnnotState();
        try {
            // A null PDF path makes this File constructor throw, which the outer catch turns into
            // onLoadFailed.
            File bookPath = new File(book.getPdfPath());
            if(book.getPdfDatas() != null){
                // Loading from bytes and importing the FDF run on a new thread so they stay off
                // the UI thread.
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            PDFDoc doc = new PDFDoc(book.getPdfDatas());
                            // The password is derived from the book id, upper-cased and converted
                            // to bytes with the platform default charset.
                            doc.load((PasswordUtil.getPassword("" + book.getId() + "")).toUpperCase().getBytes());
                            if(!TextUtils.isEmpty(book.getFdfPath())){
                                FDFDoc fdfDoc = new FDFDoc(book.getFdfPath());
                                // Annotations from the FDF file are merged into the loaded
                                // document before it is shown; the FDF object is then released.
                                doc.importFromFDF(fdfDoc, 2, new Range());
                                fdfDoc.delete();
                            }
                            // The document is loaded here, but handed to the view and the
                            // listener on the UI thread.
                            activity.runOnUiThread(() -> pdfViewCtrl.setDoc(doc));
                        } catch (PDFException e1) {
                            // Exceptions on this thread never reach the outer catch, so the
                            // failure is posted to the listener on the UI thread here.
                            e1.printStackTrace();
                            if (bookListener != null) {
                                activity.runOnUiThread(() -> bookListener.onLoadFailed(book, e1.getMessage()));
                            }
                        }
                    }
                }.start();
            }else if (bookPath.exists()) {

                // An empty id opens the file with no password; otherwise the id-derived password
                // is used.
                String password = PasswordUtil.getPassword("" + book.getId() + "").toUpperCase();
                if (TextUtils.isEmpty(book.getId())) {
                    pdfViewCtrl.openDoc(book.getPdfPath(), null);
                } else {
                    pdfViewCtrl.openDoc(book.getPdfPath(), password.getBytes());
                }
            } else if (!TextUtils.isEmpty(book.getUrl())) {

                if (openByUri) {
                    String password = PasswordUtil.getPassword("" + book.getId() + "").toUpperCase();
                    Uri uri = Uri.parse(book.getUrl());
                    pdfViewCtrl.openDoc(uri, password.getBytes());
                } else {
                    // The download is written next to the final path with a ".temp" suffix, e.g.
                    // /books/a.pdf is fetched to /books/a.pdf.temp, so a partly downloaded file
                    // never sits at the real path.
                    File parent = bookPath.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    DownloadManger.getInstance(PepBookManager.getInstance().getContext());
                    DownloadManger.getInstance(PepBookManager.getInstance().getContext()).start(
                            new DownloadData(book.getUrl(), book.getPdfPath() + ".temp", "temp.pdf"),
                            new DownloadCallback() {
                                @Override
                                public void onStart(long totalSize1, long current, float percent) {

                                }

                                @Override
                                public void onProgress(long totalSize1, long current, float percent, String sp) {
                                    // Download progress is forwarded as the percentage reported by
                                    // the download manager.
                                    if (bookListener != null) {
                                        bookListener.onDownloadProgress(percent);
                                    }
                                }

                                @Override
                                public void onError(String msg) {
                                    Log.i("PepViewControl", "error is:" + msg);
                                    if (bookListener != null) {
                                        bookListener.onLoadFailed(book, msg);
                                    }
                                }

                                @Override
                                public void onFinish(File file) {
                                    try {
                                        // After the rename the file exists at the PDF path, so the
                                        // recursive openBook takes the local-file branch.
                                        file.renameTo(new File(book.getPdfPath()));
                                        openBook(book);
                                        bookListener.onDownloadFinished(book);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (bookListener != null) {
                                        bookListener.onLoadFailed(book, "cancel");
                                    }
                                }

                                @Override
                                public void onPause() {

                                }

                                @Override
                                public void onWait() {

                                }
                            });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (bookListener != null) {
                bookListener.onLoadFailed(book, e.getMessage());
            }
        }
    }

    private PDFViewCtrl pdfViewCtrl;
    /**
     * Set by annotListener for three annotation type codes and reset to false in onDocWillOpen.
     */
    private boolean annotChanged;

    public void registerListener(ViewControlListener listener) {

    }

    /**
     * Set this before openBook so that download progress, failures and the open result all reach
     * the listener.
     */
    public void setBookListener(BookLoadListener bookListener) {
        this.bookListener = bookListener;
    }

    /**
     * Assigned only in onDocOpened and cleared in closeDocument; most queries check it, so they
     * return defaults until the open callback arrives.
     */
    private PDFDoc pdfDoc;
    /**
     * Additions, modifications and deletions of annotations whose type is 9, 4 or 15 set
     * annotChanged; the will-delete and changed events are ignored.
     */
    AnnotEventListener annotListener = new AnnotEventListener() {

        @Override
        public void onAnnotAdded(PDFPage page, Annot annot) {

            try {
                // getType can throw a PDFException, which is printed, and the flag stays
                // unchanged.
                if (annot.getType() == 9
                        || annot.getType() == 4
                        || annot.getType() == 15) {
                    annotChanged = true;
                }
            } catch (PDFException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAnnotWillDelete(PDFPage arg0, Annot arg1) {
        }

        @Override
        public void onAnnotModified(PDFPage arg0, Annot annot) {

            try {
                if (annot.getType() == 9
                        || annot.getType() == 4
                        || annot.getType() == 15) {
                    annotChanged = true;
                }
            } catch (PDFException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAnnotDeleted(PDFPage arg0, Annot annot) {

            try {
                if (annot.getType() == 9
                        || annot.getType() == 4
                        || annot.getType() == 15) {
                    annotChanged = true;
                }
            } catch (PDFException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAnnotChanged(Annot arg0, Annot arg1) {

        }
    };
    /**
     * Turns the view's document events into BookLoadListener and CloseListener calls.
     */
    PDFViewCtrl.IDocEventListener docListener = new PDFViewCtrl.IDocEventListener() {

        @Override
        public void onDocSaved(PDFDoc arg0, int errorCode) {

        }

        @Override
        public void onDocOpened(PDFDoc pdfDocument, int errorCode) {

            // Runs before pdfDoc is replaced, so its document check still looks at the previous
            // document; on the first open pdfDoc is null and it does nothing.
            resetAnnotState();
            Log.i("PepViewControl", "onDocOpened");

            pdfDoc = pdfDocument;
            // A null document from the view is reported as a load failure rather than as opened.
            if (pdfDocument == null) {
                if (bookListener != null) {
                    bookListener.onLoadFailed(book, "load Fail doc is null ");
                }
            } else {
                try {
                    // A failure to read the page count is only printed, and onBookOpened is still
                    // called.
                    int pageCount = pdfDocument.getPageCount();
                    if (book != null) {
                        book.setTotalPage(pageCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bookListener != null) {
                    bookListener.onBookOpened(book);
                }
            }

        }

        // Notifies the book listener and then the close listener each time the view closes a
        // document.
        @Override
        public void onDocClosed(PDFDoc arg0, int errCode) {
            if (bookListener != null) {
                bookListener.onBookClosed(book);
            }
            if (closeListener != null) {
                closeListener.onClose();
            }
        }

        @Override
        public void onDocWillClose(PDFDoc arg0) {
        }

        @Override
        public void onDocWillOpen() {
            // Each new open starts with no recorded annotation change.
            annotChanged = false;
            Log.i("PepViewControl", "willopen");

        }

        @Override
        public void onDocWillSave(PDFDoc arg0) {
        }
    };

    /**
     * Needs initView first; after releaseResources, pdfViewCtrl is null and this call throws.
     */
    public View getRootView() {
        return pdfViewCtrl.getRootView();
    }

    /**
     * Acts only while a document is open; it first clears the current tool handler and then the
     * selected annotation, and any exception is printed and ignored.
     */
    public void resetAnnotState() {
        try {
            if (pdfDoc != null && pdfViewCtrl != null && pdfViewCtrl.getDoc() != null && uiExtManager != null
                    && uiExtManager.getDocumentManager() != null) {
                if (uiExtManager != null && uiExtManager.getCurrentToolHandler() != null) {
                    uiExtManager.setCurrentToolHandler(null);
                }
                if (uiExtManager != null && uiExtManager.getDocumentManager() != null
                        && uiExtManager.getDocumentManager().getCurrentAnnot() != null) {

                    uiExtManager.getDocumentManager().setCurrentAnnot(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void gotoPage(int index) {
        // Ignored until the view holds a document.
        if (pdfViewCtrl != null && pdfViewCtrl.getDoc() != null) {
            pdfViewCtrl.gotoPage(index);
        }
    }

    @Override
    public List<Annot> getAnnots(int index) {
        if (this.pdfDoc != null && pdfViewCtrl != null && pdfViewCtrl.getDoc() != null && pdfDoc != null) {
            try {
                PDFPage page = this.pdfDoc.getPage(index);
                if (page != null && page.getAnnotCount() > 0) {
                    List<Annot> annots = new ArrayList<Annot>();
                    for (int i = 0; i < page.getAnnotCount(); i++) {
                        annots.add(page.getAnnot(i));
                    }
                    return annots;
                }
            } catch (PDFException e) {
                e.printStackTrace();
            }
            return null;
        }
        return new ArrayList<Annot>();
    }

    @Override
    public void refreshAnnot(Annot annot) {
        if (annot == null ) {
            return;
        }
        if (pdfDoc != null && pdfViewCtrl != null && pdfViewCtrl.getDoc() != null) {

            try {
                // The annotation's float rectangle is converted to an integer Rect, which the
                // refresh call takes.
                pdfViewCtrl.refresh(annot.getPage().getIndex(), AppDmUtil.rectFToRect(AnnotRectUtil.getRect(annot)));
            } catch (PDFException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void loadModule(IModule module) {
        module.setViewControl(pdfViewCtrl);
        module.setUIExtensionsManager(uiExtManager);
        module.loadModule();
    }

    @Override
    public void registerDoubleTapListener(DoubleTapListener d) {
        if (pdfViewCtrl != null) {
            pdfViewCtrl.registerDoubleTapEventListener(d);
            doubleTapListeners.add(d);
        }
    }

    @Override
    public synchronized void refresh() {
        if (pdfDoc == null || pdfViewCtrl == null || pdfViewCtrl.getDoc() == null) {
            return;
        }
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when the view is not visible on screen, and then
        // nothing is redrawn.
        if (pdfViewCtrl.getGlobalVisibleRect(rect)) {
            pdfViewCtrl.refresh(pdfViewCtrl.getCurrentPage(), rect);
            if (pdfViewCtrl.getPageLayoutMode() == 3) {
                pdfViewCtrl.refresh(pdfViewCtrl.getCurrentPage() + 1, rect);
            }
        }
    }

    @Override
    public void registerPageEventListener(PageEventListener pageListener) {
        if (pdfViewCtrl != null) {
            pdfViewCtrl.registerPageEventListener(pageListener);
            pageListeners.add(pageListener);
        }
    }

    @Override
    public void setCurrentAnnot(Annot annot) {
        if (uiExtManager != null && uiExtManager.getDocumentManager() != null
                && pdfViewCtrl.getDoc() != null) {
            uiExtManager.getDocumentManager().setCurrentAnnot(AppAnnotUtil.createAnnot(annot));
        }
    }

}
