/*
 * Builds a fixed menu of launch entries, each pairing a label with a factory for the Intent that
 * opens one screen with ready-made extras, and shows one button per entry. The entries go into the
 * static ENTRIES list through several static initializer blocks. These run once, in text order,
 * when the class loads, so that order is the button order. Intents and their payload objects are
 * built only when a button is tapped, by calling the entry's intent method with the activity as
 * context. The entries() accessor exposes the same list read-only.
 */
package com.pelbelor.xxxx.aphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.pelbelor.xxxx.aphone.chinese.activity.note.EditorType;
import com.pelbelor.xxxx.aphone.chinese.activity.note.NoteImageViewActivity;
import com.pelbelor.xxxx.aphone.chinese.activity.note.NotePreviewActivity;
import com.pelbelor.xxxx.aphone.chinese.activity.sentences.SentencesRankActivity;
import com.pelbelor.xxxx.aphone.chinese.entity.note.NoteListItemEntity;
import com.pelbelor.xxxx.aphone.common.activity.ajlogin.AJTeachLoginActivity;
import com.pelbelor.xxxx.aphone.common.activity.recharge.RechargeCallbackActivity;
import com.pelbelor.xxxx.aphone.common.activity.wrongbook.WrongBookActivity;
import com.pelbelor.xxxx.aphone.databinding.HomeGuideActivityBinding;
import com.pelbelor.xxxx.aphone.english.activity.discover.PolicyWebActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import zhl.common.utils.ApiUrlConfig;

/**
 * The launch screen: one entry for each screen of the app that no other screen opens.
 */
public class HomeGuideActivity extends AppCompatActivity {

    /** One launcher entry: a label and the screen it opens. */
    public interface Entry {
        /**
         * Text shown on the entry's button exactly as written, because the button turns off
         * all-caps.
         */
        String label();

        /**
         * Called on each tap, so every tap builds a new Intent and new extra objects. Values read
         * from elsewhere, such as the API host or the signed-in user, are read at that moment
         * rather than when the class loads.
         */
        Intent intent(Context context);
    }

    /**
     * Filled only by the static blocks of this class and shared by every instance of the screen
     * and by callers of entries(). Its size is the count the screen shows.
     */
    private static final List<Entry> ENTRIES = new ArrayList<>();

    static {
        // common/: the wrong-question book, the payment result of the seed's unpaid order, the
        // Anhui education cloud sign-in
        ENTRIES.add(new Entry() {
            public String label() {
                return "错题本";
            }

            public Intent intent(Context context) {
                return new Intent(context, WrongBookActivity.class);
            }
        });
        ENTRIES.add(new Entry() {
            public String label() {
                return "支付结果（订单 T20240301000001）";
            }

            public Intent intent(Context context) {
                // rechargeType goes as an int and totalFee as a String, so the receiving screen
                // has to read each with the matching getter. A mismatched getter returns its
                // default instead of the value.
                return new Intent(context, RechargeCallbackActivity.class).putExtra("TITLE", "开通会员")
                        .putExtra("rechargeType", 5).putExtra("outTradeNo", "T20240301000001")
                        .putExtra("totalFee", "68.00");
            }
        });
        ENTRIES.add(new Entry() {
            public String label() {
                return "安徽教育云登录";
            }

            public Intent intent(Context context) {
                return new Intent(context, AJTeachLoginActivity.class);
            }
        });
        // english/: the privacy policy page, served from the API host
        ENTRIES.add(new Entry() {
            public String label() {
                return "隐私政策";
            }

            public Intent intent(Context context) {
                // The page address is the API host with the file name appended directly; no
                // separator is added here, so the host value decides whether the path joins
                // correctly.
                return new Intent(context, PolicyWebActivity.class).putExtra("key_url",
                        ApiUrlConfig.getApiHost() + "policy.html");
            }
        });
        // chinese/: the sentence-practice ranking of module 3 (the seed's sentence_ranks)
        ENTRIES.add(new Entry() {
            public String label() {
                return "句型排行榜（模块 3）";
            }

            public Intent intent(Context context) {
                // The module number goes as an int extra under key_module, the only extra for this
                // screen.
                return new Intent(context, SentencesRankActivity.class).putExtra("key_module", 3);
            }
        });
        // chinese/: the seed's study note 1 as the note list opens it, and a picture of a note full screen
        ENTRIES.add(new Entry() {
            public String label() {
                return "笔记预览（静夜思）";
            }

            public Intent intent(Context context) {
                // The note is built field by field and travels inside the Intent. putExtra accepts
                // it only because NoteListItemEntity is Serializable or Parcelable; otherwise this
                // line would not compile.
                NoteListItemEntity note = new NoteListItemEntity();
                note.setId(1);
                note.setSubject_id(2);
                note.setCourse_id(301);
                note.setModule_id(5);
                note.setModule_name("课文朗读");
                note.setTitle("静夜思");
                // The content is HTML holding a single paragraph, not plain text.
                note.setContent("<p>床前明月光，疑是地上霜。</p>");
                note.setAdd_source_type(1);
                // The editor type and the note go under separate keys, INPUT_TYPE and
                // INPUT_ENTITY, so changing one key here does not affect the other.
                return new Intent(context, NotePreviewActivity.class).putExtra("INPUT_TYPE", EditorType.FROM_LIST)
                        .putExtra("INPUT_ENTITY", note);
            }
        });
        ENTRIES.add(new Entry() {
            public String label() {
                return "笔记图片";
            }

            public Intent intent(Context context) {
                // The image address is absolute, built on the API host the same way as the policy
                // page.
                return new Intent(context, NoteImageViewActivity.class)
                        .putExtra("INPUT_IMAGE", ApiUrlConfig.getApiHost() + "files/note_board.png");
            }
        });
    }

