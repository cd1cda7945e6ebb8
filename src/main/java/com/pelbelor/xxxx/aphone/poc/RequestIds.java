package com.pelbelor.xxxx.aphone.poc;

import com.google.gson.reflect.TypeToken;
import com.pelbelor.xxxx.aphone.entity.BookGradeVolumeEntity;
import com.pelbelor.xxxx.aphone.entity.MessageEn;
import com.pelbelor.xxxx.aphone.common.entity.ExamPaperProvinceEntity;
import com.pelbelor.xxxx.aphone.common.entity.ExerciseBookDetailInfoEntity;
import com.pelbelor.xxxx.aphone.common.poc.BookDetailRequest;
import com.pelbelor.xxxx.aphone.english.entity.abctime.AbcOrderEntity;
import com.pelbelor.xxxx.aphone.english.entity.abctime.AbcOrderStatusEntity;
import com.pelbelor.xxxx.aphone.entity.OrderStatusEntity;
import com.pelbelor.xxxx.aphone.personal.entity.UserMemberEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import zhl.common.request.RequestFactory;

/**
 * The registry of the numeric request ids that the app passes to RequestFactory.create (and its
 * other spellings): each id is joined to its op_path, the names of its positional arguments and
 * its result type. OwnApplicationLike.onCreate registers them once; each area adds its ids in
 * registerAll.
 */
public final class RequestIds {
    private RequestIds() {
    }

