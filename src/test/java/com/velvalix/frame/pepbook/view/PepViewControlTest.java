/*
 * Exercises PepViewControl with a listener that turns each callback into a string in events, so
 * the tests can assert on both content and order. setUp initialises PepBookManager, builds a plain
 * activity with a FrameLayout container, passes it to initView, and then sets the listener. Load
 * outcomes (opened, failed) go through record, which tags any callback delivered off the main
 * thread. An exact-text match therefore also proves delivery on the main thread. Books come from
 * three sources: a URL downloaded to a path, an existing local path, and bytes held in memory.
 */
package com.velvalix.frame.pepbook.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.foxit.sdk.pdf.annots.Annot;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.velvalix.frame.pepbook.PepBookManager;
import com.velvalix.frame.pepbook.bean.PepBook;
import com.velvalix.frame.pepbook.listener.BookLoadListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The PDF textbook control: a book from the stand-in server, from a local path and from bytes. */
@RunWith(RobolectricTestRunner.class)
public class PepViewControlTest {
    @Rule
    public final ApiServerRule server = new ApiServerRule();
    @Rule
    public final TemporaryFolder dir = new TemporaryFolder();

    /**
     * Holds the callbacks in the order they arrived; tests clear it between phases so each phase
     * checks only its own events.
     */
    private final List<String> events = new ArrayList<>();
    private PepViewControl control;

    @Before
    public void setUp() {
        PepBookManager.getInstance().init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        control = new PepViewControl();
        control.initView(activity, container, null);
        control.setBookListener(new BookLoadListener() {
            public void onLoadFailed(PepBook book, String msg) {
                record("failed " + book.getId() + ": " + msg);
            }

            public void onDownloadProgress(float percent) {
                events.add("progress " + (int) percent);
            }

            public void onDownloadFinished(PepBook book) {
                events.add("downloaded " + book.getId());
            }

            public void onBookOpened(PepBook book) {
                record("opened " + book.getId() + " " + book.getTotalPage());
            }

            public void onBookClosed(PepBook book) {
                events.add("closed " + book.getId());
            }
        });
    }

    /** A load's outcome, marked when it does not reach the main thread. */
    private void record(String event) {
        events.add(Looper.myLooper() == Looper.getMainLooper() ? event : event + " off the main thread");
    }

    private void awaitEvent(String prefix) throws Exception {
        // Downloads and byte loads finish asynchronously, so the test polls until an event with
        // the given prefix appears.
        ApiTestServer.await(() -> events.stream().anyMatch(e -> e.startsWith(prefix)));
    }

    @Test
    public void openFromUrlLocalPathAndBytesCountPagesAndGoToPage() throws Exception {
        // The file does not exist before the download; afterwards it must be a file with no
        // leftover sibling ".temp" file.
        File pdf = new File(dir.getRoot(), "books/601.pdf");
        PepBook book = new PepBook("601", server.server.host() + "pep_book.pdf", pdf.getPath());
        control.openBook(book);
        awaitEvent("downloaded");
        // The last three events must be progress 100, opened 601 3 and downloaded 601, so the book
        // opens before the download-finished callback arrives. On a mismatch the whole list is
        // printed.
        assertEquals(events.toString(), "progress 100", events.get(events.size() - 3));
        assertEquals("opened 601 3", events.get(events.size() - 2));
        assertTrue(pdf.isFile());
        assertFalse(new File(pdf.getPath() + ".temp").exists());
        // Pages count from 0, so a 3-page book ends at index 2; gotoPage(3) is out of range and
        // leaves the current page at 2.
        control.gotoPage(2);
        assertEquals(2, control.getCurrentPage());
        control.gotoPage(3);
        assertEquals(2, control.getCurrentPage());

        events.clear();
        // With no URL and an existing file, opening completes during openBook itself, because the
        // event is checked without waiting.
        control.openBook(new PepBook("602", null, pdf.getPath()));
        assertEquals("[opened 602 3]", events.toString());
        // Opening another book resets the current page to 0, even though the previous book was
        // left on page 2.
        assertEquals(0, control.getCurrentPage());
        // a plain note before the marked one does not stop the search
        control.getPage(0).addAnnot(1, "a plain note");
        // findMarkedAnnot must return this exact instance, skipping the plain note added before it
        // on the same page.
        Annot marked = control.getPage(0).addAnnot(1, "{\"\": \"1\"}");
        assertSame(marked, control.findMarkedAnnot());

        events.clear();
        // The path names a file that does not exist, so the three pages can only come from the
        // bytes given to setPdfDatas.
        PepBook fromBytes = new PepBook("603", null, new File(dir.getRoot(), "none.pdf").getPath());
        fromBytes.setPdfDatas(Files.readAllBytes(pdf.toPath()));
        control.openBook(fromBytes);
        awaitEvent("opened");
        assertEquals("[opened 603 3]", events.toString());

        // Destroying the control closes the open book; the list at that point holds opened 603 at
        // index 0 and closed 603 at index 1.
        control.destory();
        assertEquals("closed 603", events.get(1));
    }

    @Test
    public void aBookThatNeedsAPasswordDoesNotOpen() throws Exception {
        // A minimal PDF whose trailer names an /Encrypt entry. ISO-8859-1 turns each character
        // into exactly one byte.
        byte[] locked = ("%PDF-1.4\n1 0 obj << /Type /Page >> endobj\ntrailer << /Encrypt 2 0 R >>\n%%EOF\n")
                .getBytes(StandardCharsets.ISO_8859_1);
        PepBook fromBytes = new PepBook("604", null, new File(dir.getRoot(), "none.pdf").getPath());
        fromBytes.setPdfDatas(locked);
        control.openBook(fromBytes);
        awaitEvent("failed");
        // Loading from bytes fails asynchronously with the message "the document needs a
        // password", delivered on the main thread.
        assertEquals("[failed 604: the document needs a password]", events.toString());

        events.clear();
        File path = dir.newFile("604.pdf");
        Files.write(path.toPath(), locked);
        // Loading from a path fails during the call, with exactly one failed event and no current
        // annotation left behind.
        control.openBook(new PepBook("604", null, path.getPath()));
        assertEquals(1, events.size());
        assertTrue(events.get(0).startsWith("failed 604"));
        assertNull(control.getCurrentAnnot());
    }

    @Test
    public void aBookMissingOnTheServerFailsToLoad() throws Exception {
        File pdf = new File(dir.getRoot(), "books/605.pdf");
        // The server has no such file, so the failure message must include HTTP 404 and no partial
        // ".temp" file may remain.
        control.openBook(new PepBook("605", server.server.host() + "no_such_book.pdf", pdf.getPath()));
        awaitEvent("failed");
        assertTrue(events.toString(), events.get(0).contains("HTTP 404"));
        assertFalse(new File(pdf.getPath() + ".temp").exists());
    }
}
