/*
 * Drives MediatorViewModel.openSkip on an AiTakePictureActivity opened from the launcher entry
 * labelled "AI拍照", and checks which screen each kind of model starts and with what extras. The
 * open helper builds a SkipMediatorEntity for book 701, subject "3" and resource 11, with the
 * given model id, type and question mode. The opened helper waits until the host has started an
 * activity and then takes it. Models 41 to 45 are expected on the server with their data, but 99
 * is not, so its test expects a toast and no started screen.
 */
package com.pelbelor.xxxx.aphone.qiaokao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.ViewModelProviders;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.HomeGuideActivity;
import com.pelbelor.xxxx.aphone.audio.AudioCommonActivity;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.common.activity.video.CommonVideoPlayActivity;
import com.pelbelor.xxxx.aphone.common.entity.AudioListEntity;
import com.pelbelor.xxxx.aphone.common.entity.teach.LearnMenuEntity;
import com.pelbelor.xxxx.aphone.common.entity.teach.SkipMediatorEntity;
import com.pelbelor.xxxx.aphone.common.viewmodel.MediatorViewModel;
import com.pelbelor.xxxx.aphone.english.activity.ai.AiTakePictureActivity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.BookVideoEntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.QuestionInfo;
import com.pelbelor.xxxx.aphone.qiaokao.util.QuestionNavigator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import zhl.common.utils.ApiUrlConfig;

/** The model router on the AI camera (its host): each kind of model opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class MediatorFragmentTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    private AiTakePictureActivity host;

    /** Opens the camera from the launcher and asks its router for the model, as QRFragment does. */
    private void open(int modelId, String name, int type, int questionMode, boolean finish) {
        // The host is built from the launcher entry's own intent, so the activity starts the way
        // the launcher starts it.
        for (HomeGuideActivity.Entry entry : HomeGuideActivity.entries()) {
            if (entry.label().equals("AI拍照")) {
                host = Robolectric.buildActivity(AiTakePictureActivity.class, entry.intent(RuntimeEnvironment.getApplication())).setup().get();
            }
        }
        LearnMenuEntity menu = new LearnMenuEntity();
        menu.resource_id = 11;
        menu.resource_name = "Unit 1 Hello";
        menu.type = 1;
        LearnMenuEntity.Model model = new LearnMenuEntity.Model();
        model.model_id = modelId;
        model.model_name = name;
        model.type = type;
        model.question_mode = questionMode;
        // A true finish flag asks the router to close the host once the screen opens: the answer
        // test checks that it closes, and the missing-model test checks that it stays open.
        SkipMediatorEntity skip = new SkipMediatorEntity().setModel(model).setLearnMenuEntity(menu).setSubjectId("3")
                .setBookId(701).setBookName("三年级英语上册").setNeedFinishActivity(finish);
        ViewModelProviders.of(host).get(MediatorViewModel.class).openSkip(skip);
    }

    private Intent opened() throws Exception {
        // Routing waits on a server reply, so the started activity shows up later; await blocks
        // until one is recorded, and only then is it taken off the queue.
        ApiTestServer.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void audioModelOpensItsAudiosFromTheFirst() throws Exception {
        open(41, "课文音频", 15, 1, false);
        Intent audio = opened();
        assertEquals(AudioCommonActivity.class.getName(), audio.getComponent().getClassName());
        // The whole audio list goes along, with the second entry checked for its name, position
        // and length, and audio_id must be 4101.
        ArrayList<AudioListEntity> list = (ArrayList<AudioListEntity>) audio.getSerializableExtra("audio_list");
        assertEquals("Let's learn", list.get(1).cn_name);
        assertEquals(2, list.get(1).position);
        assertEquals(42, list.get(1).full_audio_time);
        assertEquals(4101, audio.getIntExtra("audio_id", 0));
    }

    @Test
    public void articleModelOpensItsFirstArticle() throws Exception {
        open(42, "课文阅读", 25, 1, false);
        // An article model opens a page under the API host rather than an activity class, so only
        // the intent's data string is compared.
        assertEquals(ApiUrlConfig.getApiHost() + "print/article?article_id=4201", opened().getDataString());
    }

    @Test
    public void videoModelPlaysItsOnlyVideoWithItsFavourite() throws Exception {
        open(43, "微课视频", 3, 1, false);
        Intent play = opened();
        assertEquals(CommonVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The video carries its URL and guid list from the server, plus favourite data in
        // collection: the subject "3" from the skip and the menu's resource name "Unit 1 Hello" as
        // last_catalog_content.
        BookVideoEntity video = (BookVideoEntity) play.getSerializableExtra("video");
        assertEquals(ApiUrlConfig.getApiHost() + "qiaokao/video_4301.mp4", video.video_url);
        assertEquals(Collections.singletonList("g-4301"), video.guid_list);
        assertEquals("3", video.subject_id);
        assertEquals(4, video.collection.source);
        assertEquals("Hello 微课", video.collection.resource_content);
        assertEquals("Unit 1 Hello", video.collection.last_catalog_content);
    }

    @Test
    public void questionModelOpensItsFirstWordQuestionWithFlatMeanings() throws Exception {
        // With type 7 and question mode 5, the first word's meanings are flattened into one string
        // in which each part of speech is followed by its meanings, each ending in ';', e.g.
        // "n.苹果;苹果树;adj.苹果的;".
        open(44, "单词闯关", 7, 5, false);
        Intent question = opened();
        assertTrue(question.getDataString().startsWith(ApiUrlConfig.getApiHost() + "qiaokao/question/word?question_id=q-4401"));
        QuestionInfo info = (QuestionInfo) question.getSerializableExtra(QuestionNavigator.KEY_QUESTION);
        assertEquals("n.苹果;苹果树;adj.苹果的;", info.quesWord.word_list.get(0).changedMeaning);
        assertEquals("三年级英语上册", info.book_name);
        assertEquals("单词闯关", info.moduleName);
    }

    @Test
    public void answerModelOpensTheQuestionsAndClosesTheHost() throws Exception {
        open(45, "课后练习", 4, 1, true);
        // No await here: idling the main looper must be enough for this model's page to be
        // started.
        shadowOf(Looper.getMainLooper()).idle();
        Intent answer = shadowOf(host).getNextStartedActivity();
        // The knowledge parameter joins the book name in 《》, the resource name and the model name
        // with '-', and is URI-encoded.
        assertEquals(ApiUrlConfig.getApiHost() + "print/answer?book_id=701&model_id=45&question_source=3&knowledge="
                + android.net.Uri.encode("《三年级英语上册》-Unit 1 Hello-课后练习"), answer.getDataString());
        assertTrue(host.isFinishing());
    }

    @Test
    public void modelTheServerLacksOpensNothing() throws Exception {
        open(99, "课件", 13, 1, true);
        // The server's not-found message shows as a toast; waiting for it makes sure the reply was
        // handled before checking that nothing started and that the host stays open despite finish
        // being true.
        ApiTestServer.await(() -> "no item in qk_models matches".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(host).getNextStartedActivity());
        assertTrue(!host.isFinishing());
    }
}
