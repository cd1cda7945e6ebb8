/*
 * Tests render the common list adapters in a real RecyclerView under Robolectric and read the
 * bound rows back by view id. Each test builds entities by setting public fields, hands them to an
 * adapter, and calls show() to attach that adapter to a fresh list that becomes the activity's
 * content. show() then forces a measure and layout so that view holders exist. The small readers
 * row(), text(), visibility(), drawable() and color() pull values out of those holders. Some tests
 * override onCreateDefViewHolder so rows are built from plain views by viewsWithIds instead of a
 * layout resource. The member and download tests also depend on who is logged in, which is set
 * through OwnApplicationLike.loginUser or an OAuth sign-in before the adapter is bound.
 */
package com.pelbelor.xxxx.aphone.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.ApiTestServer;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.ApiServerRule;
import com.pelbelor.xxxx.aphone.common.adapter.teach.TeachingDigitalAssistantAdapter;
import com.pelbelor.xxxx.aphone.common.entity.CatalogModuleList;
import com.pelbelor.xxxx.aphone.common.entity.CourseItemEntity;
import com.pelbelor.xxxx.aphone.common.entity.HomeworkItemCommonEntity;
import com.pelbelor.xxxx.aphone.common.entity.IconDetail3Bean;
import com.pelbelor.xxxx.aphone.common.entity.TeachDownLoadEntity;
import com.pelbelor.xxxx.aphone.common.entity.teach.TeachCatalogEntity;
import com.pelbelor.xxxx.aphone.data.DataPermissionChecker;
import com.pelbelor.xxxx.aphone.entity.CategoryMenuEntity;
import com.pelbelor.xxxx.aphone.entity.GradeEntity;
import com.pelbelor.xxxx.aphone.entity.GradeVolumeEntity;
import com.pelbelor.xxxx.aphone.entity.MessageEn;
import com.pelbelor.xxxx.aphone.entity.SearchResultEntity;
import com.pelbelor.xxxx.aphone.personal.entity.EditionEntity;
import com.pelbelor.xxxx.aphone.personal.entity.UserEntity;
import com.pelbelor.xxxx.aphone.personal.entity.UserMemberEntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.QKBookInfo;
import com.qiyukf.unicorn.widget.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import zhl.common.oauth.OauthApplicationLike;