    static {
        // personal/: add a custom user tag
        ENTRIES.add(new Entry() {
            public String label() {
                return "添加自定义标签";
            }

            public Intent intent(Context context) {
                // Opened with no extras, like the settings, collections and profile entries below.
                return new Intent(context, com.pelbelor.xxxx.aphone.personal.activity.AddUserTagActivity.class);
            }
        });
        // personal/: edit the English name, get an English name for the Chinese one (the signed-in
        // user), change the password (its opener, the account security screen, is not in yet)
        ENTRIES.add(new Entry() {
            public String label() {
                return "修改英文名";
            }

            public Intent intent(Context context) {
                // EditType 1 is the only extra; it is sent as an int.
                return new Intent(context, com.pelbelor.xxxx.aphone.personal.activity.MeEditeUserinfoActivity.class)
                        .putExtra("EditType", 1);
            }
        });
        ENTRIES.add(new Entry() {
            public String label() {
                return "取英文名";
            }

            public Intent intent(Context context) {
                // The user info is read from OwnApplicationLike when the button is tapped, not
                // when the class loads. It therefore reflects whoever is signed in at that moment,
                // and the object travels as an extra under KEY_ENTITY.
                return new Intent(context, com.pelbelor.xxxx.aphone.personal.activity.GetEnglishNameActivity.class)
                        .putExtra("KEY_ENTITY", OwnApplicationLike.getUserInfo());
            }
        });
        ENTRIES.add(new Entry() {
            public String label() {
                return "修改密码";
            }

            public Intent intent(Context context) {
                return new Intent(context, com.pelbelor.xxxx.aphone.personal.activity.MeUpdatePwdActivity.class);
            }
        });
        ENTRIES.add(new Entry() {
            public String label() {
                return "学生辅导";
            }

            public Intent intent(Context context) {
                // The title extra is the same literal as the button label, so the screen's heading
                // and the menu entry match.
                return new Intent(context, com.pelbelor.xxxx.aphone.personal.activity.InterventionClassActivity.class)
                        .putExtra("title", "学生辅导");
            }
        });
        ENTRIES.add(new Entry() {
            public String label() {
                return "个人资料";
            }

            public Intent intent(Context context) {
                return new Intent(context, com.pelbelor.xxxx.aphone.personal.activity.MeUserInfoActivity.class);
            }
        });
        ENTRIES.add(new Entry() {
            public String label() {
                return "更多教辅类型";
            }

            public Intent intent(Context context) {
                // one edition offering the seven exercise types; the screen leaves out the sixth
                com.pelbelor.xxxx.aphone.summer.entity.GradeVolumeTypeCategoryEntity entity = new com.pelbelor.xxxx.aphone.summer.entity.GradeVolumeTypeCategoryEntity();
                // One edition holds all seven exercises; the entity's edition list receives just
                // this one edition.
                com.pelbelor.xxxx.aphone.summer.entity.GradeVolumeTypeCategoryEntity.Edition edition = new com.pelbelor.xxxx.aphone.summer.entity.GradeVolumeTypeCategoryEntity.Edition();
                String[] names = {"同步练习", "单元测试", "期中测试", "期末测试", "专项训练", "课时作业", "拓展阅读"};
                // Types follow position: names[0] gets exercise_type 1 and names[6] gets 7, so the
                // types run 1 to 7 with no gaps.
                for (int i = 0; i < names.length; i++) {
                    com.pelbelor.xxxx.aphone.summer.entity.GradeVolumeTypeCategoryEntity.Exercise exercise = new com.pelbelor.xxxx.aphone.summer.entity.GradeVolumeTypeCategoryEntity.Exercise();
                    exercise.exercise_type = i + 1;
                    exercise.exercise_name = names[i];
                    edition.exercise_list.add(exercise);
                }
                entity.edition_list.add(edition);
                // Preselects exercise type 1, the first of the seven.
                entity.selectBean.exercise = 1;
                // Subject 3 and type 1 travel beside the entity under their own keys, as int
                // extras.
                return new Intent(context, com.pelbelor.xxxx.aphone.personal.activity.bookset.AssistantMoreActivity.class)
                        .putExtra("ASSISTANTMORE_KEY", entity).putExtra("MSUBJECTID_KEY", 3).putExtra("MTYPE_KEY", 1);
            }
        });
        // web page screen, settings, collections, space background: the web page screen
        // with a page of the stand-in server that offers its print, capture, picture-edit and
        // speech-evaluation actions
        ENTRIES.add(new Entry() {
            public String label() {
                return "网页（打印、截屏、口语测评）";
            }

            public Intent intent(Context context) {
                // KEY_URL and KEY_SHOW_TITLE are the web screen's own constants, so if those keys
                // are renamed there, this entry follows. The title bar is requested with true.
                return new Intent(context, com.pelbelor.xxxx.aphone.english.activity.discover.CommonWebViewActivity.class)
                        .putExtra(com.pelbelor.xxxx.aphone.english.activity.discover.CommonWebViewActivity.KEY_URL, ApiUrlConfig.getApiHost() + "web_actions.html")
                        .putExtra(com.pelbelor.xxxx.aphone.english.activity.discover.CommonWebViewActivity.KEY_SHOW_TITLE, true);
            }
        });
        ENTRIES.add(new Entry() {
            public String label() {
                return "设置";
            }

            public Intent intent(Context context) {
                return new Intent(context, com.pelbelor.xxxx.aphone.personal.activity.MeSettingActivity.class);
            }
        });
        ENTRIES.add(new Entry() {
            public String label() {
                return "我的收藏";
            }

            public Intent intent(Context context) {
                return new Intent(context, com.pelbelor.xxxx.aphone.summer.MyCollectActivity.class);
            }
        });
        ENTRIES.add(new Entry() {
            public String label() {
                return "空间背景";
            }

            // image_id goes as a long (901L). Read with getIntExtra, it would come back as the
            // default instead.
            public Intent intent(Context context) {
                // the seed user's current background
                return new Intent(context, com.pelbelor.xxxx.aphone.summer.MySpaceBGActivity.class).putExtra("image_id", 901L);
            }
        });
        // english/activity/ai: the AI camera (English book correction of the seed's English
        // subject) and sharing a checked homework (its picture and the app's QR code on the server)
        ENTRIES.add(new Entry() {
            public String label() {
                return "AI拍照";
            }

            public Intent intent(Context context) {
                // Subject and function are taken from the enums' own id getters, not written as
                // literal numbers, so they stay in step with those enums.
                com.pelbelor.xxxx.aphone.entity.AiParaEntity para = new com.pelbelor.xxxx.aphone.entity.AiParaEntity();
                para.subjectId = com.pelbelor.xxxx.aphone.entity.SubjectEnum.ENGLISH.getSubjectId();
                para.funcId = com.pelbelor.xxxx.aphone.entity.AiFuncEnum.ENGLISH_BOOK.getAiFunId();
                // The parameters are nested two levels: the entity under the camera's
                // AI_PARA_KEY_TAKE_PICTURE key inside a Bundle, and that Bundle under "bundle" in
                // the Intent. Reading the entity takes both steps.
                Bundle bundle = new Bundle();
                bundle.putSerializable(com.pelbelor.xxxx.aphone.english.activity.ai.AiTakePictureActivity.AI_PARA_KEY_TAKE_PICTURE, para);
                return new Intent(context, com.pelbelor.xxxx.aphone.english.activity.ai.AiTakePictureActivity.class)
                        .putExtra("bundle", bundle);
            }
        });
        ENTRIES.add(new Entry() {
            public String label() {
                return "分享AI批改";
            }

            public Intent intent(Context context) {
                com.pelbelor.xxxx.aphone.english.entity.ai.AiShareEntity share = new com.pelbelor.xxxx.aphone.english.entity.ai.AiShareEntity();
                // Both picture addresses are built on the API host. The figures shared with them
                // are 20 questions at a correct rate of 85.
                share.img_url = ApiUrlConfig.getApiHost() + "ai/share_main.png";
                share.qr_code_url = ApiUrlConfig.getApiHost() + "ai/share_qr.png";
                share.question_num = 20;
                share.correct_rate = 85;
                return new Intent(context, com.pelbelor.xxxx.aphone.english.activity.ai.ShareAiActivity.class)
                        .putExtra("AISHAREENTITY", share);
            }
        });
    }

