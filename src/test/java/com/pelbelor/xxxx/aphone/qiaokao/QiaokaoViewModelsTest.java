/*
 * Calls the qiaokao view models' public load methods against the server from ApiServerRule and
 * checks the LiveData they fill. Each test waits through ApiTestServer.await, because the replies
 * arrive asynchronously. SMViewModel runs twice with a different user logged in through
 * OwnApplicationLike, to show that its module rows depend on membership. The other tests cover
 * question-mode rewriting, an unknown model reported as an error, unit word lists, subject lists
 * per page, and the volume, period and paper-volume lists.
 */
package com.pelbelor.xxxx.aphone.qiaokao;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.common.entity.teach.LearnMenuEntity;
import com.pelbelor.xxxx.aphone.common.viewmodel.Resource;
import com.pelbelor.xxxx.aphone.personal.entity.UserEntity;
import com.pelbelor.xxxx.aphone.personal.entity.UserMemberEntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.EnwordEntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.SMMultipleEntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.SubjectEntity;
import com.pelbelor.xxxx.aphone.qiaokao.req.SMReq;
import com.pelbelor.xxxx.aphone.entity.GradeVolumeEntity;
import com.pelbelor.xxxx.aphone.qiaokao.viewmodel.GetEnwordListViewModel;
import com.pelbelor.xxxx.aphone.qiaokao.viewmodel.GradeSwitchViewModel;
import com.pelbelor.xxxx.aphone.qiaokao.viewmodel.ModelInfoViewModel;
import com.pelbelor.xxxx.aphone.qiaokao.viewmodel.QuestionInfoViewModel;
import com.pelbelor.xxxx.aphone.qiaokao.viewmodel.SMViewModel;
import com.pelbelor.xxxx.aphone.qiaokao.viewmodel.SubjectSwitchViewModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The qiaokao view models by their public calls against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class QiaokaoViewModelsTest {
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    /**
     * Loads the page modules for req in a new SMViewModel and reduces each row to its item type,
     * so the expected row layout can be compared as a string of numbers.
     */
    private static List<Integer> rowTypes(SMReq req) throws Exception {
        SMViewModel model = new SMViewModel();
        model.loadModules(req);
        ApiTestServer.await(() -> model.moduleList.getValue() != null);
        List<Integer> types = new ArrayList<>();
        for (SMMultipleEntity row : model.moduleList.getValue()) {
            types.add(row.getItemType());
        }
        return types;
    }

    @Test
    public void sectionsBecomeRowsAndMemberSectionsOnlyReachMembers() throws Exception {
        SMReq req = new SMReq();
        req.page_id = 627;
        // A user with no member info gets five rows, while a user whose member list holds one
        // entry with member_type 3 gets two more, a 10 and a 9 placed after the 7.
        OwnApplicationLike.loginUser(new UserEntity());
        assertEquals("[10, 1, 7, 12, 20]", rowTypes(req).toString());

        UserEntity member = new UserEntity();
        member.memberInfo = new UserMemberEntity();
        UserMemberEntity.MemberInfo info = new UserMemberEntity.MemberInfo();
        info.member_type = 3;
        member.memberInfo.member_info_list = Collections.singletonList(info);
        OwnApplicationLike.loginUser(member);
        assertEquals("[10, 1, 7, 10, 9, 12, 20]", rowTypes(req).toString());
    }

    @Test
    public void digitalBookInModeFourAsksEveryModelAsModeFive() throws Exception {
        QuestionInfoViewModel model = new QuestionInfoViewModel();
        // Book 501 is requested in mode 4, yet every model in the returned list must carry
        // question_mode 5.
        model.loadDigitalBook(501, 4);
        ApiTestServer.await(() -> model.digitalBook.getValue() != null);
        for (LearnMenuEntity.Model m : model.digitalBook.getValue().model_list) {
            assertEquals(5, m.question_mode);
        }
    }

    @Test
    public void modelInfoIsLoadedAndAnUnknownModelReportsTheError() throws Exception {
        ModelInfoViewModel model = new ModelInfoViewModel();
        model.loadModelInfo(31);
        ApiTestServer.await(() -> model.modelInfo.getValue() != null);
        assertEquals("课文朗读", model.modelInfo.getValue().model_name);
        // The same view model is reused: model 99 is unknown to the server, so the message
        // LiveData receives an ERROR resource.
        model.loadModelInfo(99);
        ApiTestServer.await(() -> model.getMessageData().getValue() != null);
        assertEquals(Resource.Status.ERROR, model.getMessageData().getValue().status);
    }

    @Test
    public void unitWordsAreListed() throws Exception {
        GetEnwordListViewModel model = new GetEnwordListViewModel();
        // fetchEnwordList returns the LiveData it fills for unit 7, and the second word must be
        // "pear".
        MutableLiveData<List<EnwordEntity>> words = model.fetchEnwordList(7);
        ApiTestServer.await(() -> words.getValue() != null);
        assertEquals("pear", words.getValue().get(1).english_text);
    }

    @Test
    public void paperPageListsPaperSubjectsAndOtherPagesTheirVolumeSubjects() throws Exception {
        SubjectSwitchViewModel model = new SubjectSwitchViewModel();
        // switchSubjects(3) fills the returned LiveData with 数学 (subject 2) first.
        // switchSubjectsFiltered(627, 2) then refills that same LiveData, so the wait looks for
        // its size dropping to 1 rather than for a non-null value.
        MutableLiveData<List<SubjectEntity>> subjects = model.switchSubjects(3);
        ApiTestServer.await(() -> subjects.getValue() != null);
        assertEquals("数学", subjects.getValue().get(0).subject_name);
        assertEquals(2, subjects.getValue().get(0).subject);
        model.switchSubjectsFiltered(627, 2);
        ApiTestServer.await(() -> subjects.getValue().size() == 1);
        assertEquals("英语", subjects.getValue().get(0).subject_name);
    }

    @Test
    public void englishVolumesStagesAndPaperVolumesAreLoaded() throws Exception {
        GradeSwitchViewModel model = new GradeSwitchViewModel();
        MutableLiveData<List<GradeVolumeEntity>> volumes = model.fetchVolumes();
        // Volumes, periods and paper volumes load at the same time, so the wait covers all three
        // LiveData before any of them is read.
        model.loadPeriodsAndPapers();
        ApiTestServer.await(() -> volumes.getValue() != null && model.periodList.getValue() != null && model.paperVolumeList.getValue() != null);
        assertEquals(2, volumes.getValue().size());
        assertEquals("初中", model.periodList.getValue().get(1).name);
        assertEquals("下册", model.paperVolumeList.getValue().get(1).name);
    }
}
