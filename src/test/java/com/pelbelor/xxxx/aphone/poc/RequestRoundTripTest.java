/*
 * Sends the course-note requests and BookScoreRequest through ApiTestServer.send to a server
 * started in @Before and stopped in @After, and checks the Answer each call returns. The first
 * test runs add, search, update, delete and score in order, because each step reads what the
 * earlier steps left on the server. The other two tests cover the two ways a call can end badly. A
 * rejected reply still arrives as a result, with r false, and a host nobody listens on arrives as
 * a failure string with no result.
 */
package com.pelbelor.xxxx.aphone.poc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.chinese.entity.note.NoteListItemEntity;
import com.pelbelor.xxxx.aphone.chinese.poc.note.AddCourseNoteRequest;
import com.pelbelor.xxxx.aphone.chinese.poc.note.DeleteCourseNoteRequest;
import com.pelbelor.xxxx.aphone.chinese.poc.note.SearchCourseNoteRequest;
import com.pelbelor.xxxx.aphone.chinese.poc.note.UpdateCourseNoteRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;
import java.util.Map;

import zhl.common.utils.ApiUrlConfig;
import zhlstub.server.ApiServer;

/** The note requests and BookScoreRequest through RequestExecutor to the stand-in server and back. */
@RunWith(RobolectricTestRunner.class)
public class RequestRoundTripTest {
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiTestServer.start();
    }

    @After
    public void stopServer() {
        ApiTestServer.stop(server);
    }

    /**
     * Every note gets course 301, subject 2 and the same module name, so the two notes added below
     * differ only in title and content, and both titles contain "荷塘".
     */
    private static NoteListItemEntity note(String title, String content) {
        NoteListItemEntity note = new NoteListItemEntity();
        note.setCourse_id(301);
        note.setSubject_id(2);
        note.setModule_name("课文朗读");
        note.setTitle(title);
        note.setContent(content);
        return note;
    }

    /**
     * getT() returns Object, so the cast to a list of notes is unchecked, which the annotation
     * silences.
     */
    @SuppressWarnings("unchecked")
    private static List<NoteListItemEntity> search(String text) throws Exception {
        return (List<NoteListItemEntity>) ApiTestServer.send(new SearchCourseNoteRequest().buildRequest(1, text)).result.getT();
    }

    @Test
    public void notesAreAddedFoundUpdatedDeletedAndScoreIsStored() throws Exception {
        NoteListItemEntity first = (NoteListItemEntity) ApiTestServer.send(
                new AddCourseNoteRequest().buildRequest(note("荷塘月色", "<p>曲曲折折的荷塘上面</p>"))).result.getT();
        NoteListItemEntity second = (NoteListItemEntity) ApiTestServer.send(
                new AddCourseNoteRequest().buildRequest(note("月下荷塘", "<p>弥望的是田田的叶子</p>"))).result.getT();
        // Ids must be positive, and the second add must get a larger id than the first.
        assertTrue(first.getId() > 0 && second.getId() > first.getId());
        assertEquals(2, search("荷塘").size());

        // The whole entity is sent back with only a new title, so the search for "第一段" must find
        // exactly this note with its content unchanged.
        first.setTitle("荷塘月色 第一段");
        assertTrue(ApiTestServer.send(new UpdateCourseNoteRequest().buildRequest(first)).result.getR());
        List<NoteListItemEntity> found = search("第一段");
        assertEquals(1, found.size());
        assertEquals(first.getId(), found.get(0).getId());
        assertEquals("<p>曲曲折折的荷塘上面</p>", found.get(0).getContent());

        // Delete reports how many items it removed, here 1, and afterwards only the first note
        // still matches "荷塘".
        assertEquals(1, ApiTestServer.send(new DeleteCourseNoteRequest().buildRequest(second.getId())).result.getT());
        found = search("荷塘");
        assertEquals(1, found.size());
        assertEquals(first.getId(), found.get(0).getId());

        // The reply's numbers arrive as Double in the untyped map, hence 40.0 and 12.0, while
        // subject_id stays the string "3" that was sent.
        Map<String, Object> score = (Map<String, Object>) ApiTestServer.send(new BookScoreRequest().build(40, 12, "3")).result.getT();
        assertEquals(40.0, score.get("score"));
        assertEquals(12.0, score.get("book_id"));
        assertEquals("3", score.get("subject_id"));
    }

    @Test
    public void rejectedReplyReachesCallerWithItsMessage() throws Exception {
        // Id 999 matches no note, so the call completes (failure stays null) but carries r false,
        // code 404 and the server's message.
        ApiTestServer.Answer answer = ApiTestServer.send(new DeleteCourseNoteRequest().buildRequest(999));
        assertNull(answer.failure);
        assertFalse(answer.result.getR());
        assertEquals("no item in course_notes matches", answer.result.getMsg());
        assertEquals(404, answer.result.getCode());
    }

    @Test
    public void unreachableServerReachesOnFailure() throws Exception {
        // Binding port 0 takes a free port, and closing the socket at the end of the try leaves
        // nothing listening on it, so connecting there is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ApiUrlConfig.setApiHost("http://127.0.0.1:" + closedPort + "/");
        ApiTestServer.Answer answer = ApiTestServer.send(new SearchCourseNoteRequest().buildRequest(1, "荷塘"));
        assertNull(answer.result);
        assertNotNull(answer.failure);
        // Either wording is accepted because the text of a refused connection can vary, and the
        // failure itself is the assertion message, so a mismatch shows what arrived.
        assertTrue(answer.failure, answer.failure.contains("Connection refused") || answer.failure.contains("connect"));
    }
}