    static {
        // the picture-book PK of the seed's book 3001 (word and sentence modes), the
        // same of homework book 3002 with its earlier PK records 71/72, the vertical-calculation
        // practice of the seed's catalogue 501
        ENTRIES.add(new Entry() {
            public String label() {
                return "绘本PK（绘本 3001）";
            }

            public Intent intent(Context context) {
                // abcBook(3001, 0, -1, -1): homework is 0, so no PK record ids are set, and both
                // best scores are -1.
                return new Intent(context, com.pelbelor.xxxx.aphone.english.activity.abctime.PkPrepareActivity.class)
                        .putExtra("ABCTimeBookEntity", abcBook(3001, 0, -1, -1)).putExtra("BOOK_TYPE", 1);
            }
        });
        ENTRIES.add(new Entry() {
            public String label() {
                return "绘本PK作业（绘本 3002）";
            }

            public Intent intent(Context context) {
                // abcBook(3002, 9, 9000, 7000): homework 9 is above 0, so record ids 71 and 72 are
                // set, with best scores of 9000 for words and 7000 for sentences.
                return new Intent(context, com.pelbelor.xxxx.aphone.english.activity.abctime.PkPrepareActivity.class)
                        .putExtra("ABCTimeBookEntity", abcBook(3002, 9, 9000, 7000)).putExtra("BOOK_TYPE", 1);
            }
        });
        ENTRIES.add(new Entry() {
            public String label() {
                return "竖式计算练习（目录 501）";
            }

            public Intent intent(Context context) {
                com.pelbelor.xxxx.aphone.math.entity.MouthCalculateItemEntity.DetailsBean catalog = new com.pelbelor.xxxx.aphone.math.entity.MouthCalculateItemEntity.DetailsBean();
                catalog.catalog_id = 501;
                // Catalogue 501 with rule type 2. The bean goes in a Bundle under
                // CARRY_CATALOG_BEAN_KEY_MOUTH and the Bundle under "bundle", the same nesting as
                // the AI camera.
                catalog.rule_type = 2;
                Bundle bundle = new Bundle();
                bundle.putSerializable("CARRY_CATALOG_BEAN_KEY_MOUTH", catalog);
                return new Intent(context, com.pelbelor.xxxx.aphone.math.activity.MathPracticeShuDetailActivity.class).putExtra("bundle", bundle);
            }
        });
    }

