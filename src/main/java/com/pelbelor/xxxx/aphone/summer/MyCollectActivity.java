/*
 * Shows the user's collection entries grouped by subject, each with a count fetched from the
 * server, and opens the matching list when an entry is tapped. onCreate inflates the layout,
 * reports that the screen was shown, binds views with ButterKnife and xUtils' ViewUtils, and then
 * calls initData. initData sends request 734 and writes each returned count into its label.
 * onViewClicked routes taps: most entries open CollectNewActivity with a subject id and a
 * collect-type constant, the poem and chemical-equation entries open a web page, and the three
 * theorem entries go through openTheorem. initData is called only from onCreate, so counts are
 * read once per creation of the screen.
 */
package com.pelbelor.xxxx.aphone.summer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.ViewUtils;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.teach.DigitalTeachingActivity;
import com.pelbelor.xxxx.aphone.english.activity.discover.CommonWebViewActivity;
import com.pelbelor.xxxx.aphone.entity.SubjectEnum;
import com.pelbelor.xxxx.aphone.personal.activity.CollectNewActivity;
import com.pelbelor.xxxx.aphone.summer.entity.CollectNumEntity;
import com.pelbelor.xxxx.aphone.util.EventReporter;
import com.pelbelor.xxxx.aphone.util.constant.UrlConstant;

import java.util.List;

import zhl.common.base.BaseActivity;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;

/**
 * Description:我的收藏
 */