/** The common adapters on a RecyclerView with their entities. */
@RunWith(RobolectricTestRunner.class)
public class CommonAdaptersTest {
    /**
     * JUnit applies this rule around every test method in the class.
     */
    @Rule
    public final ApiServerRule api = new ApiServerRule();

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so setContentView and the
        // fragment manager can be used.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // A RecyclerView creates no view holders until it is measured and laid out, and
        // findViewHolderForAdapterPosition would then return null. The width is exactly 720, and
        // the height allows up to 5000, so every row of these short lists is placed; the digital
        // catalogue test, for example, reads row 4.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 5000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // This throws a NullPointerException when the position has no laid-out holder, for example
        // a row past the 5000-pixel height.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static int drawable(View row, int id) {
        // Robolectric's shadow records the resource a drawable was loaded from, so tests can
        // compare it with R.drawable constants.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private int color(int res) {
        // The colour is resolved through the activity, the same context the adapters bind with, so
        // the expected value matches what they set.
        return ContextCompat.getColor(activity, res);
    }

    @Test
    public void dictionaryCategoriesShowTheirNames() {
        CategoryMenuEntity english = new CategoryMenuEntity();
        english.chinese = "动物";
        english.english = "Animals";
        english.type = 1;
        CategoryMenuEntity chinese = new CategoryMenuEntity();
        chinese.chinese = "成语";
        chinese.type = 2;
        // The second category has no English name and type 2, so its English label is expected to
        // be GONE. The list is a mutable copy because clearData is called on the adapter
        // afterwards and the count must then read 0.
        DictionaryHomeAdapter adapter = new DictionaryHomeAdapter(R.layout.category_gird_item, new ArrayList<>(Arrays.asList(english, chinese)));
        RecyclerView list = show(adapter);
        assertEquals("Animals", text(row(list, 0), R.id.tv_english_name));
        assertEquals(View.GONE, visibility(row(list, 1), R.id.tv_english_name));
        adapter.clearData();
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void gradeAndVolumePickersMarkTheChoiceAndGreyWhatHasNoResources() {
        GradeEntity chosen = new GradeEntity();
        chosen.name = "三";
        chosen.isSelect = true;
        GradeEntity empty = new GradeEntity();
        empty.name = "四";
        List<GradeEntity> grades = Arrays.asList(chosen, empty);
        // Both grade adapters share one list: the selected grade in row 0 is expected in white,
        // and the unselected grade in row 1 of the teach picker in the grey DFDFDF.
        View training = row(show(new TrainingGradeAadapter(R.layout.book_set_circle_item, grades)), 0);
        assertEquals(color(R.color.white), ((TextView) training.findViewById(R.id.tv_circle)).getCurrentTextColor());
        View teach = row(show(new TeachGradeAdapter(R.layout.book_set_circle_item, grades)), 1);
        assertEquals(color(R.color.color_DFDFDF), ((TextView) teach.findViewById(R.id.tv_circle)).getCurrentTextColor());

        EditionEntity usable = new EditionEntity();
        usable.name = "上册";
        usable.canUse = true;
        View volume = row(show(new TrainingVolumeAdaper(R.layout.book_set_round_item, Collections.singletonList(usable))), 0);
        assertEquals(color(R.color.text_title), ((TextView) volume.findViewById(R.id.tv_round)).getCurrentTextColor());
        assertEquals("上册", text(row(show(new TeachVolumeAdapter(R.layout.book_set_round_item, Collections.singletonList(usable))), 0), R.id.tv_round));

        GradeVolumeEntity gradeVolume = new GradeVolumeEntity();
        gradeVolume.grade_id = 8;
        gradeVolume.volume = 1;
        // A grade_id of 8 and a volume of 1 are expected to combine into the single label 八年级上册.
        assertEquals("八年级上册", text(row(show(new GradeVolumAdapter(Collections.singletonList(gradeVolume))), 0), R.id.tv_name));
    }

    /**
     * Every catalogue item built here has a resource, module 1 and lock 1. Tests that need
     * members-only content change lock afterwards.
     */
    private static CourseItemEntity course(int level, String title, int parent) {
        CourseItemEntity item = new CourseItemEntity();
        item.level = level;
        item.catalog_zh_text = title;
        item.parent_catalog_id = parent;
        item.if_has_resource = 1;
        item.module_id = 1;
        item.lock = 1;
        return item;
    }

    @Test
    public void catalogueButtonsFollowTheModulesAndOnlyTheStudiedLeafIsMarked() {
        CourseItemEntity chapter = course(1, "第一章", 0);
        CourseItemEntity withWords = course(2, "第一节", 1);
        CatalogModuleList words = new CatalogModuleList();
        words.module_name = "单词";
        withWords.module_list = Collections.singletonList(words);
        CourseItemEntity without = course(2, "第二节", 1);
        // Row 0 is the chapter. The section whose module_list names the module passed to the
        // adapter ("单词") expects the study button text, and the section with no module list
        // expects the no-content text.
        RecyclerView list = show(new GradeCourseAdapter(activity, Arrays.asList(chapter, withWords, without), 1, "单词"));
        assertEquals("去学习", text(row(list, 1), R.id.tv_to_finish));
        assertEquals("暂无内容", text(row(list, 2), R.id.tv_to_finish));

        CourseItemEntity studied = course(3, "课文", 1);
        studied.isStudying = true;
        // Only the entry flagged isStudying is expected to get the selected point drawable. The
        // bottom connector stays VISIBLE under it and is INVISIBLE on the last row, position 2.
        list = show(new NewGradeCourseAdapter(activity, Arrays.asList(course(1, "第一单元", 0), studied, course(3, "练习", 1)), 2, ""));
        assertEquals(R.drawable.course_list_select, drawable(row(list, 1), R.id.iv_third_point));
        assertEquals(R.drawable.course_list_normal, drawable(row(list, 2), R.id.iv_third_point));
        assertEquals(View.VISIBLE, visibility(row(list, 1), R.id.view_third_bottom));
        assertEquals(View.INVISIBLE, visibility(row(list, 2), R.id.view_third_bottom));
    }

    @Test
    public void membersOnlyContentIsMarkedAndRefusedToOthers() {
        CourseItemEntity locked = course(3, "阅读", 1);
        // A lock value of 2 marks this item as members-only in the assertions that follow.
        locked.lock = 2;
        List<CourseItemEntity> catalogue = Arrays.asList(course(1, "第一单元", 0), locked);
        View row = row(show(new NewGradeCourseReciteAdapter(activity, catalogue, "去背诵")), 1);
        assertEquals("去背诵", text(row, R.id.tv_third_study));
        assertEquals(View.VISIBLE, visibility(row, R.id.tv_third_vip));
        // No one is logged in, so the check with first argument 2 is refused and shows the member
        // toast, while the same call with first argument 1 passes.
        assertFalse(DataPermissionChecker.hasPermission(activity, 2, 1, 3, ""));
        assertEquals("该资源为会员专享，开通会员后即可使用", ShadowToast.getTextOfLatestToast());
        assertTrue(DataPermissionChecker.hasPermission(activity, 1, 1, 3, ""));

        UserMemberEntity.MemberInfo membership = new UserMemberEntity.MemberInfo();
        membership.member_type = 3;
        UserEntity user = new UserEntity();
        user.memberInfo = new UserMemberEntity();
        user.memberInfo.member_info_list = Collections.singletonList(membership);
        // The permission check and the rebound row after this line run with a user whose only
        // membership has member_type 3. The adapter is bound again so the row reflects that user.
        OwnApplicationLike.loginUser(user);
        assertTrue(DataPermissionChecker.hasPermission(activity, 2, 1, 3, ""));
        row = row(show(new NewGradeCourseReciteAdapter(activity, catalogue, "去背诵")), 1);
        assertEquals(View.VISIBLE, visibility(row, R.id.iv_third_vip));
    }

    /**
     * Type 1 gets the online label and any other type the offline one. A score of -1 is used for
     * rows that have no score.
     */
    private static HomeworkItemCommonEntity homework(int type, String title, int score) {
        HomeworkItemCommonEntity item = new HomeworkItemCommonEntity();
        item.itemType = type;
        item.itemTypeName = type == 1 ? "线上作业" : "线下作业";
        item.title = title;
        item.score = score;
        return item;
    }

    @Test
    public void homeworkRowsShowScoresButtonsAndComments() {
        HomeworkItemCommonEntity comment = homework(3, "", -1);
        comment.itemTypeName = "老师评语";
        comment.audio_url = "http://127.0.0.1/a.mp3";
        comment.audio_duration = 12;
        RecyclerView list = show(new HomeworkDetailAdapter(Arrays.asList(
                homework(1, "单词跟读", 8550), homework(1, "课文朗读", -1), homework(2, "抄写", 0), comment)));
        // A stored score of 8550 is expected to read 85分. A scored online row hides its
        // go-to-finish button, an unscored one (-1) shows it, and an offline row scored 0 shows
        // the completed text.
        assertEquals("85分", text(row(list, 0), R.id.tv_score));
        assertEquals(View.GONE, visibility(row(list, 0), R.id.btn_goto_finish));
        assertEquals(View.VISIBLE, visibility(row(list, 1), R.id.btn_goto_finish));
        assertEquals("已完成", text(row(list, 2), R.id.btn_goto_finish));
        // An audio_duration of 12 is expected as 12 followed by two single quotes.
        assertEquals("12''", text(row(list, 3), R.id.tv_audio));
    }

    @Test
    public void bookSearchResultsTagTheirModules() {
        QKBookInfo book = new QKBookInfo();
        book.name = "英语同步练";
        book.grade_name = "七年级";
        // Three module ids are expected to give three tag views; the third, for id 9, is checked
        // by its text.
        book.module_id_list = Arrays.asList(1, 6, 9);
        TagFlowLayout tags = row(show(new SearchExerciseBookResultAdapter(Collections.singletonList(book))), 0).findViewById(R.id.tfl_function);
        assertEquals(3, tags.getChildCount());
        assertEquals("重难点视频", ((TextView) tags.getChildAt(2)).getText().toString());
    }

    /** A row for an adapter whose layout its caller passes in: the views, each followed by its id. */
    private LinearLayout viewsWithIds(Object... viewsAndIds) {
        LinearLayout row = new LinearLayout(activity);
        // Arguments alternate view, id, view, id, so the index steps by 2. An odd count would read
        // past the end and throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < viewsAndIds.length; i += 2) {
            ((View) viewsAndIds[i]).setId((Integer) viewsAndIds[i + 1]);
            row.addView((View) viewsAndIds[i]);
        }
        return row;
    }

    @Test
    public void iconGridShowsTheStylesPicture() throws Exception {
        // The layout id 0 is never inflated, because the row comes from viewsWithIds. The last
        // argument, 3, selects the style under test.
        RecyclerView list = show(new TopIconItemRoundAdapter(0, Collections.singletonList(new IconDetail3Bean.DetailBean()), 3) {
            @Override
            protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                return createBaseViewHolder(viewsWithIds(new ImageView(activity), R.id.iv_img3));
            }
        });
        ImageView image = row(list, 0).findViewById(R.id.iv_img3);
        // The picture is not set during binding, so the test waits until the ImageView has a
        // drawable.
        com.pelbelor.xxxx.aphone.ApiTestServer.await(() -> image.getDrawable() != null);
    }

    @Test
    public void onlyTheLastSearchResultLosesItsDivider() {
        List<SearchResultEntity> results = new ArrayList<>();
        for (String meaning : new String[]{"银行", "河岸", "存钱"}) {
            SearchResultEntity result = new SearchResultEntity();
            // The first two entries are titled "bank" and the third "deposit".
            result.title = meaning.equals("存钱") ? "deposit" : "bank";
            result.content = meaning;
            results.add(result);
        }
        // The entry at index 1 is moved to the end, giving the order 银行/bank, 存钱/deposit, 河岸/bank.
        // Row 2 is therefore a "bank" entry that follows a different title, and only it is
        // expected to lose the divider.
        results.add(results.remove(1));
        RecyclerView list = show(new SearchResultAdapter(0, results) {
            @Override
            protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
                return createBaseViewHolder(viewsWithIds(new TextView(activity), R.id.tv_title, new TextView(activity), R.id.tv_content,
                        new ImageView(activity), R.id.iv_content, new View(activity), R.id.view_line));
            }
        });
        assertEquals(View.VISIBLE, visibility(row(list, 0), R.id.view_line));
        assertEquals(View.INVISIBLE, visibility(row(list, 2), R.id.view_line));
    }

    @Test
    public void messagesEndWithTheEyeAfterTheTipOrTheTitle() {
        MessageEn tip = new MessageEn();
        tip.title = "数学作业";
        tip.content = "新作业";
        MessageEn bare = new MessageEn();
        bare.title = "系统通知";
        RecyclerView list = show(new NewsListAdapter(Arrays.asList(tip, bare)));
        // With a tip, the tip text gets one trailing space and the title stays plain. Without one,
        // the tip view is GONE and the title gets two trailing spaces.
        assertEquals("新作业 ", text(row(list, 0), R.id.tv_tip));
        assertEquals("数学作业", text(row(list, 0), R.id.tv_content));
        assertEquals(View.GONE, visibility(row(list, 1), R.id.tv_tip));
        assertEquals("系统通知  ", text(row(list, 1), R.id.tv_content));
    }

    private static TeachCatalogEntity catalog(int level, String content, int page, List<TeachCatalogEntity> children) {
        // Only the level, content, page and children vary between entries; the other positional
        // constructor arguments are fixed at 1, 0 or an empty list.
        return new TeachCatalogEntity(1, 0, children, content, 0, 0, Collections.emptyList(), level, page, 0, 0, 0);
    }

    @Test
    public void digitalCatalogueShowsPagesLocksAndNoStaleValuesOnRecycledRows() {
        TeachCatalogEntity lesson = catalog(2, "Lesson 1", 12, Collections.emptyList());
        // The unit at current position 1 is expected to show its title as 01 followed by three
        // spaces. The rows are: 0 unit, 1 lesson, 2 a level -1 entry, 3 locked leaf, 4 noPage.
        TeachCatalogEntity unit = catalog(1, "Unit 1", -1, Collections.singletonList(lesson));
        unit.setCurrentPosition(1);
        TeachCatalogEntity lockedLeaf = catalog(1, "Unit 2", 30, Collections.emptyList());
        lockedLeaf.setCurrentPosition(2);
        lockedLeaf.setLock(true);
        TeachCatalogEntity noPage = catalog(2, "Words", -1, Collections.emptyList());
        TeachingDigitalAssistantAdapter adapter = new TeachingDigitalAssistantAdapter(new ArrayList<>(Arrays.asList(
                unit, lesson, catalog(-1, "", -1, Collections.emptyList()), lockedLeaf, noPage)));
        RecyclerView list = show(adapter);
        assertEquals("01   Unit 1", text(row(list, 0), R.id.tv_teachingdigital_level1_title));
        assertEquals("12", text(row(list, 1), R.id.tv_level2_page_num));
        assertEquals(View.VISIBLE, visibility(row(list, 3), R.id.iv_teachingdigital_lock));

        // A single holder of view type 1 is bound to several positions in turn, as happens when
        // rows are recycled. Binding the locked row 3 and then row 0 must hide the lock again, and
        // binding row 3 once more must show its page.
        BaseViewHolder level1 = (BaseViewHolder) adapter.onCreateViewHolder(list, 1);
        adapter.onBindViewHolder(level1, 3);
        adapter.onBindViewHolder(level1, 0);
        assertEquals(View.INVISIBLE, level1.getView(R.id.iv_teachingdigital_lock).getVisibility());
        adapter.onBindViewHolder(level1, 3);
        assertEquals(View.VISIBLE, level1.getView(R.id.tv_level1_page).getVisibility());
        // The level-2 holder first shows page 12 for the lesson. It must then hide the page number
        // for noPage, whose page is -1.
        BaseViewHolder level2 = (BaseViewHolder) adapter.onCreateViewHolder(list, 2);
        adapter.onBindViewHolder(level2, 1);
        adapter.onBindViewHolder(level2, 4);
        assertEquals(View.INVISIBLE, level2.getView(R.id.tv_level2_page_num).getVisibility());
    }

    private static TeachDownLoadEntity resource(String name, int lock) {
        TeachDownLoadEntity resource = new TeachDownLoadEntity();
        resource.name = name;
        resource.lock = lock;
        // The URL ends with the lock value, so the two resources built in the test point to
        // different files.
        resource.resource_url = "http://127.0.0.1/files/" + lock + ".docx";
        return resource;
    }

    @Test
    public void lockedResourceIsNotDownloadedForANonMemberAndAFreeOneIs() throws Exception {
        ((OauthApplicationLike) RuntimeEnvironment.getApplication()).signIn();
        // Signing in happens off the test's direct control, so the test waits until user info is
        // present before building the adapter.
        ApiTestServer.await(() -> OwnApplicationLike.getUserInfo() != null);
        TeachResourceAdapter adapter = new TeachResourceAdapter();
        // A lock value of 2 is the members-only file and 1 the free one; the signed-in user is
        // expected to have no membership.
        adapter.setNewData(new ArrayList<>(Arrays.asList(resource("期中试卷", 2), resource("单元练习", 1))));
        RecyclerView list = show(adapter);
        assertEquals(View.VISIBLE, visibility(row(list, 0), R.id.iv_source_vip));
        row(list, 0).findViewById(R.id.tv_download).performClick();
        assertEquals("该资源为会员专享，开通会员后即可使用", ShadowToast.getTextOfLatestToast());
        // The locked click is refused with the toast, so no dialog fragment is added.
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        row(list, 1).findViewById(R.id.tv_download).performClick();
        // Committing pending transactions makes the dialog shown by the click findable by its tag.
        activity.getSupportFragmentManager().executePendingTransactions();
        // a download starts: on mobile data (the default network here) it first asks whether to go on
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("net_check").isAdded());
    }
}