    /** A picture book with both PK modes (oral reading and a topic quiz); homework > 0 with its PK records 71 and 72. */
    private static com.pelbelor.xxxx.aphone.english.entity.abctime.ABCTimeBookEntity abcBook(int id, int homework, int wordScore, int sentenceScore) {
        com.pelbelor.xxxx.aphone.english.entity.abctime.ABCTimeBookEntity book = new com.pelbelor.xxxx.aphone.english.entity.abctime.ABCTimeBookEntity();
        book.id = id;
        book.oral_status = 1;
        // The quiz list gets a single blank entry, so it is non-empty without any quiz content
        // filled in.
        book.topic_quiz = new ArrayList<>();
        book.topic_quiz.add(new com.pelbelor.xxxx.aphone.english.entity.abctime.ABCTimeQuizEntity());
        book.homework_id = homework;
        book.word_pk_score_max = wordScore;
        book.sentence_pk_score_max = sentenceScore;
        // Record ids are set only when homework is above 0. With 0 or less they keep whatever the
        // entity starts with.
        if (homework > 0) {
            book.record_id_word = 71;
            book.record_id_sentence = 72;
        }
        return book;
    }

    static {
        // com.velvalix diandu (point-reading SDK): the word-practice page of the seed's digital
        // textbook 601, opened through SdkEntry
        ENTRIES.add(new Entry() {
            public String label() {
                return "点读单词练（英语三年级上册）";
            }

            public Intent intent(Context context) {
                // The SDK's singleton builds the Intent itself. The book id goes as the string
                // "601" and the page as the SDK's word-practice constant.
                return com.velvalix.frame.diandu.SdkEntry.getInstance().pageIntent(context, "601",
                        com.velvalix.frame.diandu.SdkEntry.VIEW_WORD_PRACTICE, false);
            }
        });
    }