    public static void registerAll() {
        // common/: provinces that have exam papers for a stage and subject (SelectAreaDialog)
        define(760, "exampaper.province.list", new TypeToken<List<ExamPaperProvinceEntity>>() {
        }, "grade_id", "stage_id", "subject_id");
        // common/: payment result (RechargeCallbackActivity): the user's memberships, an order's state,
        // and the "ABC Time" order: its state, placing it, reporting the placement, its result
        define(60, "user.member.getusermember", new TypeToken<UserMemberEntity>() {
        }, "type");
        define(68, "pay.order.getorderstatus", new TypeToken<OrderStatusEntity>() {
        }, "out_trade_no");
        define(418, "abctime.order.getorder", new TypeToken<AbcOrderEntity>() {
        }, "out_trade_no");
        define(419, "abctime.order.getorderresult", new TypeToken<AbcOrderStatusEntity>() {
        }, "out_trade_no");
        define(420, "abctime.order.reportorder", new TypeToken<Object>() {
        }, "out_trade_no", "order_id", "code", "msg");
        define(421, "abctime.order.placeorder", new TypeToken<AbcOrderEntity>() {
        }, "order_params_map", "order_url");
        // common/: the reward for a share (DefaultShareListener), an exercise book's details
        // (TeachingAssistantLauncher, the same request as BookDetailRequest)
        define(770, "share.reward.addsharereward", new TypeToken<Object>() {
        }, "reward_type");
        define(771, BookDetailRequest.OP_PATH, new TypeToken<ExerciseBookDetailInfoEntity>() {
        }, "id");
        // english/dao: a stored spoken PK result uploaded by LessonPKResultDao.uploadStored
        define(137, "spoken.pkresult.submit", new TypeToken<Object>() {
        }, "result");
        // dao/: the read state of the user's messages (MessageDao.fetchReadInfo)
        define(171, "message.message.getreadinfo", new TypeToken<MessageEn.MsgReadInfo>() {
        });
        // personal/: change one field of the user's profile (the field's name, its value, ""),
        // change the password (old, new; the old one must match), an English name for a Chinese one
        RequestFactory.register(15, (id, args) -> {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("user_id", zhl.common.oauth.OauthApplicationLike.getCurrentUserId());
            map.put(String.valueOf(args[0]), args[1]);
            map.put("op_path", "user.user.updateuserinfo");
            return new ReaderResult<>(new TypeToken<com.pelbelor.xxxx.aphone.personal.entity.UserEntity>() {
            }).post(id, map);
        });
        define(22, "user.user.updatepassword", new TypeToken<Object>() {
        }, "old_password", "password");
        define(251, "user.user.getenglishname", new TypeToken<java.util.HashMap<String, String>>() {
        }, "chinese_name");
        // personal/: the tutoring classes of the student (InterventionClassActivity)
        define(400, "user.tutoring.getstudenttutoringlist", new TypeToken<List<com.pelbelor.xxxx.aphone.entity.StudentTutoringEntity>>() {
        });
        // summer/: the textbook editions of a subject, and the user's textbook of a subject set to one
        // (SummerChooseBookDialog)
        define(222, "book.bookgradevolume.geteditionlist", new TypeToken<List<BookGradeVolumeEntity>>() {
        }, "subject_id");
        define(190, "user.userbook.updateuserbook", new TypeToken<Object>() {
        }, "volume", "grade_id", "subject_id", "edition_id", "book_id", "book_type");
        // settings, account security, collections, space background: the newest app
        // version, the app's share entries of a share type, the account-closure status, the
        // collection counts per subject, a page of the space backgrounds, the chosen background
        define(24, "app.version.getnewestversion", new TypeToken<com.pelbelor.xxxx.aphone.entity.ApkVersionInfoEntity>() {
        });
        define(27, "app.share.getsharelist", new TypeToken<List<com.pelbelor.xxxx.aphone.common.entity.SocializeShareEntity>>() {
        }, "share_type");
        define(480, "user.account.getclosestatus", new TypeToken<com.pelbelor.xxxx.aphone.entity.CheckAccountStatusEntity>() {
        });
        define(734, "user.collect.getcollectnum", new TypeToken<List<com.pelbelor.xxxx.aphone.summer.entity.CollectNumEntity>>() {
        });
        define(736, "user.space.getbackgrounds", new TypeToken<List<com.pelbelor.xxxx.aphone.summer.entity.BackGroundResourceEntity>>() {
        }, "page_no", "page_size");
        define(737, "user.space.setbackground", new TypeToken<Object>() {
        }, "image_id");
        // english/abctime: a picture-book PK: the opponent matched for the sentence (402) or word (403)
        // mode of a book, the earlier word (411) and sentence (412) PK of a homework by its record
        define(402, "abctime.pk.matchsentence", new TypeToken<com.pelbelor.xxxx.aphone.english.entity.abctime.SubmitPKResultEntity>() {
        }, "book_id", "book_type");
        define(403, "abctime.pk.matchword", new TypeToken<com.pelbelor.xxxx.aphone.english.entity.abctime.SubmitPKResultEntity>() {
        }, "book_id", "book_type");
        define(411, "abctime.pk.getwordresult", new TypeToken<com.pelbelor.xxxx.aphone.english.entity.abctime.GetPKResultEntity>() {
        }, "record_id", "book_type");
        define(412, "abctime.pk.getsentenceresult", new TypeToken<com.pelbelor.xxxx.aphone.english.entity.abctime.GetPKResultEntity>() {
        }, "record_id", "book_type");
        // english/dialog: a point-reading PK's outcome (DianduPkDialog); the answer holds the coins earned
        define(756, "diandu.pk.submitpkresult", new TypeToken<com.pelbelor.xxxx.aphone.english.entity.PK.PkResultEntity>() {
        }, "book_id", "page_id", "result", "record_path", "pk_id", "score");
        // util/: the PK the server offers (PkPollingUtil)
        define(184, "spoken.pk.getrobotpk", new TypeToken<com.pelbelor.xxxx.aphone.entity.RobotPkEntity>() {
        });
        // math/: the questions of a calculation catalogue, and a finished practice's outcome
        // (BaseMathPracticeNewActivity)
        define(11001, "math.calculate.getquestions", new TypeToken<com.pelbelor.xxxx.aphone.math.entity.MouthCalculateDetailEntity>() {
        }, "catalog_id", "rule_type");
        define(11002, "math.calculate.submitpractice", new TypeToken<Object>() {
        }, "catalog_id", "right_count", "total_count", "results");
        // english/: a module's words (WordsActivity, the study and review hosts), a word's
        // learning status from those hosts (1 known or right, 2 uncertain, 3 unknown or wrong), a module
        // done outside homework (its gold) and in homework, a word into or out of the glossary
        // (action 0 add, 1 remove), the units of a word course, the sentences of a text to recite,
        // the dictionary home categories, a picture book's details
        define(195, "course.word.getmodulewords", new TypeToken<List<com.pelbelor.xxxx.aphone.entity.ReciteWordEntity>>() {
        }, "material_ids", "catalog_ids", "is_homework");
        define(196, "course.word.submitlearningstatus", new TypeToken<Object>() {
        }, "catalog_id", "word_id", "status");
        define(198, "course.module.submitresult", new TypeToken<com.pelbelor.xxxx.aphone.english.entity.course.CourseGoldEntity>() {
        }, "module_id", "score", "type", "index");
        define(239, "homework.module.submitresult", new TypeToken<Object>() {
        }, "resource");
        define(793, "words.glossary.changeword", new TypeToken<Object>() {
        }, "catalog_id", "word_id", "action");
        define(790, "words.course.getcoursecatalogs", new TypeToken<com.pelbelor.xxxx.aphone.english.entity.course.CourseEntity>() {
        }, "course_id");
        define(788, "recite.article.getsentences", new TypeToken<List<com.pelbelor.xxxx.aphone.english.entity.recite.ArticleSentenceEntity>>() {
        }, "lesson_id");
        define(628, "dictionary.english.gethomecategories", new TypeToken<com.pelbelor.xxxx.aphone.common.entity.DictionaryHomeEnglishEntity>() {
        });
        define(629, "dictionary.chinese.gethomecategories", new TypeToken<com.pelbelor.xxxx.aphone.common.entity.DictionaryHomeChineseEntity>() {
        });
        define(476, "zhltime.book.getbookinfo", new TypeToken<com.pelbelor.xxxx.aphone.english.entity.zhltime.ZHLTimeBookEntity>() {
        }, "book_id", "book_type");
    }

    /**
     * Joins an id to a request: RequestFactory.create(id, a, b) sends op_path with the parameters
     * {names[0]: a, names[1]: b}; a call with another number of arguments throws.
     */
    static <T> void define(int requestId, final String opPath, final TypeToken<T> result, final String... names) {
        RequestFactory.register(requestId, (id, args) -> {
            if (args.length != names.length) {
                throw new IllegalArgumentException("request " + id + " (" + opPath + ") takes "
                        + names.length + " arguments, got " + args.length);
            }
            Map<String, Object> map = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++) {
                map.put(names[i], args[i]);
            }
            map.put("op_path", opPath);
            return new ReaderResult<>(result).post(id, map);
        });
    }
}
