/*
 * Several view models from common/ are driven through their public request methods. Because
 * results arrive asynchronously, each test waits with ApiTestServer.await until a LiveData value
 * changes. Results are read from public LiveData fields or from getters such as getMessageData,
 * getSuccessData and getErrorData. Error cases compare the message text the server gives for a
 * missing item, for example "no item in words matches". Later calls in a test rely on server state
 * left by earlier ones, such as a collection that can be cancelled only once or words that can be
 * removed only once.
 */
package com.pelbelor.xxxx.aphone.common.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.LiveData;

import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.chinese.entity.note.NoteListItemEntity;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.common.entity.ReqUploadFile;
import com.pelbelor.xxxx.aphone.common.entity.ReqWordSearch;
import com.pelbelor.xxxx.aphone.common.entity.teach.LearnMenuEntity;
import com.pelbelor.xxxx.aphone.common.entity.teach.ReqStudyRecord;
import com.pelbelor.xxxx.aphone.common.entity.teach.RspDigitalTeaching;
import com.pelbelor.xxxx.aphone.common.entity.words.ReqCancelCollection;
import com.pelbelor.xxxx.aphone.common.entity.words.ReqCollection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;
import event.ExerciseSubmitEvent;

/** The view models of common/ by their public calls against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CommonViewModelsTest {
    /**
     * The rule wraps every test method. The last test stops its server through api.server to force
     * a failed request.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    private static ReqWordSearch word(String word) {
        ReqWordSearch req = new ReqWordSearch();
        req.word = word;
        return req;
    }

    @Test
    public void wordIsLookedUpAndAnUnknownOneReportsTheError() throws Exception {
        EngWordDetailViewModel model = new EngWordDetailViewModel();
        model.searchWordFull(word("answer"));
        ApiTestServer.await(() -> model.wordDetailData.getValue() != null);
        // The second meaning entry of "answer" carries "答案" as its first meaning.
        assertEquals("答案", model.wordDetailData.getValue().word_info.meanings.get(1).meaning.get(0));
        // A failed basic search is reported through getMessageData rather than wordDetailData,
        // with status ERROR and the server's message text.
        model.searchWordBasic(word("nothing"));
        ApiTestServer.await(() -> model.getMessageData().getValue() != null);
        assertEquals(Resource.Status.ERROR, model.getMessageData().getValue().status);
        assertEquals("no item in words matches", model.getMessageData().getValue().message);
    }

    @Test
    public void wordIsCollectedAndUncollected() throws Exception {
        CollectionViewModel model = new CollectionViewModel();
        ReqCollection collect = new ReqCollection();
        collect.word = "answer";
        // The id returned for the new collection, 1 here, is fed into the cancel request.
        model.collect(collect);
        ApiTestServer.await(() -> model.collectionData.getValue() != null);
        ReqCancelCollection cancel = new ReqCancelCollection();
        cancel.collection_id = model.collectionData.getValue().data.collection_id;
        assertEquals(1, cancel.collection_id);
        model.cancelCollection(cancel);
        ApiTestServer.await(() -> model.cancelCollectionData.getValue() != null);
        assertEquals(Resource.Status.SUCCESS, model.cancelCollectionData.getValue().status);
        assertTrue(model.cancelCollectionData.getValue().data);
        model.cancelCollection(cancel);
        // The wait tests for ERROR rather than non-null, because cancelCollectionData still holds
        // the earlier SUCCESS value; a non-null check would pass at once. The failed second cancel
        // carries data false.
        ApiTestServer.await(() -> model.cancelCollectionData.getValue().status == Resource.Status.ERROR);
        assertEquals(false, model.cancelCollectionData.getValue().data);
    }

    @Test
    public void notebookWordsAreRemovedOnce() throws Exception {
        MyNotebookViewModel model = new MyNotebookViewModel();
        // Removing "w1" and "w3" succeeds with "移除成功". Removing "w1" again reaches getErrorData,
        // and the test checks only that an error value arrives.
        model.removeWords(Arrays.asList("w1", "w3"));
        ApiTestServer.await(() -> model.getSuccessData().getValue() != null);
        assertEquals("移除成功", model.getSuccessData().getValue().data);
        model.removeWords(Arrays.asList("w1"));
        ApiTestServer.await(() -> model.getErrorData().getValue() != null);
    }

    @Test
    public void uploadIsRecorded() throws Exception {
        UploadViewModel model = new UploadViewModel();
        ReqUploadFile file = new ReqUploadFile();
        file.file_path = "/sdcard/dub/1.mp3";
        model.uploadFile(file);
        ApiTestServer.await(() -> model.uploadData.getValue() != null);
        // The upload gets id 1, and file_url echoes the local file_path it was given.
        assertEquals(1, model.uploadData.getValue().id);
        assertEquals("/sdcard/dub/1.mp3", model.uploadData.getValue().file_url);
    }

    @Test
    public void bookCatalogueIsListedFlatAndStudyIsRecorded() throws Exception {
        CoachingBookViewModel model = new CoachingBookViewModel();
        // For type 11 and id 601, catalog_list holds four flattened entries carrying their level,
        // with "Part B" at index 2 and level 2. catalog_list_back keeps two entries, and
        // assertNotSame shows they are different objects from the flat list's.
        model.loadByType(11, 601);
        ApiTestServer.await(() -> model.teachingData.getValue() != null);
        RspDigitalTeaching book = model.teachingData.getValue();
        assertEquals(4, book.catalog_list.size());
        assertEquals("Part B", book.catalog_list.get(2).resource_name);
        assertEquals(2, book.catalog_list.get(2).level);
        assertEquals(2, book.catalog_list_back.size());
        assertNotSame(book.catalog_list.get(0), book.catalog_list_back.get(0));

        // partA lives inside catalogue entry 1. The wait polls its if_study field, so
        // saveStudyRecord must flip that field on this same object, and it also sets
        // study_record.resource_id to 11 in teachingData.
        LearnMenuEntity.Model partA = book.catalog_list.get(1).model_list.get(0);
        ReqStudyRecord record = new ReqStudyRecord();
        record.resourceId = 11;
        record.type = 1;
        model.saveStudyRecord(record, partA);
        ApiTestServer.await(() -> partA.if_study == 1);
        assertEquals(11, model.teachingData.getValue().study_record.resource_id);

        model.loadTeachingList(12);
        ApiTestServer.await(() -> model.teachingListData.getValue() != null);
        assertEquals(1, model.teachingListData.getValue().size());
        // loadTeachingList(12) yields one book with a single catalogue entry.
        assertEquals(1, model.teachingListData.getValue().get(0).catalog_list.size());
    }

    /**
     * Counts the ExerciseSubmitEvent posts it receives. onEvent is a public method on a public
     * static class, the form greenrobot EventBus finds by name when registering.
     */
    public static class Submits {
        int count;

        public void onEvent(ExerciseSubmitEvent event) {
            count++;
        }
    }

    @Test
    public void exerciseBookIsShownRatedAndSubmitted() throws Exception {
        TeachingDigitalAssistantViewModel model = new TeachingDigitalAssistantViewModel();
        model.loadBookInfo(501);
        ApiTestServer.await(() -> model.getExerciseDetailLive().getValue() != null);
        // The first value is kept so the wait can compare by identity. Any newly posted object
        // ends the wait, even one with equal content.
        Object first = model.getExerciseDetailLive().getValue();
        assertEquals("五年级数学同步练习", model.getExerciseDetailLive().getValue().book_info.name);
        model.loadExerciseBook(45);
        // the score is stored, then the book is loaded again
        ApiTestServer.await(() -> model.getExerciseDetailLive().getValue() != first);

        Submits submits = new Submits();
        // The subscriber is unregistered in finally, so the default bus, which is shared across
        // tests, does not keep it when an assertion fails.
        EventBus.getDefault().register(submits);
        try {
            model.submitExercise(3, 501);
            ApiTestServer.await(() -> model.getStateLive().getValue() != null);
            // A successful submit posts mode 0 to the state LiveData and exactly one
            // ExerciseSubmitEvent.
            assertEquals(0, model.getStateLive().getValue().getMode());
            assertEquals(1, submits.count);
        } finally {
            EventBus.getDefault().unregister(submits);
        }
        // An unknown book id is reported through getMessageData with the server's "no item in
        // exercise_books matches" text.
        model.loadBookInfo(999);
        ApiTestServer.await(() -> model.getMessageData().getValue() != null);
        assertEquals("no item in exercise_books matches", model.getMessageData().getValue().message);
    }

    @Test
    public void coursewareSideDataComesByCategoryAndAFailurePostsNull() throws Exception {
        PPTViewModel model = new PPTViewModel();
        // For ids 1 and 2 in category 31, two cloud resources come back; the second is the
        // refraction video.
        LiveData<List<Presentation.TemplateCloudResources>> resources = model.fetchCloudResources(Arrays.asList(1L, 2L), 31L, null);
        ApiTestServer.await(() -> resources.getValue() != null);
        assertEquals(2, resources.getValue().size());
        assertEquals("光的折射实验视频", resources.getValue().get(1).name);

        LiveData<List<Presentation.Slide.TemplateImportBean>> templates = model.fetchTemplates(Arrays.asList(2L, 3L), 32L, "");
        ApiTestServer.await(() -> templates.getValue() != null);
        // For template ids 2 and 3 in category 32, the second result has id 3 and category_id 32.
        assertEquals(3, templates.getValue().get(1).id);
        assertEquals(32, templates.getValue().get(1).category_id);

        LiveData<List<NoteListItemEntity>> notes = model.fetchNotes(7001L, null);
        ApiTestServer.await(() -> notes.getValue() != null);
        assertEquals("静夜思", notes.getValue().get(0).getTitle());
        assertEquals(3, notes.getValue().get(0).getCourseware_page_no());

        // The second fetchNotes call's return value is dropped, yet the earlier notes LiveData
        // turns null. So fetchNotes posts to the same LiveData on each call, and a failed request
        // posts null to it.
        api.server.stop();
        model.fetchNotes(7001L, null);
        ApiTestServer.await(() -> notes.getValue() == null);
    }
}