    static {
        // english/: the seed's word module (materials 501 and 502 of catalog 11) as cards,
        // in follow-study and in review; the seed's text 21 to recite; the dictionary home in
        // English and in Chinese; an English picture book handed over whole and the seed's Chinese
        // picture book 601 loaded by id
        ENTRIES.add(entry("同步课堂单词（Unit 1 单词）", c -> new Intent(c, com.pelbelor.xxxx.aphone.english.activity.course.WordsActivity.class)
                .putExtra("RESOURCE", seedWordModule()).putExtra("isHomeWork", false)));
        // entry() wraps the lambda as an Entry. seedWordModule() runs inside the lambda, so each
        // tap gets a new module object instead of one object shared by the three word entries.
        ENTRIES.add(entry("单词跟随学（Unit 1 单词）", c -> new Intent(c, com.pelbelor.xxxx.aphone.english.activity.study.StudyWordActivity.class)
                .putExtra("RESOURCE", seedWordModule())));
        // Apart from the screen class, isReviewMode true is the only difference from the
        // follow-study entry's extras.
        ENTRIES.add(entry("单词复习（Unit 1 单词）", c -> new Intent(c, com.pelbelor.xxxx.aphone.english.activity.study.ReviewWordActivity.class)
                .putExtra("RESOURCE", seedWordModule()).putExtra("isReviewMode", true)));
        ENTRIES.add(entry("课文背诵预习（第 21 课）", c -> {
            // The text carries only a lesson id and a name, and the whole object goes under
            // INPUT_TYPE.
            com.pelbelor.xxxx.aphone.entity.ReadTextEntity text = new com.pelbelor.xxxx.aphone.entity.ReadTextEntity();
            text.lesson_id = 21;
            text.name = "Unit 1 Good morning";
            return new Intent(c, com.pelbelor.xxxx.aphone.english.activity.recite.ReciteArticlePreviewEN.class).putExtra("INPUT_TYPE", text);
        }));
        // Both dictionary entries open the same screen; category_type 1 here and 2 below is the
        // only difference.
        ENTRIES.add(entry("英语词典", c -> new Intent(c, com.pelbelor.xxxx.aphone.english.activity.study.DictionaryHomeActivity.class)
                .putExtra("category_type", 1)));
        ENTRIES.add(entry("汉语词典", c -> new Intent(c, com.pelbelor.xxxx.aphone.english.activity.study.DictionaryHomeActivity.class)
                .putExtra("category_type", 2)));
        ENTRIES.add(entry("英文绘本详情（The Little Bear）", c -> {
            // This book is built whole, down to its counts and synopses. Its id 602 is sent twice:
            // as BOOK and inside BOOK_ENTITY, with BOOK_TYPE 2.
            com.pelbelor.xxxx.aphone.english.entity.zhltime.ZHLTimeBookEntity book = new com.pelbelor.xxxx.aphone.english.entity.zhltime.ZHLTimeBookEntity();
            book.id = 602;
            book.book_name = "The Little Bear";
            book.author = "Anna Lee";
            book.illustrator = "Tom Wu";
            book.cat_name = "Level 1";
            book.read_time_str = "5 min";
            book.read_age = "6-8";
            book.read_num = 86;
            book.words_num = 120;
            book.page_num = 8;
            book.enable_repeat_after = 1;
            book.synopsis_english = "A little bear crosses the river to find his friend.";
            book.synopsis_cn = "小熊过河去找朋友。";
            return new Intent(c, com.pelbelor.xxxx.aphone.english.activity.zhltime.ZHLBookInfoActivity.class)
                    .putExtra("BOOK", book.id).putExtra("BOOK_TYPE", 2).putExtra("BOOK_ENTITY", book);
        }));
        // Only the id 601 and BOOK_TYPE 3 are sent, with no entity object.
        ENTRIES.add(entry("中文绘本详情（小熊过河）", c -> new Intent(c, com.pelbelor.xxxx.aphone.english.activity.zhltime.ZHLBookInfoActivity.class)
                .putExtra("BOOK", 601).putExtra("BOOK_TYPE", 3)));
    }