public class MyCollectActivity extends BaseActivity {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.fl_chinese_new_word)
    FrameLayout flChineseNewWord;
    @BindView(R.id.fl_chinese_poems)
    FrameLayout flChinesePoems;
    @BindView(R.id.fl_chinese_article)
    FrameLayout flChineseArticle;
    @BindView(R.id.fl_chinese_dictionarie)
    FrameLayout flChineseDictionarie;
    @BindView(R.id.fl_chinese_solve_que)
    FrameLayout flChineseSolveQue;
    @BindView(R.id.fl_english_new_word)
    FrameLayout flEnglishNewWord;
    @BindView(R.id.fl_english_dictionarie)
    FrameLayout flEnglishDictionarie;
    @BindView(R.id.fl_english_solve_que)
    FrameLayout flEnglishSolveQue;
    @BindView(R.id.fl_math_theorem)
    FrameLayout flMathTheorem;
    @BindView(R.id.fl_math_solve_que)
    FrameLayout flMathSolveQue;
    @BindView(R.id.fl_physics_theorem)
    FrameLayout flPhysicsTheorem;
    @BindView(R.id.fl_chemistry_theorem)
    FrameLayout flChemistryTheorem;
    @BindView(R.id.fl_chemistry_chemical)
    FrameLayout flChemistryChemical;

    /**
     * Labels inside the containers above. initData overwrites a label's text with the entry name
     * and its count once the response arrives. A label whose subject and type are missing from the
     * response keeps the text from the layout.
     */
    @BindView(R.id.tv_chinese_new_word)
    TextView tvChineseNewWord;
    @BindView(R.id.tv_chinese_poems)
    TextView tvChinesePoems;
    @BindView(R.id.tv_chinese_article)
    TextView tvChineseArticle;
    @BindView(R.id.tv_chinese_dictionarie)
    TextView tvChineseDictionarie;
    @BindView(R.id.tv_chinese_solve_que)
    TextView tvChineseSolveQue;
    @BindView(R.id.tv_english_new_word)
    TextView tvEnglishNewWord;
    @BindView(R.id.tv_english_dictionarie)
    TextView tvEnglishDictionarie;
    @BindView(R.id.tv_english_solve_que)
    TextView tvEnglishSolveQue;
    @BindView(R.id.tv_math_theorem)
    TextView tvMathTheorem;
    @BindView(R.id.tv_math_solve_que)
    TextView tvMathSolveQue;
    @BindView(R.id.tv_physics_theorem)
    TextView tvPhysicsTheorem;
    @BindView(R.id.tv_chemistry_theorem)
    TextView tvChemistryTheorem;
    @BindView(R.id.tv_chemistry_chemical)
    TextView tvChemistryChemical;

    /**
     * Starts this screen with no extras, since everything it shows is fetched by initData.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyCollectActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, which looks up the annotated views
        // in it.
        setContentView(R.layout.activity_my_collect);
        EventReporter.reportMyCollectShown();
        ButterKnife.bind(this);
        ViewUtils.inject(this);
        // Runs after binding because the response callback writes into the bound labels.
        initData();
    }

    /**
     * 初始化收藏数据
     */
    private void initData() {
        // The response is a list of CollectNumEntity, one per subject, each holding a collect_num
        // list of beans with a collect_type code and a count.
        execute(RequestFactory.create(734), new RequestCallback() {
            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult info) {
                // When getR() is false the server refused the call; nothing is shown to the user
                // and the labels keep their layout text.
                if (info.getR()) {
                    // Unchecked cast of getT(): a payload of another element type would only fail
                    // with ClassCastException when the loop below reads an element.
                    List<CollectNumEntity> list = (List<CollectNumEntity>) info.getT();
                    List<CollectNumEntity.CollectNumBean> collectNumBeanList;

                    // A null or empty list leaves every label as laid out.
                    if (list != null && list.size() > 0) {
                        for (CollectNumEntity collectNumEntity : list) {
                            collectNumBeanList = collectNumEntity.collect_num;
                            // The subject is matched by id against SubjectEnum, and a subject
                            // outside these five branches is skipped. Inside a subject,
                            // collect_type picks the label, and the same code can mean different
                            // labels per subject: code 8 is the theorem label for math, physics
                            // and chemistry alike. For example, an English entry with a bean of
                            // type 3 and count 5 sets the English dictionary label to its name
                            // followed by "5)". Codes with no case are ignored.
                            if (collectNumEntity.subject_id == SubjectEnum.ENGLISH.getSubjectId()) {
                                // If a type appears twice in one subject's list, the later bean
                                // wins because each setText replaces the text.
                                for (CollectNumEntity.CollectNumBean collectNumBean : collectNumBeanList) {
                                    switch (collectNumBean.collect_type) {
                                        case 2:
                                            tvEnglishNewWord.setText("生词库（" + collectNumBean.collect_num + ")");
                                            break;
                                        case 3:
                                            tvEnglishDictionarie.setText("英语词典（" + collectNumBean.collect_num + ")");
                                            break;
                                        case 4:
                                            tvEnglishSolveQue.setText("题目讲评（" + collectNumBean.collect_num + ")");
                                            break;
                                    }
                                }
                            } else if (collectNumEntity.subject_id == SubjectEnum.CHINESE.getSubjectId()) {
                                for (CollectNumEntity.CollectNumBean collectNumBean : collectNumBeanList) {
                                    switch (collectNumBean.collect_type) {
                                        case 2:
                                            tvChineseNewWord.setText("生词库（" + collectNumBean.collect_num + ")");
                                            break;
                                        case 4:
                                            tvChineseSolveQue.setText("题目讲评（" + collectNumBean.collect_num + ")");
                                            break;
                                        case 5:
                                            tvChineseArticle.setText("作文（" + collectNumBean.collect_num + ")");
                                            break;
                                        case 6:
                                            tvChineseDictionarie.setText("汉语词典（" + collectNumBean.collect_num + ")");
                                            break;
                                        case 7:
                                            tvChinesePoems.setText("古诗文（" + collectNumBean.collect_num + ")");
                                            break;
                                    }
                                }
                            } else if (collectNumEntity.subject_id == SubjectEnum.MATH.getSubjectId()) {
                                for (CollectNumEntity.CollectNumBean collectNumBean : collectNumBeanList) {
                                    switch (collectNumBean.collect_type) {
                                        case 4:
                                            tvMathSolveQue.setText("题目讲评（" + collectNumBean.collect_num + ")");
                                            break;
                                        case 8:
                                            tvMathTheorem.setText("公式定理（" + collectNumBean.collect_num + ")");
                                            break;
                                    }
                                }
                            } else if (collectNumEntity.subject_id == SubjectEnum.PHYSICS.getSubjectId()) {
                                for (CollectNumEntity.CollectNumBean collectNumBean : collectNumBeanList) {
                                    switch (collectNumBean.collect_type) {
                                        case 8:
                                            tvPhysicsTheorem.setText("公式定理（" + collectNumBean.collect_num + ")");
                                            break;
                                    }
                                }
                            } else if (collectNumEntity.subject_id == SubjectEnum.CHEMISTRY.getSubjectId()) {
                                for (CollectNumEntity.CollectNumBean collectNumBean : collectNumBeanList) {
                                    switch (collectNumBean.collect_type) {
                                        case 8:
                                            tvChemistryTheorem.setText("公式定理（" + collectNumBean.collect_num + ")");
                                            break;
                                        case 9:
                                            tvChemistryChemical.setText("化学方程式（" + collectNumBean.collect_num + ")");
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Failures are ignored: no message is shown and nothing retries, so the labels keep
            // their layout text.
            @Override
            public void onFailure(RequestInfo requestInfo, String errMsg) {
            }
        });
    }

    /**
     * Every id in this list needs a case below; an id with no case reaches the empty default and
     * the tap does nothing.
     */
    @OnClick({R.id.tv_back, R.id.fl_chinese_new_word, R.id.fl_chinese_poems, R.id.fl_chinese_article, R.id.fl_chinese_dictionarie,
            R.id.fl_chinese_solve_que, R.id.fl_english_new_word, R.id.fl_english_dictionarie, R.id.fl_english_solve_que,
            R.id.fl_math_theorem, R.id.fl_math_solve_que, R.id.fl_physics_theorem, R.id.fl_chemistry_theorem, R.id.fl_chemistry_chemical})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.fl_chinese_new_word:// 语文生词库
                // The four Chinese list entries open the same screen and differ only by the
                // collect-type constant passed with the Chinese subject id.
                CollectNewActivity.start(mContext, SubjectEnum.CHINESE.getSubjectId(), CollectNewActivity.COLLECT_TYPE_NEWWORD_1);
                break;
            case R.id.fl_chinese_dictionarie:// 汉语词典
                CollectNewActivity.start(mContext, SubjectEnum.CHINESE.getSubjectId(), CollectNewActivity.COLLECT_TYPE_DICTIONARY_3);
                break;
            case R.id.fl_chinese_article:// 作文
                CollectNewActivity.start(mContext, SubjectEnum.CHINESE.getSubjectId(), CollectNewActivity.COLLECT_TYPE_ARTICLE_2);
                break;
            case R.id.fl_chinese_solve_que:// 语文题目讲评
                CollectNewActivity.start(mContext, SubjectEnum.CHINESE.getSubjectId(), CollectNewActivity.COLLECT_TYPE_SOLVEQUE_4);
                break;
            case R.id.fl_chinese_poems:// 古诗文
                // The poem collection is a web page; the query parameter type=2 is appended to the
                // base URL and the third argument, true, is passed through unchanged to
                // CommonWebViewActivity.
                CommonWebViewActivity.start(MyCollectActivity.this, UrlConstant.POEM_COLLECT_URL + "?type=2", true);
                break;
            case R.id.fl_english_new_word:// 英语生词库
                // English entries reuse the same collect-type constants as the Chinese ones and
                // differ only by subject id.
                CollectNewActivity.start(mContext, SubjectEnum.ENGLISH.getSubjectId(), CollectNewActivity.COLLECT_TYPE_NEWWORD_1);
                break;
            case R.id.fl_english_dictionarie:// 英语词典
                CollectNewActivity.start(mContext, SubjectEnum.ENGLISH.getSubjectId(), CollectNewActivity.COLLECT_TYPE_DICTIONARY_3);
                break;
            case R.id.fl_english_solve_que:// 英语题目讲评
                CollectNewActivity.start(mContext, SubjectEnum.ENGLISH.getSubjectId(), CollectNewActivity.COLLECT_TYPE_SOLVEQUE_4);
                break;
            case R.id.fl_math_theorem:// 数学公式定理
                // Math, physics and chemistry theorem entries share openTheorem and differ only by
                // the subject id.
                openTheorem(SubjectEnum.MATH.getSubjectId());

                break;
            case R.id.fl_math_solve_que:// 数学题目讲评
                CollectNewActivity.start(mContext, SubjectEnum.MATH.getSubjectId(), CollectNewActivity.COLLECT_TYPE_SOLVEQUE_4);
                break;
            case R.id.fl_physics_theorem:// 物理公式定理
                openTheorem(SubjectEnum.PHYSICS.getSubjectId());
                break;
            case R.id.fl_chemistry_theorem:// 化学公式定理
                openTheorem(SubjectEnum.CHEMISTRY.getSubjectId());
                break;
            case R.id.fl_chemistry_chemical:// 化学方程式
                // The chemistry subject id travels as the subject_id query parameter, so the page
                // receives it through the URL rather than through an extra.
                CommonWebViewActivity.start(MyCollectActivity.this, UrlConstant.CHEMICAL_EQUATION_COLLECT_URL + "?subject_id=" + SubjectEnum.CHEMISTRY.getSubjectId(),
                        true);
                break;
            default:
        }
    }

    /**
     * Opens DigitalTeachingActivity's theorem view for the given subject, with this activity as
     * the context and true as its flag.
     */
    private void openTheorem(int subjectId) {
        DigitalTeachingActivity.startTheorem(this, subjectId, true);
    }
}