    /**
     * A one-method interface, so the lambdas in the last static block can supply an entry's
     * intent.
     */
    private interface IntentMaker {
        Intent make(Context context);
    }

    /**
     * Adapts a label and an IntentMaker into an Entry. The label is fixed when the entry is built,
     * while the maker runs again on every tap.
     */
    private static Entry entry(final String label, final IntentMaker maker) {
        return new Entry() {
            public String label() {
                return label;
            }

            public Intent intent(Context context) {
                return maker.make(context);
            }
        };
    }

    /** The seed's word module: materials 501 and 502 of catalog 11, module 31 (20 gold, none got yet). */
    private static com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity seedWordModule() {
        // Materials 501 and 502 are added as contents in that order. The module is placed in
        // catalog 11 as module 31, at index 2, worth 20 gold.
        com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity module = new com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity();
        module.content = new ArrayList<>();
        for (int id : new int[]{501, 502}) {
            com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity.Content content = new com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity.Content();
            content.material_id = id;
            module.content.add(content);
        }
        module.title = "Unit 1 单词";
        module.catalog_id = 11;
        module.module_id = 31;
        module.index = 2;
        module.gold = 20;
        return module;
    }

    public static List<Entry> entries() {
        // A read-only view of the same list, not a copy. It cannot be changed through this view,
        // but it always shows the static list's current contents.
        return Collections.unmodifiableList(ENTRIES);
    }

    private HomeGuideActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The generated binding inflates the screen's layout. Its root must become the content
        // view before tvStage and llLaunch are used.
        binding = HomeGuideActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The count shown is the list size; with the entries above it reads "32 screens".
        binding.tvStage.setText(ENTRIES.size() + " screens");
        // Buttons are added in list order, so they follow the order of the static blocks.
        for (Entry entry : ENTRIES) {
            Button button = new Button(this);
            // Keeps each label's case exactly as written.
            button.setAllCaps(false);
            button.setText(entry.label());
            // The lambda captures this loop's entry. The Intent is built only when the button is
            // tapped, with the activity as its context.
            button.setOnClickListener(v -> startActivity(entry.intent(this)));
            binding.llLaunch.addView(button);
        }
    }
}
