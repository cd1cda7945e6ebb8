/*
 * Builds analytics events for the app and hands each one, under a fixed event name, to the
 * SensorsTracker singleton. Most methods put the caller's values into a new JSONObject and call
 * track or trackWithProperties once. Timed events come in pairs: a *View or *Open method calls
 * trackTimerStart, and a later method calls trackTimerEnd or trackTimerEndWithProperties with the
 * same name, so both strings must stay identical. reportCoursewareEvent routes PPTSensorsEntity
 * events to private reporters by event name. getUserInfoJson, getUserProfile and getCommonProperty
 * read the logged-in user and the selected English, Chinese and math books from OwnApplicationLike
 * to build profile data.
 */
package com.pelbelor.xxxx.aphone.util;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.pelbelor.courseware.entity.PPTSensorsEntity;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.data.DataPermissionChecker;
import com.pelbelor.xxxx.aphone.entity.CommonPropertyEntity;
import com.pelbelor.xxxx.aphone.entity.NewUserBookInfoEntity;
import com.pelbelor.xxxx.aphone.entity.PresetDataEntity;
import com.pelbelor.xxxx.aphone.entity.SubjectEnum;
import com.pelbelor.xxxx.aphone.entity.UserProfileEntitiy;
import com.pelbelor.xxxx.aphone.personal.entity.UserEntity;
import com.pelbelor.xxxx.aphone.personal.entity.UserMemberEntity;
import com.pelbelor.xxxx.aphone.summer.utils.PointReadReportHelper;
import com.pelbelor.xxxx.aphone.util.constant.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import zhl.common.oauth.OauthApplicationLike;
import zhl.common.utils.JsonHp;

/**
 * Every member is static, so callers use EventReporter.reportX(...) with no instance. The one
 * outside field any method writes is PointReadReportHelper.bIsReportPointEnterReadPage; every
 * other object it fills is created locally.
 */
public class EventReporter {
    public static final String labelOne = "关卡";
    public static final String labelTwo = "试卷";
    public static final String labelThree = "作业";

    /**
     * Sends "EnglishDictionaryWordDetailsPageClickPrint" with an empty property object.
     * reportEnglishDictionaryDetailsPrintClick sends the same event name, so the two calls cannot
     * be told apart in the data. Any exception is printed and swallowed, so the caller carries on.
     */
    public static void reportEnglishDictionaryWordDetailsPrintClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("EnglishDictionaryWordDetailsPageClickPrint", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the "AICoursewarePageClickExit" timer that reportAICoursewareExitView opens. It is
     * reached only from reportCoursewareEvent, when the entity's isStart is false and isEnd is
     * true. courseware_id goes in as a JSON number and progress_rate as the caller's string; a
     * null progress_rate is dropped, because JSONObject.put removes a key whose value is null.
     */
    private static void reportAICoursewareExit(long coursewareId, int currentPage, String progressRate) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("courseware_id", coursewareId);
            jsonObject.put("current_page", currentPage);
            jsonObject.put("progress_rate", progressRate);
            SensorsTracker.getInstance().trackTimerEndWithProperties("AICoursewarePageClickExit", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no property object; the try makes a tracker exception print instead of
     * reaching the click handler.
     */
    public static void reportChnTextExplainClick() {
        try {
            SensorsTracker.getInstance().track("clickChnTextexplain");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the "dictionaryContentPage" timer that reportDictionaryContentPage closes with
     * dictionary properties. There is no try here, so an exception from SensorsTracker reaches the
     * caller.
     */
    public static void reportDictionaryContentPageView() {
        SensorsTracker.getInstance().trackTimerStart("dictionaryContentPage");
    }

    /**
     * subject_type is passed through unchecked; a null value is left out by JSONObject.put, and
     * the event is still sent without it.
     */
    public static void reportPeiyouPageEnter(String subjectType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subject_type", subjectType);
            SensorsTracker.getInstance().trackWithProperties("enterPeiyouPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes an empty JSONObject rather than null, like the other empty-property senders except
     * reportClickNext.
     */
    public static void reportListeningPlayModeClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("listeningPageClickPlaymode", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One of the one-click login page events, next to reportOneClickLoginPage,
     * reportOneClickLoginBackClick, reportOneClickLoginClick and
     * reportOneClickLoginAgreeUserAgreementClick; this one has no properties.
     */
    public static void reportOneClickLoginOtherMobileClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("oneClickLoginPageClickOtherMobileMumbers", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * speed_value is a String, so a speed such as "1.5" is sent as text, not as a JSON number.
     */
    public static void reportPlaySpeed(String speedValue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("speed_value", speedValue);
            SensorsTracker.getInstance().trackWithProperties("playSpeed", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * book_id goes in as an int, so it is sent as a JSON number. Many other senders take book ids
     * as strings, so the same key can hold either type depending on the method.
     */
    public static void reportReadingAreaBookDetailPage(int bookId, String bookName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            SensorsTracker.getInstance().trackWithProperties("readingAreaBookDetailPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * select_id is the caller's string; a null id drops the key, but the event is still sent.
     */
    public static void reportSwitchAccountSelect(String selectId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("select_id", selectId);
            SensorsTracker.getInstance().trackWithProperties("switchAccountSelect", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent on entering the learning-notes edit page; the button and format events for that page
     * are reportLearningNotesEditBtnClick and reportLearningNotesFormatClick.
     */
    public static void reportLearningNotesEditPageEnter() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("EnterLearningNotesEditPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the "AICoursewarePageClickExit" timer. It is private and called only by
     * reportCoursewareEvent when isStart is true. It has no try of its own, but the dispatcher's
     * catch covers it.
     */
    private static void reportAICoursewareExitView(){
        SensorsTracker.getInstance().trackTimerStart("AICoursewarePageClickExit");
    }

    /**
     * A plain track of "clickChnTextpreview" with no properties; failures are printed, not thrown.
     */
    public static void reportChnTextPreviewClick() {
        try {
            SensorsTracker.getInstance().track("clickChnTextpreview");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the "dictionaryIndexPage" timer that reportDictionaryIndexView opens, and adds
     * dictionary_type to the closing event.
     */
    public static void reportDictionaryIndexPage(String dictionaryType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dictionary_type", dictionaryType);
            SensorsTracker.getInstance().trackTimerEndWithProperties("dictionaryIndexPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * courseSeriesId is sent as a JSON number under the key "courseSeries_id"; course_name is the
     * caller's string.
     */
    public static void reportPeiyouCourseClick(int courseSeriesId, String courseName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("courseSeries_id", courseSeriesId);
            jsonObject.put("course_name", courseName);
            SensorsTracker.getInstance().trackWithProperties("enterPeiyouPageClickCourse", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty property object; exceptions from the tracker are printed and swallowed.
     */
    public static void reportListeningVoiceSpeedClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("listeningPageClickVoiceSpeed", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Recording click on the oral entry page; reportOralEntrySuspendedClick and
     * reportOralEntryResultsPageEnter cover the same page.
     */
    public static void reportOralEntryRecordingClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("oralEntryPageClickRecording", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; the catch keeps a tracker failure from reaching the UI.
     */
    public static void reportPoemsDirectorySwitchClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("poemsClickSwitchTheCourseDirectory", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same book_id (int) and book_name pair as reportReadingAreaBookDetailPage, but a
     * different event name, for the read action on that page.
     */
    public static void reportReadingAreaBookRead(int bookId, String bookName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            SensorsTracker.getInstance().trackWithProperties("readingAreaBookDetailPageClickRead", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three values are caller strings; any one that is null is left out of the properties, and
     * the event is still sent.
     */
    public static void reportSwitchZhEnClick(String textId, String textName, String switchType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("text_id", textId);
            jsonObject.put("text_name", textName);
            jsonObject.put("swith_type", switchType);
            SensorsTracker.getInstance().trackWithProperties("switchZhEn", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * btn_type tells which button on the edit page was pressed; the value set is up to callers.
     */
    public static void reportLearningNotesEditBtnClick(String btnType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("btn_type", btnType);
            SensorsTracker.getInstance().trackWithProperties("EnterLearningNotesEditPageClickBtn", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Private; reportCoursewareEvent calls it for "AICoursewarePageClickMoreFeature" and re-sends
     * that name with no properties, ignoring the entity's other fields.
     */
    private static void reportAICoursewareMoreFeatureClick(){
        try {
            SensorsTracker.getInstance().track("AICoursewarePageClickMoreFeature");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sent as a plain track of "clickClassRank", with no properties attached.
     */
    public static void reportClassRankClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().track("clickClassRank");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the "dictionaryIndexPage" timer; reportDictionaryIndexPage must later close it under
     * the same name. No try, so a tracker exception propagates.
     */
    public static void reportDictionaryIndexView(){
        SensorsTracker.getInstance().trackTimerStart("dictionaryIndexPage");
    }

    /**
     * student_grade is sent as a string, as in reportSpokenLevelLeaderBoardPage and
     * reportPracticeSpokenEnglishPage.
     */
    public static void reportSpeakingTrainingPageEnter(String studentGrade) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("student_grade", studentGrade);
            SensorsTracker.getInstance().trackWithProperties("enterSpeakingTrainingPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the "listeningPage" timer that reportListeningPageView opens, adding grade_id,
     * volume, catalog_id and catalog_name; all four are strings.
     */
    public static void reportListeningPageEnter(String gradeId, String volume, String catalogId, String catalogName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("grade_id", gradeId);
            jsonObject.put("volume", volume);
            jsonObject.put("catalog_id", catalogId);
            jsonObject.put("catalog_name", catalogName);
            SensorsTracker.getInstance().trackTimerEndWithProperties("listeningPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Suspend click on the oral entry page; no properties.
     */
    public static void reportOralEntrySuspendedClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("oralEntryPageClickSuspended", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets PointReadReportHelper.bIsReportPointEnterReadPage to true before anything is built. The
     * flag is therefore set even if the put or the tracker call that follows throws and the event
     * is never sent.
     */
    public static void reportPointReadPageEnter(String organization) {
        try {
            PointReadReportHelper.bIsReportPointEnterReadPage = true;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("organization", organization);
            SensorsTracker.getInstance().trackWithProperties("pointReadPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty property object; failure is printed only.
     */
    public static void reportReadingAreaPageEnter() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("readingAreaPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; the catch swallows tracker errors.
     */
    public static void reportTakeRecitationTestEnter() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("takeRecitationTest", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * format_type is the caller's string; the event name is shared by no other method here.
     */
    public static void reportLearningNotesFormatClick(String formatType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("format_type", formatType);
            SensorsTracker.getInstance().trackWithProperties("EnterLearningNotesEditPageClickFormat", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Private; reportCoursewareEvent calls it for "AICoursewarePageClickPageNumber", and it sends
     * that name with no properties.
     */
    private static void reportAICoursewarePageNumberClick(){
        try {
            SensorsTracker.getInstance().track("AICoursewarePageClickPageNumber");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * All three ids are strings here, unlike the int book_id in reportReadingAreaBookDetailPage.
     */
    public static void reportCollectionClick(String bookId, String bookName, String videoId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("video_id", videoId);
            SensorsTracker.getInstance().trackWithProperties("clickCollection", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the "dictionarySearchPage" timer that reportDictionarySearchView opens. The search
     * text goes under the camelCase key "searchText", not an underscore key, so readers must use
     * that exact key.
     */
    public static void reportDictionarySearchPage(String dictionaryType, String searchText){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dictionary_type", dictionaryType);
            jsonObject.put("searchText", searchText);
            SensorsTracker.getInstance().trackTimerEndWithProperties("dictionarySearchPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * share_channel is an int code chosen by the caller; reportShareChannelClick sends the same
     * key as a string.
     */
    public static void reportEveryShareClick(int shareChannel) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("share_channel", shareChannel);
            SensorsTracker.getInstance().trackWithProperties("everyShareClick", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "listeningPageEnter" as a plain event with an int book_id. It is separate from the
     * "listeningPage" timer pair of reportListeningPageView and reportListeningPageEnter.
     */
    public static void reportListeningPageEnterByBook(int bookId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            SensorsTracker.getInstance().trackWithProperties("listeningPageEnter", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Result page of the oral entry flow; no properties.
     */
    public static void reportOralEntryResultsPageEnter() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("oralEntryResultsPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Directory click on the point-reading page, with no properties.
     */
    public static void reportPointReadingDirectoryClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pointReadingClickDirectory", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track of "reciteChnShareClickShare"; exceptions are printed only.
     */
    public static void reportReciteChnShareClick(){
        try {
            SensorsTracker.getInstance().track("reciteChnShareClickShare");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the same event name, "teachAssistantPage", as reportTeachAssistantSubjectPage, but
     * sends no subject property.
     */
    public static void reportTeachAssistantPageEnter() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("teachAssistantPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * entry_path is a string and course_id an int, which is sent as a JSON number.
     */
    public static void reportLearningNotesPageEnter(String entryPath, int courseId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("entry_path", entryPath);
            jsonObject.put("course_id", courseId);
            SensorsTracker.getInstance().trackWithProperties("EnterLearningNotesPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the "AICoursewarePageStayTime" timer that reportAICoursewareStayTimeView opens.
     * reportCoursewareEvent calls it when isStart is false and isEnd is true.
     */
    private static void reportAICoursewareStayTime(long coursewareId, int currentPage) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("courseware_id", coursewareId);
            jsonObject.put("current_page", currentPage);
            SensorsTracker.getInstance().trackTimerEndWithProperties("AICoursewarePageStayTime", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Four caller strings; null ones are left out, and the check_point key keeps its underscore
     * form.
     */
    public static void reportChineseCommitClick(String word, String result, String level, String checkPoint) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("word", word);
            jsonObject.put("result", result);
            jsonObject.put("level", level);
            jsonObject.put("check_point", checkPoint);
            SensorsTracker.getInstance().trackWithProperties("clickCommitInChinese", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the "dictionarySearchPage" timer that reportDictionarySearchPage closes; no try.
     */
    public static void reportDictionarySearchView(){
        SensorsTracker.getInstance().trackTimerStart("dictionarySearchPage");
    }

    /**
     * A null or empty subject sends nothing. The check is inside the try, so that case returns
     * quietly, just like a failure.
     */
    public static void reportExamPageEnter(String subject) {
        try {
            if (!TextUtils.isEmpty(subject)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("subject", subject);
                SensorsTracker.getInstance().trackWithProperties("examPage", jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the "listeningPage" timer that reportListeningPageEnter(gradeId, volume, catalogId,
     * catalogName) closes. No try.
     */
    public static void reportListeningPageView() {
        SensorsTracker.getInstance().trackTimerStart("listeningPage");
    }

    /**
     * No properties; errors are printed and dropped.
     */
    public static void reportOralTrainingEnterPassClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("oralTrainingPageClickEnterPass", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Download click on the point-reading page; no properties.
     */
    public static void reportPointReadingDownloadClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pointReadingClickDownload", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ten properties: the ids and names are strings, while cancel_time and score are ints. It is a
     * plain event, not a timer end, unlike reportReciteProgressPage.
     */
    public static void reportReciteInProcess(String courseId, String courseName,
                                             String catalogId, String catalogName,
                                             String processId, String processName,
                                             String sentenceId, String sentence,
                                             int cancelTime, int score) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("course_id", courseId);
            jsonObject.put("course_name", courseName);
            jsonObject.put("catalog_id", catalogId);
            jsonObject.put("catalog_name", catalogName);
            jsonObject.put("process_id", processId);
            jsonObject.put("process_name", processName);
            jsonObject.put("sentence_id", sentenceId);
            jsonObject.put("sentence", sentence);
            jsonObject.put("cancel_time", cancelTime);
            jsonObject.put("score", score);
            SensorsTracker.getInstance().trackWithProperties("reciteInProcess", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "teachAssistantPage" with a subject, the same name reportTeachAssistantPageEnter uses
     * without one.
     */
    public static void reportTeachAssistantSubjectPage(String subject) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subject", subject);
            SensorsTracker.getInstance().trackWithProperties("teachAssistantPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * btn_type for the learning-notes page; the edit and preview pages have their own events.
     */
    public static void reportLearningNotesPageBtnClick(String btnType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("btn_type", btnType);
            SensorsTracker.getInstance().trackWithProperties("EnterLearningNotesPageClickBtn", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "AICoursewarePageStayTime" timer; it is private and called only by
     * reportCoursewareEvent when isStart is true.
     */
    private static void reportAICoursewareStayTimeView() {
        SensorsTracker.getInstance().trackTimerStart("AICoursewarePageStayTime");
    }

    /**
     * Sends nothing when OwnApplicationLike.getUserInfo() is null, although the amount and type
     * have already been put. is_member becomes true when DataPermissionChecker.isMember accepts
     * the type from UserInfoUtil.getUserType(), and false otherwise.
     */
    public static void reportConfirmPayClick(String memberType, int memberAmount){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("member_amount", memberAmount);
            jsonObject.put("member_type", memberType);
            if (OwnApplicationLike.getUserInfo() != null) {
                int userType = UserInfoUtil.getUserType();
                boolean isMember = false;
                if(DataPermissionChecker.isMember(userType) || DataPermissionChecker.isMember(userType) || DataPermissionChecker.isMember(userType)) {
                    isMember = true;
                }
                jsonObject.put("is_member", isMember);
                SensorsTracker.getInstance().trackWithProperties("clickConfirmPay", jsonObject);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The questionType check is outside the try, so a null or empty type sends nothing and leaves
     * the "doExercise" timer from reportDoExerciseView open. Otherwise the timer is closed with
     * nine properties, where only score is a number.
     */
    public static void reportDoExercise(String subject, String source, String sourceValue, String questionId, String questionType,
                                        String sentence, int score, String answer, String result){
        if (!TextUtils.isEmpty(questionType)){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("subject", subject);
                jsonObject.put("source", source);
                jsonObject.put("source_value", sourceValue);
                jsonObject.put("question_id", questionId);
                jsonObject.put("question_type", questionType);
                jsonObject.put("sentence", sentence);
                jsonObject.put("score", score);
                jsonObject.put("answer", answer);
                jsonObject.put("result", result);
                SensorsTracker.getInstance().trackTimerEndWithProperties("doExercise", jsonObject);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * business_type is the caller's string; reportRegisteSuccess and reportInputVerificationCode
     * use the same key.
     */
    public static void reportFillPhoneNumberPage(String businessType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("business_type", businessType);
            SensorsTracker.getInstance().trackWithProperties("fillPhoneNumberPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties; exceptions are printed.
     */
    public static void reportLiveRoomShareClick(){
        try {
            SensorsTracker.getInstance().track("liveRoomClickShare");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Recording click on the oral training page; no properties.
     */
    public static void reportOralTrainingRecordingClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("oralTrainingPageClickRecording", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recite click on the point-reading page; reportPointReadingReciteRetryClick and
     * reportPointReadingReciteReturnClick follow it.
     */
    public static void reportPointReadingReciteClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pointReadingClickRecite", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the "recitePageInProccess" timer that reportRecitePageInProcessView opens; the event
     * name must be spelled the same in both methods. sentence_count and score are ints, and
     * is_all_finished is a boolean.
     */
    public static void reportReciteProgressPage(String courseId, String courseName,
                                                String catalogId, String catalogName,
                                                String processId, String processName,
                                                int sentenceCount, boolean isAllFinished, int score) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("course_id", courseId);
            jsonObject.put("course_name", courseName);
            jsonObject.put("catalog_id", catalogId);
            jsonObject.put("catalog_name", catalogName);
            jsonObject.put("process_id", processId);
            jsonObject.put("process_name", processName);
            jsonObject.put("sentence_count", sentenceCount);
            jsonObject.put("is_all_finished", isAllFinished);
            jsonObject.put("score", score);
            SensorsTracker.getInstance().trackTimerEndWithProperties("recitePageInProccess", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The subject is the caller's string; the event name is used only here.
     */
    public static void reportTeachAssistantPopupConfirm(String subject){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subject", subject);
            SensorsTracker.getInstance().trackWithProperties("teachAssistantPageAllCategoriesPopupChickDetermine", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are swallowed after printing.
     */
    public static void reportLearningNotesCoursewareClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("EnterLearningNotesPageClickCourseware", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The permission pop-up was shown; reportAccessRightsYesClick records the accept button.
     */
    public static void reportAccessRightsPopup() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("accessRightsPopup", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the "clickCorrection" timer that reportCorrectionView opens. is_available is a string
     * while is_exist is a boolean, and the three counts are ints, for example 8 correct, 1
     * doubtful and 2 wrong.
     */
    public static void reportCorrectionClick(String isAvailable, boolean isExist, int correctCount, int doubtCount, int wrongCount){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_available", isAvailable);
            jsonObject.put("is_exist", isExist);
            jsonObject.put("correct_count", correctCount);
            jsonObject.put("doubt_count", doubtCount);
            jsonObject.put("wrong_count", wrongCount);
            SensorsTracker.getInstance().trackTimerEndWithProperties("clickCorrection", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the "doExercisePage" timer that reportDoExercisePageView opens. Unlike
     * reportDoExercise it has no guard, so it sends even with empty values.
     */
    public static void reportDoExercisePage(String subject, boolean isAllFinished, String source, String sourceValue, int score){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subject", subject);
            jsonObject.put("is_all_finished", isAllFinished);
            jsonObject.put("source", source);
            jsonObject.put("source_value", sourceValue);
            jsonObject.put("score", score);
            SensorsTracker.getInstance().trackTimerEndWithProperties("doExercisePage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first grade-choice page was shown; reportFirstChooseGradeYesClick sends the chosen
     * grade.
     */
    public static void reportFirstChooseGradePage(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("firstChooseGradePage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * live_name is the caller's string; a null name drops the key.
     */
    public static void reportLiveRoomClick(String liveName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("live_name", liveName);
            SensorsTracker.getInstance().trackWithProperties("liveroomClick", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Return click on the oral training page; no properties.
     */
    public static void reportOralTrainingReturnClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("oralTrainingPageClickReturn", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; the try keeps tracker failures away from the caller.
     */
    public static void reportPointReadingReciteRetryClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pointReadingClickReciteRetry", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the "recitePageInProccess" timer that reportReciteProgressPage closes. No try.
     */
    public static void reportRecitePageInProcessView() {
        SensorsTracker.getInstance().trackTimerStart("recitePageInProccess");
    }

    /**
     * No properties; errors are printed only.
     */
    public static void reportTeachAssistantAddNowClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("teachAssistantPageChickAddNow", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Note click on the learning-notes page; no properties.
     */
    public static void reportLearningNotesNoteClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("EnterLearningNotesPageClickNote", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent when the user accepts the permission pop-up from reportAccessRightsPopup.
     */
    public static void reportAccessRightsYesClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("accessRightsPopupClickYes", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the "clickCorrection" timer that reportCorrectionClick closes with the correction
     * counts. No try.
     */
    public static void reportCorrectionView(){
        SensorsTracker.getInstance().trackTimerStart("clickCorrection");
    }

    /**
     * Opens the "doExercisePage" timer that reportDoExercisePage closes. No try.
     */
    public static void reportDoExercisePageView(){
        SensorsTracker.getInstance().trackTimerStart("doExercisePage");
    }

    /**
     * grade_id is an int, which is sent as a JSON number.
     */
    public static void reportFirstChooseGradeYesClick(int gradeId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("grade_id", gradeId);
            SensorsTracker.getInstance().trackWithProperties("firstChooseGradePageClickYes", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null or empty loginMode sends nothing; the check is outside the try.
     */
    public static void reportLoginEvent(String loginMode){
        if (!TextUtils.isEmpty(loginMode)){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("login_mode", loginMode);
                SensorsTracker.getInstance().trackWithProperties("login", jsonObject);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * button is the caller's string telling which switch was pressed.
     */
    public static void reportOralTrainingSwitchClick(String button) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("button", button);
            SensorsTracker.getInstance().trackWithProperties("oralTrainingPageClickSwitch", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed and swallowed.
     */
    public static void reportPointReadingReciteReturnClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pointReadingClickReciteReturn", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Change-another click in the recommended picture books; no properties.
     */
    public static void reportRecommendedBooksChangeClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("recommendedPictureBooksClickChangeAnother", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportTeachAssistantScreenClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("teachAssistantPageChickAllCategoriesScreen", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The learning-notes preview page was entered; reportLearningNotesPreviewBtnClick and
     * reportLearningNotesPreviewCoursewareClick belong to it.
     */
    public static void reportLearningNotesPreviewPageEnter() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("EnterLearningNotesPreviewPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public, and also called by reportCoursewareEvent for "addNotePop-upClickPreservation" with
     * the entity's courseware_id, which is sent as a JSON number.
     */
    public static void reportAddNotePreservationClick(long coursewareId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("courseware_id", coursewareId);
            SensorsTracker.getInstance().trackWithProperties("addNotePop-upClickPreservation", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportDeclaimChnClick(){
        try {
            SensorsTracker.getInstance().track("clickDeclaimChn");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "doExercise" timer. reportDoExercise closes it only when its questionType is not
     * empty. No try.
     */
    public static void reportDoExerciseView(){
        SensorsTracker.getInstance().trackTimerStart("doExercise");
    }

    /**
     * Empty property object; failure is printed only.
     */
    public static void reportFrontPageEnglishPictureBook(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("frontPageEnglishPictureBook", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The login and registration home page was shown; reportLoginRegistrationClick records its
     * button.
     */
    public static void reportLoginRegistrationHomepage(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("loginRegistrationHomepage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * access_path is the caller's string, the same key reportMyMedalPage uses.
     */
    public static void reportOtherMedalDetailsPage(String accessPath) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("access_path", accessPath);
            SensorsTracker.getInstance().trackWithProperties("otherPeopleMedalDetailsPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Return click on the point-reading page; no properties.
     */
    public static void reportPointReadingReturnClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pointReadingClickReturn", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; exceptions are printed and dropped.
     */
    public static void reportRecommendedBooksStartReadingClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("recommendedPictureBooksClickStartReading", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; the catch keeps the UI caller running.
     */
    public static void reportTeachAssistantBookshelfClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("teachAssistantPageChickMyBookshelf", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * btn_type for the preview page's buttons.
     */
    public static void reportLearningNotesPreviewBtnClick(String btnType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("btn_type", btnType);
            SensorsTracker.getInstance().trackWithProperties("EnterLearningNotesPreviewPageClickBtn", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Three ad strings; any null one is left out.
     */
    public static void reportAdvertisement(String adId, String adTitle, String adLocation){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ad_id", adId);
            jsonObject.put("ad_title", adTitle);
            jsonObject.put("ad_location", adLocation);
            SensorsTracker.getInstance().trackWithProperties("advertisement", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Four strings, including the source of the category click.
     */
    public static void reportDictionaryCategoryClick(String dictionaryType, String categoryId, String categoryName,
                                                      String source) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dictionary_type", dictionaryType);
            jsonObject.put("category_id", categoryId);
            jsonObject.put("category_name", categoryName);
            jsonObject.put("source", source);
            SensorsTracker.getInstance().trackWithProperties("clickDictionaryCategory", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a courseware PPTSensorsEntity to a reporter by its eventName. A null entity or an
     * empty name returns at once, and a name with no case sends nothing. For the two timed names
     * isStart is checked first, so an entity with both flags set only opens the timer, and one
     * with neither sends nothing. The outer catch also covers the private timer starts, which have
     * no try of their own.
     */
    public static void reportCoursewareEvent(PPTSensorsEntity pptSensorsEntity) {
        try {
            if (pptSensorsEntity == null || TextUtils.isEmpty(pptSensorsEntity.eventName)) {
                return;
            }
            switch (pptSensorsEntity.eventName) {
                case "AICoursewarePage":
                    reportAICoursewarePage(pptSensorsEntity.courseware_id);
                    break;
                case "AICoursewarePageClickMoreFeature":
                    reportAICoursewareMoreFeatureClick();
                    break;
                case "AICoursewarePageClickCatalog":
                    reportAICoursewareCatalogClick();
                    break;
                case "AICoursewarePageClickPageNumber":
                    reportAICoursewarePageNumberClick();
                    break;
                case "AICoursewarePageStayTime":
                    if (pptSensorsEntity.isStart){
                        reportAICoursewareStayTimeView();
                    } else if (pptSensorsEntity.isEnd){
                        reportAICoursewareStayTime(pptSensorsEntity.courseware_id, pptSensorsEntity.current_page);
                    }
                    break;
                case "AICoursewarePageClickCell":
                    reportAICoursewareCellClick(pptSensorsEntity.courseware_id, pptSensorsEntity.current_page, pptSensorsEntity.cell_id, pptSensorsEntity.cell_name);
                    break;
                case "AICoursewarePageClickExit":
                    if (pptSensorsEntity.isStart){
                        reportAICoursewareExitView();
                    } else if (pptSensorsEntity.isEnd){
                        reportAICoursewareExit(pptSensorsEntity.courseware_id, pptSensorsEntity.current_page, pptSensorsEntity.progress_rate);
                    }
                    break;
                case "AICourseUserFeedbackPage":
                    // subject_id is turned into a name by Constants.getCategoryName;
                    // reportAICourseUserFeedbackPage sends nothing when that name is null or
                    // empty. The same rule applies to the star-rating case below.
                    reportAICourseUserFeedbackPage(pptSensorsEntity.courseware_id, pptSensorsEntity.content_module, Constants.getCategoryName(pptSensorsEntity.subject_id));
                    break;
                case "AICourseUserFeedbackPageClickSubmit":
                    reportAICourseUserFeedbackSubmitClick();
                    break;
                case "AICourseStarRatingPage":
                    reportAICourseStarRatingPage(pptSensorsEntity.courseware_id, pptSensorsEntity.content_module, Constants.getCategoryName(pptSensorsEntity.subject_id));
                    break;
                case "AICourseStarRatingPageClickSubmit":
                    reportAICourseStarRatingSubmitClick();
                    break;
                case "coursewareDetailsNoteListClickNote":
                    reportCoursewareNoteListNoteClick();
                    break;
                case "clickTheButtonOnThePageTeachingAssistantBooks":
                    reportTeachingAssistantBooksButtonClick(pptSensorsEntity.btn_name, pptSensorsEntity.book_id);
                    break;
                case "teachingAssistantBookDetailsPage":
                    reportTeachingAssistantBookDetailsPage(pptSensorsEntity.book_id);
                    break;
                case "coursewareDetailsPageClickAddNote":
                    reportCoursewareAddNoteClick(pptSensorsEntity.courseware_id);
                    break;
                case "coursewareDetailsPageClickNoteList":
                    reportCoursewareNoteListClick(pptSensorsEntity.courseware_id);
                    break;
                case "addNotePop-upClickPreservation":
                    reportAddNotePreservationClick(pptSensorsEntity.courseware_id);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back click on the English picture book front page; no properties.
     */
    public static void reportFrontPagePictureBookBackClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("frontPageEnglishPictureBookClickBack", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportLoginRegistrationClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("loginRegistrationHomepageClickLoginRegistration", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * score is an int and is_winner a boolean; the opponent's name and id are strings.
     */
    public static void reportPKResultPage(String bookId, String bookName, int score, String textId, String textName,
                                          boolean isWinner, String pkedUserName, String pkedUserId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("score", score);
            jsonObject.put("text_id", textId);
            jsonObject.put("text_name", textName);
            jsonObject.put("is_winner", isWinner);
            jsonObject.put("pked_user_name", pkedUserName);
            jsonObject.put("pked_user_id", pkedUserId);
            SensorsTracker.getInstance().trackWithProperties("PKResultPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Speech click on the point-reading page; no properties.
     */
    public static void reportPointReadingSpeechClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pointReadingClickSpeech", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * business_type is the caller's string, as in reportFillPhoneNumberPage.
     */
    public static void reportRegisteSuccess(String businessType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("business_type", businessType);
            SensorsTracker.getInstance().trackWithProperties("registeSuccess", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; the catch swallows tracker errors.
     */
    public static void reportTeachAssistantScreenChoiceClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("teachAssistantPageChickScreen", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Courseware click on the notes preview page; no properties.
     */
    public static void reportLearningNotesPreviewCoursewareClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("EnterLearningNotesPreviewPageClickCourseware", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * filter_content is the caller's string.
     */
    public static void reportAllDubbingVideoPlayScreenClick(String filterContent) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("filter_content", filterContent);
            SensorsTracker.getInstance().trackWithProperties("allDubbingVideoPlayPageClickScreen", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three dictionary strings for the collect action.
     */
    public static void reportDictionaryCollectClick(String dictionaryType, String dictionaryId,
                                                    String dictionaryText) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dictionary_type", dictionaryType);
            jsonObject.put("dictionary_id", dictionaryId);
            jsonObject.put("dictionary_text", dictionaryText);
            SensorsTracker.getInstance().trackWithProperties("clickDictionaryCollect", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track of "dubbingScoringPage"; reportDubbingScoringVIPClick records the VIP button
     * on that page.
     */
    public static void reportDubbingScoringPage(){
        try {
            SensorsTracker.getInstance().track("dubbingScoringPage");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed only.
     */
    public static void reportFrontPageEnglishPictureBookReadingGuideClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("frontPageEnglishPictureBookClickReadingGuide", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportMathDanweiClick() {
        try {
            SensorsTracker.getInstance().track("mathDanweiClick");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * module_name is the caller's string; the check-score and preview clicks use the same key.
     */
    public static void reportPagesInTheDubbingProcess(String moduleName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_name", moduleName);
            SensorsTracker.getInstance().trackWithProperties("pagesInTheDubbingProcess", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Translation click on the point-reading page; no properties.
     */
    public static void reportPointReadingTextTranslationClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pointReadingClickTextTranslation", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * book_id is an int, sent as a JSON number.
     */
    public static void reportTeachAssistantPageBookClick(int bookId ) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id",bookId);
            SensorsTracker.getInstance().trackWithProperties("teachAssistantPageClickBook", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportExersiceListenPage(){
        try {
            SensorsTracker.getInstance().track("ExersiceListenPage");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type_content is the caller's string.
     */
    public static void reportAllDubbingVideoPlayTypeClick(String typeContent) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type_content", typeContent);
            SensorsTracker.getInstance().trackWithProperties("allDubbingVideoPlayPageClickType", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportDirectoryListLearnClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("clickDirectoryListLearn", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track; exceptions are printed.
     */
    public static void reportDubbingScoringVIPClick(){
        try {
            SensorsTracker.getInstance().track("dubbingScoringPageClickVIP");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static PresetDataEntity getPresetData() {
        return null;
    }

    /**
     * catalog_id is a string; reportMathGamingDanweiShow sends the same key when the game is
     * shown.
     */
    public static void reportMathGamingDanweiBackClick(String catalogId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("catalog_id", catalogId);
            SensorsTracker.getInstance().trackWithProperties("mathGamingDanweiBackClick", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * module_name identifies the dubbing module; the event name is used only here.
     */
    public static void reportPagesInTheDubbingProcessCheckScoreClick(String moduleName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_name", moduleName);
            SensorsTracker.getInstance().trackWithProperties("pagesInTheDubbingProcessClickCheckTheScore", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPointReadingPointOfReadingClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pointReadingClickpointofReading", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the caller's string to trackRawEvent unchanged, with no try, so an exception from
     * SensorsTracker reaches the caller. The string's format is whatever trackRawEvent expects.
     */
    public static void reportRawEvent(String rawEvent){
        SensorsTracker.getInstance().trackRawEvent(rawEvent);
    }

    /**
     * Sort click on the teach assistant page; no properties.
     */
    public static void reportTeachAssistantSortClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("teachAssistantPageClickSort", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list page was shown; reportFamousSchoolPapersClick records a paper choice.
     */
    public static void reportFamousSchoolPapersListPage(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("FamousSchoolPapersListPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Three notification strings, including page_op_type, whose values are set by callers.
     */
    public static void reportAppGlobalNotifyStartClick(String title, String content, String page_op_type){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("title", title);
            jsonObject.put("content", content);
            jsonObject.put("page_op_type", page_op_type);
            SensorsTracker.getInstance().trackWithProperties("appGlobalNotifyStartClick", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The JSONObject is created outside the try, and only JSONException is caught. A runtime
     * exception from SensorsTracker therefore reaches the caller, unlike in the senders that catch
     * Exception.
     */
    public static void reportDoHomeworkClick(String subject, String finishStatus) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("subject", subject);
            jsonObject.put("finish_status", finishStatus);
            SensorsTracker.getInstance().trackWithProperties("clickDoHomework", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * cancel_time and score are ints, and the other six values are strings.
     */
    public static void reportDubbingVideo(String source, String sourceValue, String videoId, String videoName,
                                          String sentenceId, String sentence, int cancelTime, int score){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            jsonObject.put("source_value", sourceValue);
            jsonObject.put("video_id", videoId);
            jsonObject.put("video_name", videoName);
            jsonObject.put("sentence_id", sentenceId);
            jsonObject.put("sentence", sentence);
            jsonObject.put("cancel_time", cancelTime);
            jsonObject.put("score", score);
            SensorsTracker.getInstance().trackWithProperties("dubbingVideo", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * @方法功能描述: 获取用户信息Json数据
     */
    public static String getUserInfoJson() {
        // Returns "" both when no user is logged in and when any step throws, so callers cannot
        // tell the two apart. Otherwise it returns a JSON string of profile, book, class and
        // membership fields.
        try {
            UserEntity userInfo = OwnApplicationLike.getUserInfo();
            if (userInfo == null)
                return "";
            JSONObject jsonObject = new JSONObject();
            // Numeric ids are wrapped in String.valueOf, so a user_id of 1024 is sent as "1024".
            // The id key is the camelCase "userId", while the other keys use underscores.
            jsonObject.put("userId", String.valueOf(userInfo.user_id));
            jsonObject.put("avatar_id", String.valueOf(userInfo.avatar_id));
            jsonObject.put("avatar_url", userInfo.avatar_url);
            jsonObject.put("nick_name", userInfo.nick_name);
            jsonObject.put("real_name", userInfo.real_name);

            // Only sex == 1 gets the first label; every other value, including 0 for an unset
            // field, gets the second.
            if(userInfo.sex == 1) {
                jsonObject.put("sex", "男");
            } else {
                jsonObject.put("sex", "女");
            }
            jsonObject.put("birthday_str", userInfo.birthday_str);

            jsonObject.put("province_name", userInfo.province_name);
            jsonObject.put("city_name", userInfo.city_name);
            jsonObject.put("area_name", userInfo.area_name);

            // Each subject's book is looked up on its own. A null book leaves all five keys for
            // that subject out rather than writing empty values.
            NewUserBookInfoEntity englishBook = OwnApplicationLike.getBook(SubjectEnum.ENGLISH.getSubjectId());
            NewUserBookInfoEntity chineseBook = OwnApplicationLike.getBook(SubjectEnum.CHINESE.getSubjectId());
            NewUserBookInfoEntity mathBook = OwnApplicationLike.getBook(SubjectEnum.MATH.getSubjectId());
            if (englishBook != null) {
                jsonObject.put("en_edition_id", String.valueOf(englishBook.edition_id));
                jsonObject.put("en_edition_name", englishBook.edition_name);
                // The *_business_name key repeats edition_name; the same holds for the Chinese and
                // math blocks.
                jsonObject.put("en_business_name", englishBook.edition_name);
                jsonObject.put("en_grade_id", String.valueOf(englishBook.grade_id));
                jsonObject.put("en_volume", String.valueOf(englishBook.volume));
            }
            if (chineseBook != null) {
                jsonObject.put("chn_edition_id", String.valueOf(chineseBook.edition_id));
                jsonObject.put("chn_edition_name", chineseBook.edition_name);
                jsonObject.put("chn_business_name", chineseBook.edition_name);
                jsonObject.put("chn_grade_id", String.valueOf(chineseBook.grade_id));
                jsonObject.put("chn_volume", String.valueOf(chineseBook.volume));
            }
            if (mathBook != null) {
                jsonObject.put("math_edition_id", String.valueOf(mathBook.edition_id));
                jsonObject.put("math_edition_name", mathBook.edition_name);
                jsonObject.put("math_business_name", mathBook.edition_name);
                jsonObject.put("math_grade_id", String.valueOf(mathBook.grade_id));
                jsonObject.put("math_volume", String.valueOf(mathBook.volume));
            }

            // Class fields are written only when class_info is set; class_id, class_no,
            // if_admin_user and school_id are turned into strings.
            if (userInfo.class_info != null) {
                UserEntity.ClassInfo classInfo = userInfo.class_info;
                jsonObject.put("admin_name", classInfo.admin_name);// 管理员名称
                jsonObject.put("class_id", String.valueOf(classInfo.class_id));// 班级ID
                jsonObject.put("class_name", classInfo.class_name);// 班级名称
                jsonObject.put("class_no", String.valueOf(classInfo.class_no));// 班号
                jsonObject.put("if_admin_user", String.valueOf(classInfo.if_admin_user));// 是否是管理员
                jsonObject.put("school_id", String.valueOf(classInfo.school_id));// 学校ID
                jsonObject.put("school_name", classInfo.school_name);// 学校名称
            }

            if (null != userInfo.memberInfo){
                UserMemberEntity member = userInfo.memberInfo;
                // Joins the member types of 3 or more with "&". An "&" is placed only between
                // values that pass the filter. Example: types 1, 3, 5 in that order give "3&5".
                // Type 1 is skipped, 3 is written first, and 5 is preceded by "&".
                List<UserMemberEntity.MemberInfo> memberInfoList = member.member_info_list;
                // The builder stays empty when no member type passes the filter; for example,
                // types 1 and 2 alone leave the member_type key out.
                StringBuilder stringBuilder = new StringBuilder();
                if (null != memberInfoList && memberInfoList.size()>0){
                    for (int i = 0; i < memberInfoList.size(); i++) {
                        UserMemberEntity.MemberInfo memberInfo = memberInfoList.get(i);
                        if (null != memberInfo && memberInfo.member_type >= 3) {
                            if (stringBuilder.length() > 0){
                                stringBuilder.append("&");
                            }
                            stringBuilder.append(String.valueOf(memberInfo.member_type));
                        }
                    }
                }
                if (!TextUtils.isEmpty(stringBuilder.toString())) {
                    jsonObject.put("member_type", stringBuilder);
                }
            }

            // Both branches write is_member and is_zhl_member, so the keys are always present.
            // is_member is a boolean, and is_zhl_member is the string "1" or "0".
            int userType = UserInfoUtil.getUserType();
            boolean isMember = false;
            if(DataPermissionChecker.isMember(userType) || DataPermissionChecker.isMember(userType) || DataPermissionChecker.isMember(userType)) {
                isMember = true;
                jsonObject.put("is_member", isMember);
                jsonObject.put("is_zhl_member", "1");
            }else {
                jsonObject.put("is_member", isMember);
                jsonObject.put("is_zhl_member", "0");
            }

            return jsonObject.toString();

        } catch (Exception e) {
            // Any exception during lookup or put ends here with "", and the partly filled object
            // is discarded.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * catalog_id is a string; the back click has its own event, reportMathGamingDanweiBackClick.
     */
    public static void reportMathGamingDanweiShow(String catalogId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("catalog_id", catalogId);
            SensorsTracker.getInstance().trackWithProperties("mathGamingDanweiShow", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * module_name and user_attributes are both caller strings.
     */
    public static void reportPagesInTheDubbingProcessPreviewClick(String moduleName, String userAttributes){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_name", moduleName);
            jsonObject.put("user_attributes", userAttributes);
            SensorsTracker.getInstance().trackWithProperties("pagesInTheDubbingProcessClickPreviewTheDubbing", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Full-text read click on the point-reading page; no properties.
     */
    public static void reportPointReadingReadFullTextClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pointReadingClickreadFullText", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportRemindBannerRebuyClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("remindBannerClickRebuy", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public, and also called by reportCoursewareEvent for "teachingAssistantBookDetailsPage" with
     * the entity's book_id, which is sent as a string.
     */
    public static void reportTeachingAssistantBookDetailsPage(String bookId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            SensorsTracker.getInstance().trackWithProperties("teachingAssistantBookDetailsPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * paper_id is an int, sent as a JSON number.
     */
    public static void reportFamousSchoolPapersClick(int paperId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("paper_id", paperId);
            SensorsTracker.getInstance().trackWithProperties("FamousSchoolPapersListPageClickPaper", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * audio_name is the caller's string; the three audio-page click events send the same key.
     */
    public static void reportAudioPlayPage(String audioName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("audio_name", audioName);
            SensorsTracker.getInstance().trackWithProperties("audioPlayPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportDubbingRobotClick(){
        try {
            SensorsTracker.getInstance().track("clickDubbingRobot");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportDubbingVideoListHotClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("dubbingVideoListPageClickHot", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取用户Profile
     *
     * @return UserProfileEntitiy
     */
    public static UserProfileEntitiy getUserProfile() {
        // Parses getUserInfoJson() with the shared Gson instance. With no user logged in that JSON
        // is "", Gson returns null for empty input, and null is returned. Otherwise
        // profile.user_id is overwritten with UserEntity.user_id as a string. Only
        // JsonSyntaxException is caught; other exceptions propagate.
        try {
            UserProfileEntitiy profile = JsonHp.getGson().fromJson(
                    getUserInfoJson(), UserProfileEntitiy.class);
            UserEntity user = OwnApplicationLike.getUserInfo();
            // Both checks are needed: the user could be null, and profile is null for empty JSON.
            if (user != null && profile != null) {
                profile.user_id = String.valueOf(user.user_id);
            }
            return profile;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * catalog_id is a string; the show event is reportMathGamingKousuanShow.
     */
    public static void reportMathGamingKousuanBackClick(String catalogId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("catalog_id", catalogId);
            SensorsTracker.getInstance().trackWithProperties("mathGamingKousuanBackClick", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends "paperPage". reportPaperPageView sends "paperpage", which differs only in case, so the
     * two are separate event names.
     */
    public static void reportPaperPage(String source){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            SensorsTracker.getInstance().trackWithProperties("paperPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The point-reading directory pop-up was shown; no properties.
     */
    public static void reportPointReadingDirectoryPopup() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pointReadingDirectoryPopup", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No try, so an exception from the tracker reaches the caller.
     */
    public static void reportRetrieveCode() {
        SensorsTracker.getInstance().track("retrieveCode");
    }

    /**
     * No properties; the search click on the same store is
     * reportTeachingAssistantBookStoreSearchClick.
     */
    public static void reportTeachingAssistantBookStore(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("teachingAssistantBookStore", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track of the login-type choice page; reportLoginChooseTypeClick sends the chosen
     * type.
     */
    public static void reportLoginChooseTypePage(){
        try {
            SensorsTracker.getInstance().track("LoginChooseTypePage");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * audio_name is the caller's string.
     */
    public static void reportAudioPlayPlayModeClick(String audioName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("audio_name", audioName);
            SensorsTracker.getInstance().trackWithProperties("audioPlayPageClickPlayMode", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportEnNewGrammarTrainingClick(){
        try {
            SensorsTracker.getInstance().track("clickEnNewgarmmartraining");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * module_name is the caller's string.
     */
    public static void reportDubbingVideoListNewClick(String moduleName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_name", moduleName);
            SensorsTracker.getInstance().trackWithProperties("dubbingVideoListPageClickNew", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static CommonPropertyEntity getCommonProperty(){
        // Reads the grade of all three subject books. If the English, Chinese or math book is
        // not set, that grade is left null.
        // platform is always "AndroidApp".
        CommonPropertyEntity commonPropertyEntity = new CommonPropertyEntity();
        NewUserBookInfoEntity englishBook = OwnApplicationLike.getBook(SubjectEnum.ENGLISH.getSubjectId());
        NewUserBookInfoEntity chineseBook = OwnApplicationLike.getBook(SubjectEnum.CHINESE.getSubjectId());
        NewUserBookInfoEntity mathBook = OwnApplicationLike.getBook(SubjectEnum.MATH.getSubjectId());
        commonPropertyEntity.chinese_grade = chineseBook == null ? null : String.valueOf(chineseBook.grade_id);
        commonPropertyEntity.english_grade = englishBook == null ? null : String.valueOf(englishBook.grade_id);
        commonPropertyEntity.math_grade = mathBook == null ? null : String.valueOf(mathBook.grade_id);
        // organization comes from DensityUtil2 with the OAuth application context. The method has
        // no try, so an exception from any lookup reaches the caller.
        commonPropertyEntity.organization = DensityUtil2.getOrganization(OauthApplicationLike.getOauthApplicationContext());
        commonPropertyEntity.platform = "AndroidApp";
        return commonPropertyEntity;
    }

    /**
     * catalog_id is a string.
     */
    public static void reportMathGamingKousuanShow(String catalogId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("catalog_id", catalogId);
            SensorsTracker.getInstance().trackWithProperties("mathGamingKousuanShow", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the lower-case "paperpage", a separate name from reportPaperPage's "paperPage", with
     * the same source key.
     */
    public static void reportPaperPageView(String source){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            SensorsTracker.getInstance().trackWithProperties("paperpage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportPointReadingRecitingPage() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pointReadingRecitingPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * video_name is the caller's string.
     */
    public static void reportSciencePageScienceVideoClick(String videoName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("video_name", videoName);
            SensorsTracker.getInstance().trackWithProperties("sciencePageClickScienceVideo", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportTeachingAssistantBookStoreSearchClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("teachingAssistantBookStoreChickSearch", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * login_type is the caller's string, the same key reportLoginErrorEvent and
     * reportChooseAnotherLoginMethod use.
     */
    public static void reportLoginChooseTypeClick(String loginType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_type", loginType);
            SensorsTracker.getInstance().trackWithProperties("LoginChooseTypePageClick", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * audio_name is the caller's string.
     */
    public static void reportAudioPlayPlaylistClick(String audioName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("audio_name", audioName);
            SensorsTracker.getInstance().trackWithProperties("audioPlayPageClickPlaylist", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportEnNewListeningTrainingClick(){
        try {
            SensorsTracker.getInstance().track("clickEnNewlisteningtraining");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * module_name is the caller's string; the confirm step is
     * reportDubbingVideoListSortConfirmClick.
     */
    public static void reportDubbingVideoListSortClick(String moduleName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_name", moduleName);
            SensorsTracker.getInstance().trackWithProperties("dubbingVideoListPageClickSort", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * All three book values are strings, including current_book_islock.
     */
    public static void reportGlobalReadClickCancel(String currentBookId, String currentBookName, String currentBookIsLock){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("current_book_id", currentBookId);
            jsonObject.put("current_book_name", currentBookName);
            jsonObject.put("current_book_islock", currentBookIsLock);
            SensorsTracker.getInstance().trackWithProperties("globalReadClickCancel", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both nut counts are ints, so before 10 and after 15 arrive as numbers and can be compared by
     * the reader.
     */
    public static void reportMathGamingResultExBtnClick(String catalogId, int beforeNutCount, int afterNutCount){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("catalog_id", catalogId);
            jsonObject.put("before_nut_count", beforeNutCount);
            jsonObject.put("after_nut_count", afterNutCount);
            SensorsTracker.getInstance().trackWithProperties("mathGamingResultExBtnClick", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * collect_word_content is a string here; reportCollectPageWordsBeginClick sends the same key
     * as an int.
     */
    public static void reportParentsListenWriteCollectClick(String collectWordContent){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("collect_word_content", collectWordContent);
            SensorsTracker.getInstance().trackWithProperties("parentsListenWriteCollectClick", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPokenEnglishConfirmClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pokenEnglishClickConfirm", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportSciencePlayerPlaylistClick(){
        try {
            SensorsTracker.getInstance().track("sciencePlayerClickPlaylist");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the "textFollowUpChinesePage" timer that reportTextFollowUpChinesePageView opens,
     * with no properties and no try.
     */
    public static void reportTextFollowUpChinesePage() {
        SensorsTracker.getInstance().trackTimerEnd("textFollowUpChinesePage");
    }

    /**
     * A plain track with no properties.
     */
    public static void reportLoginChooseTypeShortMessageClick(){
        try {
            SensorsTracker.getInstance().track("LoginChooseTypeShortMessageClick");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * audio_name is the caller's string.
     */
    public static void reportAudioPlayVoiceSpeedClick(String audioName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("audio_name", audioName);
            SensorsTracker.getInstance().trackWithProperties("audioPlayPageClickVoiceSpeed", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportEnNewOralTrainingClick(){
        try {
            SensorsTracker.getInstance().track("clickEnNeworaltraining");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the "dubbingVideoPage" timer that reportDubbingVideoPageView opens. sentence_count
     * and score are ints, and is_all_finished is a boolean.
     */
    public static void reportDubbingVideoPage(String source, String sourceValue, String videoId, String videoName,
                                              int sentenceCount, boolean isAllFinished, int score){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            jsonObject.put("source_value", sourceValue);
            jsonObject.put("video_id", videoId);
            jsonObject.put("video_name", videoName);
            jsonObject.put("sentence_count", sentenceCount);
            jsonObject.put("is_all_finished", isAllFinished);
            jsonObject.put("score", score);
            SensorsTracker.getInstance().trackTimerEndWithProperties("dubbingVideoPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same three book strings as reportGlobalReadClickCancel, under a different event name.
     */
    public static void reportGlobalReadClickToBook(String currentBookId, String currentBookName, String currentBookIsLock){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("current_book_id", currentBookId);
            jsonObject.put("current_book_name", currentBookName);
            jsonObject.put("current_book_islock", currentBookIsLock);
            SensorsTracker.getInstance().trackWithProperties("globalReadClickToBook", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * type and catalog_id are caller strings.
     */
    public static void reportMathGamingResultPage(String type, String catalogId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            jsonObject.put("catalog_id", catalogId);
            SensorsTracker.getInstance().trackWithProperties("mathGamingResultPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends "passPKPage", the same name reportPassPKPageWithUser uses, which also adds the
     * opponent's id and name.
     */
    public static void reportPassPKPage(String bookId, String bookName, String textId, String textName,
                                        String source, String passOrPk) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("text_id", textId);
            jsonObject.put("text_name", textName);
            jsonObject.put("source", source);
            jsonObject.put("pass_or_pk", passOrPk);
            SensorsTracker.getInstance().trackWithProperties("passPKPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportPokenEnglishListClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pokenEnglishClickList", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportSciencePlayerPlayMediaAllClick(){
        try {
            SensorsTracker.getInstance().track("sciencePlayerPlaymediaAll");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "textFollowUpChinesePage" timer that reportTextFollowUpChinesePage closes. No try.
     */
    public static void reportTextFollowUpChinesePageView(){
        SensorsTracker.getInstance().trackTimerStart("textFollowUpChinesePage");
    }

    /**
     * erro_times is a string, not a number; the keys keep the "erro_" form.
     */
    public static void reportLoginErrorEvent(String erroContent, String erroTimes, String loginType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("erro_content", erroContent);
            jsonObject.put("erro_times", erroTimes);
            jsonObject.put("login_type", loginType);
            SensorsTracker.getInstance().trackWithProperties("LoginErroEvent", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportBeginRecordingByReciting() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("beginRecordingByReciting", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportEnNewReadingTrainingClick(){
        try {
            SensorsTracker.getInstance().track("clickEnNewreadingtraining");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "dubbingVideoPage" timer that reportDubbingVideoPage closes. No try.
     */
    public static void reportDubbingVideoPageView(){
        SensorsTracker.getInstance().trackTimerStart("dubbingVideoPage");
    }

    /**
     * A plain track with no properties.
     */
    public static void reportGlobalReadClickToList(){
        try {
            SensorsTracker.getInstance().track("globalReadClickToList");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportMathGamingResultPageShareClick(){
        try {
            SensorsTracker.getInstance().track("mathGamingResultPageShareClick");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The same six properties as reportPassPKPage, plus pked_user_id and pked_user_name, all sent
     * as "passPKPage".
     */
    public static void reportPassPKPageWithUser(String bookId, String bookName, String textId, String textName,
                                        String source, String passOrPk, String pkedUserId, String pkedUserName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("text_id", textId);
            jsonObject.put("text_name", textName);
            jsonObject.put("source", source);
            jsonObject.put("pass_or_pk", passOrPk);
            jsonObject.put("pked_user_id", pkedUserId);
            jsonObject.put("pked_user_name", pkedUserName);
            SensorsTracker.getInstance().trackWithProperties("passPKPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPokenEnglishPKClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pokenEnglishClickPK", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportSciencePlayerMediaList(){
        try {
            SensorsTracker.getInstance().track("sciencePlayermediaList");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the "textFollowUpPlayPage" timer that reportTextFollowUpPlayPageView opens, with
     * text_id and text_name.
     */
    public static void reportTextFollowUpPlayPage(String textId, String textName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("text_id", textId);
            jsonObject.put("text_name", textName);
            SensorsTracker.getInstance().trackTimerEndWithProperties("textFollowUpPlayPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * is_open is a boolean.
     */
    public static void reportNotificationStatus(boolean isOpen){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_open", isOpen);
            SensorsTracker.getInstance().trackWithProperties("NotificationStatus", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * current_page is an int; the other values are strings.
     */
    public static void reportBookReadingPage(String bookId, String bookName, int currentPage, String source){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("current_page", currentPage);
            jsonObject.put("source", source);
            SensorsTracker.getInstance().trackWithProperties("bookReadingPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * As in reportDoHomeworkClick, only JSONException is caught, so a runtime exception from the
     * tracker reaches the caller.
     */
    public static void reportHomeworkListClick(String subject, String finishStatus) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("subject", subject);
            jsonObject.put("finish_status", finishStatus);
            SensorsTracker.getInstance().trackWithProperties("clickHomeworkList", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "dubbingVideoPlayPage" as a plain event with module_name. That is the same name as the
     * timer closed by reportDubbingVideoPlayPage, and reportDubbingVideoPlayPageClick also sends
     * it, with clickfrom.
     */
    public static void reportDubbingVideoPlayModule(String moduleName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_name", moduleName);
            SensorsTracker.getInstance().trackWithProperties("dubbingVideoPlayPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * list_count is passed as a string, not a number.
     */
    public static void reportGlobalReadListPage(String listCount){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("list_count", listCount);
            SensorsTracker.getInstance().trackWithProperties("globalReadListPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * catalog_id is a string.
     */
    public static void reportMathGamingShushiBackClick(String catalogId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("catalog_id", catalogId);
            SensorsTracker.getInstance().trackWithProperties("mathGamingShushiBackClick", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * score is an int; the other values are strings.
     */
    public static void reportPassResultPage(String bookId, String bookName, int score, String textId, String textName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("score", score);
            jsonObject.put("text_id", textId);
            jsonObject.put("text_name", textName);
            SensorsTracker.getInstance().trackWithProperties("passResultPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportPokenEnglishPKRecordClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pokenEnglishClickPKRecord", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportSciencePlayerMediaName(){
        try {
            SensorsTracker.getInstance().track("sciencePlayermediaName");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "textFollowUpPlayPage" timer that reportTextFollowUpPlayPage closes. No try.
     */
    public static void reportTextFollowUpPlayPageView(){
        SensorsTracker.getInstance().trackTimerStart("textFollowUpPlayPage");
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportOpenHomePage(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("OpenHomePage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * One of several account-closure clicks; this one has no properties.
     */
    public static void reportCancellationAccountAgainThinkAgainClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("cancellationAccountClickAgainThinkAgain", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sent as a plain track of "clickInviteClassmate", with no properties attached.
     */
    public static void reportInviteClassmateClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().track("clickInviteClassmate");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No try, so an exception from the tracker reaches the caller.
     */
    public static void reportDubbingVideoPlayAllClick() {
        SensorsTracker.getInstance().track("dubbingVideoPlayPageClickAll");
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportHomePageMyFavoritesClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("homePageClickMyFavorites", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * catalog_id is a string.
     */
    public static void reportMathGamingShushiShow(String catalogId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("catalog_id", catalogId);
            SensorsTracker.getInstance().trackWithProperties("mathGamingShushiShow", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportPassResultPageShareClick(){
        try {
            SensorsTracker.getInstance().track("passResultPageClickShare");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportPokenEnglishReturnClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pokenEnglishClickReturn", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same event name as reportChineseDictionaryCharactersPrintClick.
     */
    public static void reportChineseDictionaryDetailsPrintClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("ChineseDictionaryChineseCharactersDetailsPageClickPrint", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the "textReadingPage" timer that reportTextReadingPageView opens, with no properties
     * and no try.
     */
    public static void reportTextReadingPage() {
        SensorsTracker.getInstance().trackTimerEnd("textReadingPage");
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportOralCheck(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("OralCheck", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportCancellationAccountApplyClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("cancellationAccountClickApplyCancel", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportMathTopTeacherClassClick() {
        try {
            SensorsTracker.getInstance().track("clickMathTopteacherclass");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * module_name is the caller's string.
     */
    public static void reportDubbingVideoPlayChangeClick(String moduleName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_name", moduleName);
            SensorsTracker.getInstance().trackWithProperties("dubbingVideoPlayPageClickChange", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportHomePageMyFavoritesPage() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("homePageMyFavoritesPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the "mathKnowledgePointsVideo" timer that reportMathKnowledgePointsVideoView opens.
     * video_duration is an int, and the other four values are strings.
     */
    public static void reportMathKnowledgePointsVideo(String videoUrl, String videoName, String knowledgeId, String knowledgeName, int videoDuration){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("video_url", videoUrl);
            jsonObject.put("video_name", videoName);
            jsonObject.put("knowledge_id", knowledgeId);
            jsonObject.put("knowledge_name", knowledgeName);
            jsonObject.put("video_duration", videoDuration);
            SensorsTracker.getInstance().trackTimerEndWithProperties("mathKnowledgePointsVideo", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPersonalSpaceBackgroundImageClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("personalSpaceClickBackGroundImage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportPokenEnglishTrainingClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("pokenEnglishClickTraining", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same event name and empty properties as
     * reportEnglishDictionaryWordDetailsPrintClick.
     */
    public static void reportEnglishDictionaryDetailsPrintClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("EnglishDictionaryWordDetailsPageClickPrint", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "textReadingPage" timer that reportTextReadingPage closes. No try.
     */
    public static void reportTextReadingPageView(){
        SensorsTracker.getInstance().trackTimerStart("textReadingPage");
    }

    /**
     * A plain track with no properties.
     */
    public static void reportPKResultPageShareClick(){
        try {
            SensorsTracker.getInstance().track("PKResultPageClickShare");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportCancellationAccountGetCaptchaClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("cancellationAccountClickGetCaptcha", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportNewPersonTaskClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("clickNewPersonTask", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Despite its name, this sends a plain track of the click event rather than starting a timer.
     * No try.
     */
    public static void reportDubbingVideoPlayContinueLastTimeView(){
        SensorsTracker.getInstance().track("dubbingVideoPlayPageClickContinueLastTime");
    }

    /**
     * A plain track with no properties; reportHomePageOpenPushPopupClick and
     * reportHomePageOpenPushSuccess follow it.
     */
    public static void reportHomePageOpenPushPopup(){
        try {
            SensorsTracker.getInstance().track("homePageOpenPushPopup");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "mathKnowledgePointsVideo" timer that reportMathKnowledgePointsVideo closes. No
     * try.
     */
    public static void reportMathKnowledgePointsVideoView(){
        SensorsTracker.getInstance().trackTimerStart("mathKnowledgePointsVideo");
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportPersonalSpaceContentDubbingWorkClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("personalSpaceClickContentDubbingWork", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPracticeSpeakingPKPage() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("practiceSpeakingPKPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same event name as reportReciteWordsDetailsPrintClick.
     */
    public static void reportReciteWordsPrintClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("ReciteWordsWordDetailsPageClickPrint", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the "textReadingPlayPage" timer that reportTextReadingPlayPageView opens, with
     * text_id and text_name.
     */
    public static void reportTextReadingPlayPage(String textId, String textName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("text_id", textId);
            jsonObject.put("text_name", textName);
            SensorsTracker.getInstance().trackTimerEndWithProperties("textReadingPlayPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportPersonalCenterPage(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("PersonalCenterPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportCancellationAccountNewPersonTaskClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("cancellationAccountClickNewPersonTask", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes null instead of a property object, and there is no try. How a null is handled is up
     * to trackWithProperties, and any exception reaches the caller.
     */
    public static void reportClickNext() {
        SensorsTracker.getInstance().trackWithProperties("clickNext", null);
    }

    /**
     * The key is "Tab_type" with a capital T, as in reportMoreDubbingVideoPlayDubbingWorkClick and
     * reportPictureBookListBookClick.
     */
    public static void reportDubbingVideoPlayDubbingWorksClick(String tabType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Tab_type", tabType);
            SensorsTracker.getInstance().trackWithProperties("dubbingVideoPlayPageClickDubbingWorks", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportHomePageOpenPushPopupClick(){
        try {
            SensorsTracker.getInstance().track("homePageOpenPushPopupClickOpen");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No try, so a tracker exception propagates to the caller.
     */
    public static void reportMathKousuanClick() {
        SensorsTracker.getInstance().track("mathKousuanClick");
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPersonalSpaceDubbingWorksClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("personalSpaceClickDubbingWorks", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportPracticeSpeakingPKRemindPopup() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("practiceSpeakingPKRemindPopup", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportNoEventB(){

    }

    /**
     * Opens the "textReadingPlayPage" timer that reportTextReadingPlayPage closes. No try.
     */
    public static void reportTextReadingPlayPageView(){
        SensorsTracker.getInstance().trackTimerStart("textReadingPlayPage");
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportPersonalCenterCardActivationClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("PersonalCenterPageClickCardActivation", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportCancellationAccountOkClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("cancellationAccountClickOk", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the same organization property as reportPointReadPageEnter, but does not touch
     * PointReadReportHelper's flag.
     */
    public static void reportPointReadClick(String organization) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("organization", organization);
            SensorsTracker.getInstance().trackWithProperties("clickPointRead", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track of "dubbingVideoPlayPageClickMore", the same name
     * reportDubbingVideoPlayMoreClick sends with module_name. This one sends no properties and has
     * no try.
     */
    public static void reportDubbingVideoPlayMoreView() {
        SensorsTracker.getInstance().track("dubbingVideoPlayPageClickMore");
    }

    /**
     * A plain track with no properties.
     */
    public static void reportHomePageOpenPushSuccess(){
        try {
            SensorsTracker.getInstance().track("homePageOpenPushSuccess");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the "mathOralCalculateGamePage" timer that reportMathOralCalculateGamePageView opens,
     * adding type.
     */
    public static void reportMathOralCalculateGamePage(String type){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", type);
            SensorsTracker.getInstance().trackTimerEndWithProperties("mathOralCalculateGamePage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportPersonalSpaceUsersAvatarClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("personalSpaceClickUsersAvatar", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPracticeSpeakingPKStarPKClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("practiceSpeakingPKRemindPopupClickStarPK", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * activity_id is an int, and activity_name a string.
     */
    public static void reportShareActivityEvents(String activityName, int activityId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("activity_name", activityName);
            jsonObject.put("activity_id", activityId);
            SensorsTracker.getInstance().trackWithProperties("shareActivityEvents", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All four book values are strings, including grade_id and volume.
     */
    public static void reportTextbookResourcesBookDetails(String bookId, String bookName, String gradeId, String volume){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("grade_id", gradeId);
            jsonObject.put("volume", volume);
            SensorsTracker.getInstance().trackWithProperties("textbookResourcesBookDetails", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportPersonalCenterClassClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("PersonalCenterPageClickClass", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportCancellationAccountThinkAgainClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("cancellationAccountClickThinkAgain", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportRazClick(){
        try {
            SensorsTracker.getInstance().track("clickRAZ");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends "dubbingVideoPlayPageClickMore" with module_name; reportDubbingVideoPlayMoreView sends
     * the same name without it.
     */
    public static void reportDubbingVideoPlayMoreClick(String moduleName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_name", moduleName);
            SensorsTracker.getInstance().trackWithProperties("dubbingVideoPlayPageClickMore", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportHomepageClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("homepageClick", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "mathOralCalculateGamePage" timer that reportMathOralCalculateGamePage closes. No
     * try.
     */
    public static void reportMathOralCalculateGamePageView(){
        SensorsTracker.getInstance().trackTimerStart("mathOralCalculateGamePage");
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportPersonalSpaceMyImageClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("personalSpaceClickmyImage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportPracticeSpeakingPKWaitClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("practiceSpeakingPKRemindPopupClickWait", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * source, course_name and course_id are all strings.
     */
    public static void reportShowCoursePage(String source, String courseName, String courseId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            jsonObject.put("course_name", courseName);
            jsonObject.put("course_id", courseId);
            SensorsTracker.getInstance().trackWithProperties("showCoursePage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same four book strings as reportTextbookResourcesBookDetails, plus btn_type, under a
     * different event name.
     */
    public static void reportTextbookResourcesBookDetailsButtons(String bookId, String bookName, String gradeId, String volume, String btnType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("grade_id", gradeId);
            jsonObject.put("volume", volume);
            jsonObject.put("btn_type", btnType);
            SensorsTracker.getInstance().trackWithProperties("textbookResourcesBookDetailsBtns", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPersonalCenterCouponClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("PersonalCenterPageClickCoupon", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportCancellationAccountWriteoffClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("cancellationAccountDoubleConfirmWriteoff", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportReciteChnClick(){
        try {
            SensorsTracker.getInstance().track("clickReciteChn");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track, not a timer start, despite the View suffix. No try.
     */
    public static void reportDubbingVideoPlayMyWorksView(){
        SensorsTracker.getInstance().track("dubbingVideoPlayPageClickMyDubbingWorks");
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportHomepageEnterClassClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("homepageClickEnterClass", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * correct_count, incorrect_count and duration are strings, while gold_count is an int.
     */
    public static void reportMathOralCalculateGameResult(String correctCount, String incorrectCount, String duration, int goldCount, String type){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("correct_count", correctCount);
            jsonObject.put("incorrect_count", incorrectCount);
            jsonObject.put("duration", duration);
            jsonObject.put("gold_count", goldCount);
            jsonObject.put("type", type);
            SensorsTracker.getInstance().trackWithProperties("mathOralCalculateGameResult", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPersonalSpacePage(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("personalSpacePage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportPracticeSpeakingPKResultsPage() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("practiceSpeakingPKResultsPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "spokenLevelLeaderBoardPage" without a grade; reportSpokenLevelLeaderBoardPage sends
     * the same name with student_grade.
     */
    public static void reportSpokenLevelLeaderBoardPageEnter() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("spokenLevelLeaderBoardPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All four book values are strings.
     */
    public static void reportTextbookResourcesClick(String bookId, String bookName, String gradeId, String volume){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("grade_id", gradeId);
            jsonObject.put("volume", volume);
            SensorsTracker.getInstance().trackWithProperties("textbookResourcesClick", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Private; reportCoursewareEvent calls it with a subject name from Constants.getCategoryName.
     * Nothing is sent when that name is null or empty.
     */
    private static void reportAICourseStarRatingPage(long coursewareId, String contentModule, String subjectName) {
        try {
            if (!TextUtils.isEmpty(subjectName)){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("courseware_id", coursewareId);
                jsonObject.put("content_module", contentModule);
                jsonObject.put("subject_name", subjectName);
                SensorsTracker.getInstance().trackWithProperties("AICourseStarRatingPage", jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportPersonalCenterCoursesClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("PersonalCenterPageClickCourses", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * image_id is a long, sent as a JSON number.
     */
    public static void reportChangeBackgroundImagePage(long imageId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("image_id", imageId);
            SensorsTracker.getInstance().trackWithProperties("changeBackGroundImagePage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Nine properties: cancel_time and score are ints, and the rest are strings. JSONObject keys
     * have no order, so put order does not matter.
     */
    public static void reportRecordingInPassPK(String bookId, String bookName, String sentenceId, String sentence,
                                               int cancelTime, String source,
                                               int score, String passOrPk, String sourceValue) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("sentence_id", sentenceId);
            jsonObject.put("sentence", sentence);
            jsonObject.put("cancel_time", cancelTime);
            jsonObject.put("source", source);
            jsonObject.put("source_value", sourceValue);
            jsonObject.put("score", score);
            jsonObject.put("pass_or_pk", passOrPk);
            SensorsTracker.getInstance().trackWithProperties("clickRecordingInPassPK", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportDubbingVideoPlayShareClick(){
        try {
            SensorsTracker.getInstance().track("dubbingVideoPlayPageClickShare");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportHomepageEnterLiveClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("homepageClickEnterLive", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * catalog_id, catalog_name and type are strings.
     */
    public static void reportMathOralCalculateGameResultClick(String catalogId, String catalogName, String type){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("catalog_id", catalogId);
            jsonObject.put("catalog_name", catalogName);
            jsonObject.put("type", type);
            SensorsTracker.getInstance().trackWithProperties("mathOralCalculateGameResultClick", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; the privacy choice itself is sent by reportPersonalSpacePrivacyPopupClick.
     */
    public static void reportPersonalSpacePrivacySetClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("personalSpacePageClickPrivacySet", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPracticeSpeakingPKResultsRestClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("practiceSpeakingPKResultsPageClickRest", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the same event name as reportSpokenLevelLeaderBoardPageEnter, with student_grade added.
     */
    public static void reportSpokenLevelLeaderBoardPage(String studentGrade) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("student_grade", studentGrade);
            SensorsTracker.getInstance().trackWithProperties("spokenLevelLeaderBoardPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The subject key is "subjectID", and commonly_used_count is sent as a string.
     */
    public static void reportTextbookResourcesPage(String commonlyUsedCount, String subjectId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subjectID", subjectId);
            jsonObject.put("commonly_used_count", commonlyUsedCount);
            SensorsTracker.getInstance().trackWithProperties("textbookResourcesPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Private; reportCoursewareEvent calls it for "AICourseStarRatingPageClickSubmit" and sends
     * the name with no properties.
     */
    private static void reportAICourseStarRatingSubmitClick(){
        try {
            SensorsTracker.getInstance().track("AICourseStarRatingPageClickSubmit");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportPersonalCenterEyeCareClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("PersonalCenterPageClickEyeCareStrategy", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportCheckWrongQuestionsClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("checkWrongQuestionsButton", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * sentence_id is an int here, while reportRecordingInPassPK takes it as a string; cancel_time
     * and score are ints.
     */
    public static void reportRecordingInPractise(String bookId, String bookName, String textId, String textName,
                                                 int sentenceId, String sentence, int cancelTime,
                                                 int score) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("text_id", textId);
            jsonObject.put("text_name", textName);
            jsonObject.put("sentence_id", sentenceId);
            jsonObject.put("sentence", sentence);
            jsonObject.put("cancel_time", cancelTime);
            jsonObject.put("score", score);
            SensorsTracker.getInstance().trackWithProperties("clickRecordingInPractise", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the "dubbingVideoPlayPage" timer that reportDubbingVideoPlayPageView opens, with four
     * strings.
     */
    public static void reportDubbingVideoPlayPage(String source, String sourceValue, String videoId, String videoName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            jsonObject.put("source_value", sourceValue);
            jsonObject.put("video_id", videoId);
            jsonObject.put("video_name", videoName);
            SensorsTracker.getInstance().trackTimerEndWithProperties("dubbingVideoPlayPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportHomepageHomeworkClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("homepageClickHomework", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same three string keys as reportMathOralCalculateGameResultClick, under a different event
     * name.
     */
    public static void reportMathOralCalculateItemClick(String catalogId, String catalogName, String type){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("catalog_id", catalogId);
            jsonObject.put("catalog_name", catalogName);
            jsonObject.put("type", type);
            SensorsTracker.getInstance().trackWithProperties("mathOralCalculateItemClick", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * privacy_open is a boolean.
     */
    public static void reportPersonalSpacePrivacyPopupClick(boolean privacy_open){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("privacy_open", privacy_open);
            SensorsTracker.getInstance().trackWithProperties("personalSpacePagePrivacyPopupClick", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportPracticeSpeakingPKResultsReturnClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("practiceSpeakingPKResultsPageClickReturn", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportSpokenLevelRankingsPKClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("spokenLevelRankingsClickPK", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The caller chooses the event name, which is sent with no properties; the catch prints
     * failures.
     */
    public static void reportPageEvent(String pageName) {
        try {
            SensorsTracker.getInstance().track(pageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Private; it follows the same rule as reportAICourseStarRatingPage and sends nothing when the
     * subject name is null or empty.
     */
    private static void reportAICourseUserFeedbackPage(long coursewareId, String contentModule, String subjectName){
        try {
            if (!TextUtils.isEmpty(subjectName)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("courseware_id", coursewareId);
                jsonObject.put("content_module", contentModule);
                jsonObject.put("subject_name", subjectName);
                SensorsTracker.getInstance().trackWithProperties("AICourseUserFeedbackPage", jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPersonalCenterHomeworkClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("PersonalCenterPageClickHomework", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * click_source is the caller's string.
     */
    public static void reportTeachingAssistantBookClick(String clickSource){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("click_source", clickSource);
            SensorsTracker.getInstance().trackWithProperties("chickteachingAssistantBook", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * score is an int; video_id and video_name are strings.
     */
    public static void reportRedubbingClick(int score, String videoId, String videoName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("score", score);
            jsonObject.put("video_id", videoId);
            jsonObject.put("video_name", videoName);
            SensorsTracker.getInstance().trackWithProperties("clickRedubbing", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "dubbingVideoPlayPage" timer that reportDubbingVideoPlayPage closes. No try.
     */
    public static void reportDubbingVideoPlayPageView(){
        SensorsTracker.getInstance().trackTimerStart("dubbingVideoPlayPage");
    }

    /**
     * source, book_id and book_name are all strings.
     */
    public static void reportHomeworkCommentaryPage(String source, String bookId, String bookName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            SensorsTracker.getInstance().trackWithProperties("homeworkCommentaryPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The catalog number goes under the key "catelog_number", spelled that way, with grade_id,
     * volume and type as strings.
     */
    public static void reportMathOralCalculatePage(String catalogNumber, String gradeId, String volume, String type){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("catelog_number", catalogNumber);
            jsonObject.put("grade_id", gradeId);
            jsonObject.put("volume", volume);
            jsonObject.put("type", type);
            SensorsTracker.getInstance().trackWithProperties("mathOralCalculatePage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportPhoneCodeLoginPage() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("phoneCodeLoginPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportPracticeSpeakingPKResultsShareClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("practiceSpeakingPKResultsPageClickShare", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportSpokenLevelRankingsReturnClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("spokenLevelRankingsClickReturn", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Copies every map entry into the properties, so values keep the types the caller put in the
     * map. A null map throws inside the try, and nothing is sent. An empty map still sends the
     * event with no properties, and entries with null values are dropped by JSONObject.put.
     */
    public static void reportMapEvent(String eventName, HashMap<String, Object> keyValueMap) {
        try {
            JSONObject property = new JSONObject();
            Set<String> keySet = keyValueMap.keySet();
            if (keySet != null && keySet.size() != 0) {
                for (String key : keySet) {
                    property.put(key, keyValueMap.get(key));
                }
            }
            SensorsTracker.getInstance().trackWithProperties(eventName, property);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Private; reportCoursewareEvent calls it for "AICourseUserFeedbackPageClickSubmit" with no
     * properties.
     */
    private static void reportAICourseUserFeedbackSubmitClick(){
        try {
            SensorsTracker.getInstance().track("AICourseUserFeedbackPageClickSubmit");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportPersonalCenterLivePlaybackClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("PersonalCenterPageClickLivePlayback", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * menu_name is the caller's string, the same key the math and English program home pages use.
     */
    public static void reportChineseProgramHomePage(String menuName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("menu_name", menuName);
            SensorsTracker.getInstance().trackWithProperties("chineseProgramHomePage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * page is a string here, while other senders pass page numbers as ints.
     */
    public static void reportSentenceClick(String bookId, String bookName, String page, String sentence, String source){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("page", page);
            jsonObject.put("sentence", sentence);
            jsonObject.put("source", source);
            SensorsTracker.getInstance().trackWithProperties("clickSentence", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends "dubbingVideoPlayPage" as a plain event with clickfrom; that name is shared with the
     * timer pair and with reportDubbingVideoPlayModule.
     */
    public static void reportDubbingVideoPlayPageClick(String clickFrom){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("clickfrom", clickFrom);
            SensorsTracker.getInstance().trackWithProperties("dubbingVideoPlayPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The subject is sent even when it is empty, unlike reportExamPageEnter.
     */
    public static void reportHomeworkPage(String subject) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subject", subject);
            SensorsTracker.getInstance().trackWithProperties("homeworkPage", jsonObject);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * menu_name is the caller's string.
     */
    public static void reportMathProgramHomePage(String menuName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("menu_name", menuName);
            SensorsTracker.getInstance().trackWithProperties("mathProgramHomePage", jsonObject);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportPhoneCodeLoginGetCodeClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("phoneCodeLoginPageClickGetCode", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPracticeSpeakingPKWaitPage() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("practiceSpeakingPKWaitPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportSpokenLevelRankingsTotalListClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("spokenLevelRankingsClickTotalList", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * page_name and button_name are strings; the event name is "trainingPageClickBotton" as
     * written.
     */
    public static void reportTrainingPageButtonClick(String pageName, String buttonName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("page_name", pageName);
            jsonObject.put("button_name", buttonName);
            SensorsTracker.getInstance().trackWithProperties("trainingPageClickBotton", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends "AITeachAssistantDetailsPage" with no properties;
     * reportAITeachAssistantDetailsButtonClick sends the same name with window and button types.
     */
    public static void reportAITeachAssistantDetailsPage() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("AITeachAssistantDetailsPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportPersonalCenterFavoritesClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("PersonalCenterPageClickMyFavorites", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the "chineseSynPage" timer that reportChineseSynPageView opens, with text_id and
     * text_name.
     */
    public static void reportChineseSynPage(String textId, String textName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("text_id", textId);
            jsonObject.put("text_name", textName);
            SensorsTracker.getInstance().trackTimerEndWithProperties("chineseSynPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * share_channel is a string here, while reportEveryShareClick sends it as an int.
     */
    public static void reportShareChannelClick(int score, String videoId, String videoName, String shareChannel){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("score", score);
            jsonObject.put("video_id", videoId);
            jsonObject.put("video_name", videoName);
            jsonObject.put("share_channel", shareChannel);
            SensorsTracker.getInstance().trackWithProperties("clickShareChannel", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Three strings for the sort confirmation, sent under "dubblingVideoListPageClickSortConfirm".
     */
    public static void reportDubbingVideoListSortConfirmClick(String moduleName, String sortTime, String sortDifficulty){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_name", moduleName);
            jsonObject.put("sort_time", sortTime);
            jsonObject.put("sort_difficulty", sortDifficulty);
            SensorsTracker.getInstance().trackWithProperties("dubblingVideoListPageClickSortConfirm", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportHomeworkPageOpenPushPopup(){
        try {
            SensorsTracker.getInstance().track("homeworkPageOpenPushPopup");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportMathShushiClick(){
        try {
            SensorsTracker.getInstance().track("mathShushiClick");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPhoneCodeLoginClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("phoneCodeLoginPageClickLogin", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * student_grade is the caller's string.
     */
    public static void reportPracticeSpokenEnglishPage(String studentGrade) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("student_grade", studentGrade);
            SensorsTracker.getInstance().trackWithProperties("practiceSpokenEnglishPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportSpokenLevelRankingsLikeClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("spokenLevelRankingsGiveALike", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the "watchVideoInProccess" timer that reportWatchVideoInProcessView opens.
     * video_duration is an int.
     */
    public static void reportWatchVideoInProcess(String courseId, String courseName,
                                                 String catalogId, String catalogName,
                                                 String processId, String processName,
                                                 String videoId, int videoDuration){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("course_id", courseId);
            jsonObject.put("course_name", courseName);
            jsonObject.put("catalog_id", catalogId);
            jsonObject.put("catalog_name", catalogName);
            jsonObject.put("process_id", processId);
            jsonObject.put("process_name", processName);
            jsonObject.put("video_id", videoId);
            jsonObject.put("video_duration", videoDuration);
            SensorsTracker.getInstance().trackTimerEndWithProperties("watchVideoInProccess", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * book_id is an int, sent as a JSON number.
     */
    public static void reportAITeachAssistantBuyNowClick(int bookId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            SensorsTracker.getInstance().trackWithProperties("AITeachAssistantDetailsPageClickBuyNow", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportPersonalCenterMyNewsClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("PersonalCenterPageClickMyNews", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the "chineseSynPage" timer that reportChineseSynPage closes. No try.
     */
    public static void reportChineseSynPageView(){
        SensorsTracker.getInstance().trackTimerStart("chineseSynPage");
    }

    /**
     * score is an int; the video values are strings.
     */
    public static void reportShareVideoClick(int score, String videoId, String videoName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("score", score);
            jsonObject.put("video_id", videoId);
            jsonObject.put("video_name", videoName);
            SensorsTracker.getInstance().trackWithProperties("clickShareVideo", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * choice_units_number is an int; grade and volume are strings.
     */
    public static void reportEnDictationPage(String currentGrade, String currentVolume, int choiceUnitsNumber){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("current_grade", currentGrade);
            jsonObject.put("current_volume", currentVolume);
            jsonObject.put("choice_units_number", choiceUnitsNumber);
            SensorsTracker.getInstance().trackWithProperties("enDictationPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportHomeworkPageOpenPushPopupClick(){
        try {
            SensorsTracker.getInstance().track("homeworkPageOpenPushPopupClickOpen");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; reportMedalAcquisitionPopupButtonClick records the button pressed.
     */
    public static void reportMedalAcquisitionPopup() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("medalAcquisitionPopup", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the "phoneticPlay" timer that reportPhoneticPlayView opens, with course_id and
     * course_name.
     */
    public static void reportPhoneticPlay(String courseId, String courseName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("course_id", courseId);
            jsonObject.put("course_name", courseName);
            SensorsTracker.getInstance().trackTimerEndWithProperties("phoneticPlay", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * passed_level_count and level_count are ints, so 3 of 10 levels arrives as 3 and 10.
     */
    public static void reportPractiseModule(String bookId, String bookName, int passedLevelCount, int levelCount) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("passed_level_count", passedLevelCount);
            jsonObject.put("level_count", levelCount);
            SensorsTracker.getInstance().trackWithProperties("practiseModule", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the "startDictionPage" timer that reportStartDictionPageView opens, with
     * diction_content.
     */
    public static void reportStartDictionPage(String dictionContent) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("diction_content", dictionContent);
            SensorsTracker.getInstance().trackTimerEndWithProperties("startDictionPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the "watchVideoInProccess" timer that reportWatchVideoInProcess closes. No try.
     */
    public static void reportWatchVideoInProcessView() {
        SensorsTracker.getInstance().trackTimerStart("watchVideoInProccess");
    }

    /**
     * book_id is an int.
     */
    public static void reportAITeachAssistantOpenMembershipClick(int bookId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            SensorsTracker.getInstance().trackWithProperties("AITeachAssistantDetailsPageClickOpenMembership", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportPersonalCenterPersonalSpaceClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("PersonalCenterPageClickPersonalSpace", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends only when both strings are non-empty, so catalog_id "12" with an empty name sends
     * nothing.
     */
    public static void reportChineseSyncCourseGotoClick(String catalogId, String catalogName){
        if (!TextUtils.isEmpty(catalogId) && !TextUtils.isEmpty(catalogName)){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("catalog_id", catalogId);
                jsonObject.put("catalog_name", catalogName);
                SensorsTracker.getInstance().trackWithProperties("chineseSyncCourseGotoClick", jsonObject);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Both values must be above zero; for example, 3 sign days with 0 golds sends nothing.
     */
    public static void reportSignUpClick(int signDays, int golds){
        if (golds > 0 && signDays > 0){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sign_days", signDays);
                jsonObject.put("golds", golds);
                SensorsTracker.getInstance().trackWithProperties("clickSignUp", jsonObject);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportEnglishListenWriteParentsModeClick() {
        try {
            SensorsTracker.getInstance().track("englishListenWriteParentsModeClick");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportHomeworkPageOpenPushSuccess(){
        try {
            SensorsTracker.getInstance().track("homeworkPageOpenPushSuccess");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * button_type is the caller's string.
     */
    public static void reportMedalAcquisitionPopupButtonClick(String buttonType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("button_type", buttonType);
            SensorsTracker.getInstance().trackWithProperties("medalAcquisitionPopupClickButton", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "phoneticPlay" timer that reportPhoneticPlay closes. No try.
     */
    public static void reportPhoneticPlayView() {
        SensorsTracker.getInstance().trackTimerStart("phoneticPlay");
    }

    /**
     * It has the same ten properties as reportReciteInProcess but is sent as
     * "practiseOralInProcess"; cancel_time and score are ints.
     */
    public static void reportPractiseOralInProcess(String courseId, String courseName,
                                                   String catalogId, String catalogName,
                                                   String processId, String processName,
                                                   String sentenceId, String sentence,
                                                   int cancelTime, int score) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("course_id", courseId);
            jsonObject.put("course_name", courseName);
            jsonObject.put("catalog_id", catalogId);
            jsonObject.put("catalog_name", catalogName);
            jsonObject.put("process_id", processId);
            jsonObject.put("process_name", processName);
            jsonObject.put("sentence_id", sentenceId);
            jsonObject.put("sentence", sentence);
            jsonObject.put("cancel_time", cancelTime);
            jsonObject.put("score", score);
            SensorsTracker.getInstance().trackWithProperties("practiseOralInProcess", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the "startDictionPage" timer that reportStartDictionPage closes. No try.
     */
    public static void reportStartDictionPageView() {
        SensorsTracker.getInstance().trackTimerStart("startDictionPage");
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportWordBreakthroughPrintingClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("wordBreakthroughPageClickPrinting", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * book_id is an int.
     */
    public static void reportAITeachAssistantReadClick(int bookId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            SensorsTracker.getInstance().trackWithProperties("AITeachAssistantDetailsPageClickReadOnTeachAssistant", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportPersonalCenterPrinterClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("PersonalCenterPageClickPrinter", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the "chineseSyncCoursePage" timer opened by reportChineseSyncCoursePageView. Unlike
     * most senders, its catch neither prints nor rethrows, so a failure leaves no stack trace.
     */
    public static void reportChineseSyncCoursePage() {
        try {
            SensorsTracker.getInstance().trackTimerEnd("chineseSyncCoursePage");
        } catch (Exception e) {
        }
    }

    /**
     * feature_name is a string here, while reportToStudyClick sends it as an int.
     */
    public static void reportStudyFeatureClick(String featureName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("feature_name", featureName);
            SensorsTracker.getInstance().trackWithProperties("clickStudyFeature", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportEnglishListenWriteStudentsModeClick() {
        try {
            SensorsTracker.getInstance().track("englishListenWriteStudentsModeClick");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * is_success is a boolean; failed_reason may be null, and it is then left out.
     */
    public static void reportInputVerificationCode(String businessType, boolean is_success, String failed_reason){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("business_type", businessType);
            jsonObject.put("is_success", is_success);
            jsonObject.put("failed_reason", failed_reason);
            SensorsTracker.getInstance().trackWithProperties("inputVerificationCode", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportMentalArithmeticPrintingClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("mentalArithmeticPageClickPrinting", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No try, so a tracker exception reaches the caller.
     */
    public static void reportPhotoIndexPage(){
        SensorsTracker.getInstance().track("photoIndexPage");
    }

    /**
     * Closes the "practiseOralPageInProccess" timer that reportPractiseOralPageInProcessView
     * opens. sentence_count is an int and is_all_finished a boolean.
     */
    public static void reportPractiseOralPageInProcess(String courseId, String courseName,
                                                       String catalogId, String catalogName,
                                                       String processId, String processName,
                                                       int sentenceCount, boolean is_all_finished) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("course_id", courseId);
            jsonObject.put("course_name", courseName);
            jsonObject.put("catalog_id", catalogId);
            jsonObject.put("catalog_name", catalogName);
            jsonObject.put("process_id", processId);
            jsonObject.put("process_name", processName);
            jsonObject.put("sentence_count", sentenceCount);
            jsonObject.put("is_all_finished", is_all_finished);
            SensorsTracker.getInstance().trackTimerEndWithProperties("practiseOralPageInProccess", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; the yes and no clicks have their own events.
     */
    public static void reportStorageRequestPopup() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("storageRequestPopup", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * source is the caller's string.
     */
    public static void reportWordDictationPage(String source){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            SensorsTracker.getInstance().trackWithProperties("wordDictationPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportCameraSearchQuestionClick() {
        try {
            SensorsTracker.getInstance().track("CameraSearchQuestionClick");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPersonalCenterSetUpClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("PersonalCenterPageClickSetUp", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "chineseSyncCoursePage" timer; like its closing method, its catch is silent.
     */
    public static void reportChineseSyncCoursePageView(){
        try {
            SensorsTracker.getInstance().trackTimerStart("chineseSyncCoursePage");
        } catch (Exception e) {
        }
    }

    /**
     * tab_name is the caller's string, the same key reportChangeGradeClick uses.
     */
    public static void reportTabClick(String tabName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tab_name", tabName);
            SensorsTracker.getInstance().trackWithProperties("clickTab", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * level is sent as a string.
     */
    public static void reportEnglishPictureBookLevelClick(String level){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("level", level);
            SensorsTracker.getInstance().trackWithProperties("englishPictureBookHomePageClickLevel", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * user_attributes is the caller's string.
     */
    public static void reportInterestingDubbingResultsPage(String userAttributes){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_attributes", userAttributes);
            SensorsTracker.getInstance().trackWithProperties("interestingDubbingResultsPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportMinePageShareClick(){
        try {
            SensorsTracker.getInstance().track("minePageClickShare");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * source is the caller's string.
     */
    public static void reportPhotoStartPage(String source) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            SensorsTracker.getInstance().trackWithProperties("photoStartPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the "practiseOralPageInProccess" timer that reportPractiseOralPageInProcess closes. No
     * try.
     */
    public static void reportPractiseOralPageInProcessView() {
        SensorsTracker.getInstance().trackTimerStart("practiseOralPageInProccess");
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportStorageRequestPopupNoClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("storageRequestPopupClickNo", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportWordEntryLevelResultPage(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("wordEntryLevelResultPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportCameraSearchQuestionPage(){
        try {
            SensorsTracker.getInstance().track("CameraSearchQuestionPage");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPersonalCenterSmartMoneyStoreClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("PersonalCenterPageClickSmartMoneyStore", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The same three fields as reportEnDictationPage, under "chnDictationPage".
     */
    public static void reportChnDictationPage(String currentGrade, String currentVolume, int choiceUnitsNumber){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("current_grade", currentGrade);
            jsonObject.put("current_volume", currentVolume);
            jsonObject.put("choice_units_number", choiceUnitsNumber);
            SensorsTracker.getInstance().trackWithProperties("chnDictationPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Public, and also called by reportCoursewareEvent for the same event name, passing the
     * entity's btn_name and book_id.
     */
    public static void reportTeachingAssistantBooksButtonClick(String btnName, String bookId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("btn_name", btnName);
            jsonObject.put("book_id", bookId);
            SensorsTracker.getInstance().trackWithProperties("clickTheButtonOnThePageTeachingAssistantBooks", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * menu_name is the caller's string.
     */
    public static void reportEnglishProgramHomePage(String menuName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("menu_name", menuName);
            SensorsTracker.getInstance().trackWithProperties("englishProgramHomePage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * module_name is the caller's string.
     */
    public static void reportInterestingDubbingResultsBackClick(String moduleName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_name", moduleName);
            SensorsTracker.getInstance().trackWithProperties("interestingDubbingResultsPageClickBack", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; the page's click events follow below.
     */
    public static void reportMobileNumberLoginPage() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("mobileNumberLoginPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * complete_count is passed as a string.
     */
    public static void reportPictureBook2Detail(String bookId, String bookName, String levelName, String completeCount){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("level_name", levelName);
            jsonObject.put("complete_count", completeCount);
            SensorsTracker.getInstance().trackWithProperties("pictureBook2Detail", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * All four values are strings.
     */
    public static void reportPractisePage(String bookId, String bookName, String textId, String textName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("text_id", textId);
            jsonObject.put("text_name", textName);
            SensorsTracker.getInstance().trackWithProperties("practisePage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportStorageRequestPopupYesClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("storageRequestPopupClickYes", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportWordEntryLevelChallengeAgainClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("wordEntryLevelResultPageClickChallengeAgain", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportChineseDictionaryCharactersDetailsPage(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("ChineseDictionaryChineseCharactersDetailsPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportPersonalCenterWrongBookClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("PersonalCenterPageClickWrongBook", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportChnListenWriteParentsModeClick() {
        try {
            SensorsTracker.getInstance().track("chnListenWriteParentsModeClick");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Four strings, including video_url.
     */
    public static void reportToDoExersiceClick(String knowledgeId, String knowledgeName,
                                               String videoUrl, String videoName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("knowledge_id", knowledgeId);
            jsonObject.put("knowledge_name", knowledgeName);
            jsonObject.put("video_url", videoUrl);
            jsonObject.put("video_name", videoName);
            SensorsTracker.getInstance().trackWithProperties("clickToDoExersice", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportEnglishPictureBookLoadPage() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("englishpictureBookLoadPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * module_name is the caller's string.
     */
    public static void reportInterestingDubbingCompleteClick(String moduleName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_name", moduleName);
            SensorsTracker.getInstance().trackWithProperties("interestingDubbingResultsPageClickCompleteDubbing", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportMobileNumberAccountPasswordLoginClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("mobileNumberLoginPageClickAccountPasswordLogin", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Four strings, including btn_type.
     */
    public static void reportPictureBook2DetailButtonClick(String bookId, String bookName, String levelName, String btnType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("level_name", levelName);
            jsonObject.put("btn_type", btnType);
            SensorsTracker.getInstance().trackWithProperties("pictureBook2DetailBtns", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportPreviewDubbingVIPClick(){
        try {
            SensorsTracker.getInstance().track("previewDubbingPageClickVIP");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportStrokeOrderSwitchDirectoryClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("strokeOrderClickSwitchTheCourseDirectory", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportWordEntryLevelNextLevelClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("wordEntryLevelResultPageClickTheNextLevel", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the same event name as reportChineseDictionaryDetailsPrintClick.
     */
    public static void reportChineseDictionaryCharactersPrintClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("ChineseDictionaryChineseCharactersDetailsPageClickPrint", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPreviewBeforeClass(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("PreviewBeforeClass", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportChnListenWriteStudentsModeClick() {
        try {
            SensorsTracker.getInstance().track("chnListenWriteStudentsModeClick");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * feature_name and subject_name are ints here, so they arrive as numbers, not text.
     */
    public static void reportToStudyClick(int featureName, int subjectName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("feature_name", featureName);
            jsonObject.put("subject_name", subjectName);
            SensorsTracker.getInstance().trackWithProperties("clickToStudy", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportEnglishPictureBookLoadBackClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("englishpictureBookLoadPageClickBack", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * module_name is the caller's string.
     */
    public static void reportInterestingDubbingOpenMemberClick(String moduleName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_name", moduleName);
            SensorsTracker.getInstance().trackWithProperties("interestingDubbingResultsPageClickOpeningTheMember", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportMobileNumberAgreeUserAgreementClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("mobileNumberLoginPageClickAgreeUserAgreement", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three strings identifying book and level.
     */
    public static void reportPictureBook2FirstPage(String bookId, String bookName, String levelName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("level_name", levelName);
            SensorsTracker.getInstance().trackWithProperties("pictureBook2FirstPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the "previewDubbingPage" timer that reportPreviewDubbingPageView opens; score is an
     * int.
     */
    public static void reportPreviewDubbingPage(String source, String sourceValue, String videoId, String videoName,
                                                int score) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            jsonObject.put("source_value", sourceValue);
            jsonObject.put("video_id", videoId);
            jsonObject.put("video_name", videoName);
            jsonObject.put("score", score);
            SensorsTracker.getInstance().trackTimerEndWithProperties("previewDubbingPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The key is the camelCase "healthMode".
     */
    public static void reportStudentHealth(String healthMode){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("healthMode", healthMode);
            SensorsTracker.getInstance().trackWithProperties("studentHealth", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportWordEntryLevelTrophyClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("wordEntryLevelResultPageClickTrophySwitchLevel", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * products_count is an int; the two names are strings.
     */
    public static void reportChnReadWriteInfoPage(String catalogName, String currentName, int productsCount){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("catalog_name", catalogName);
            jsonObject.put("current_name", currentName);
            jsonObject.put("products_count", productsCount);
            SensorsTracker.getInstance().trackWithProperties("ChnReadWriteInfoPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportReciteWords(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("ReciteWords", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * login_type is the caller's string.
     */
    public static void reportChooseAnotherLoginMethod(String loginType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_type", loginType);
            SensorsTracker.getInstance().trackWithProperties("chooseAnotherLoginMethod", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportWordsBoxClick(){
        try {
            SensorsTracker.getInstance().track("clickWordsBox");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportEnglishPictureBookInterestClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("englishpictureBookLoadPageClickInterest", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * module_name is the caller's string.
     */
    public static void reportInterestingDubbingRetakeClick(String moduleName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("module_name", moduleName);
            SensorsTracker.getInstance().trackWithProperties("interestingDubbingResultsPageClickRetakeIt", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportMobileNumberBackClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("mobileNumberLoginPageClickBack", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * type is the fourth string, naming the button.
     */
    public static void reportPictureBook2FirstPageButtonClick(String bookId, String bookName, String levelName, String type){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("level_name", levelName);
            jsonObject.put("type", type);
            SensorsTracker.getInstance().trackWithProperties("pictureBook2FirstPageBtns", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "previewDubbingPage" timer that reportPreviewDubbingPage closes. No try.
     */
    public static void reportPreviewDubbingPageView(){
        SensorsTracker.getInstance().trackTimerStart("previewDubbingPage");
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportStudentsCircleMyImageClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("studentsCircleClickMyImage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportWordEntryProcessPage(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("wordEntryProcessPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * count is an int; user_name and user_id are strings.
     */
    public static void reportChnReadWriteResultPage(String userName, String userId, int count){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_name", userName);
            jsonObject.put("user_id", userId);
            jsonObject.put("count", count);

            SensorsTracker.getInstance().trackWithProperties("ChnReadWriteResultPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportReciteWordsDetailsPage(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("ReciteWordsWordDetailsPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * check_days is an int, while reportStudentsCircleSignInClick sends check_time as a string
     * under another event.
     */
    public static void reportClassmateCircleSignInClick(int checkDays){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("check_days", checkDays);
            SensorsTracker.getInstance().trackWithProperties("classmateCircleClickSignIn", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportZXFClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("clickZXF", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportEnglishPictureBookReadClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("englishpictureBookLoadPageClickPictureBooksRead", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * book_id is an int.
     */
    public static void reportIntroductionTeachingAssistantBooksPage(int bookId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            SensorsTracker.getInstance().trackWithProperties("introductionTeachingAssistantBooksPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportMobileNumberLoginClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("mobileNumberLoginPageClickLogin", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Six strings, including points, which is passed as text.
     */
    public static void reportPictureBook2Practise(String bookId, String bookName, String levelName,
                                                  String content, String points, String type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("level_name", levelName);
            jsonObject.put("content", content);
            jsonObject.put("points", points);
            jsonObject.put("type", type);
            SensorsTracker.getInstance().trackWithProperties("pictureBook2Practise", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty subject sends nothing; the check is outside the try.
     */
    public static void reportPrintPage(String subject){
        if (!TextUtils.isEmpty(subject)){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("subject", subject);
                SensorsTracker.getInstance().trackWithProperties("printPage", jsonObject);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportStudentsCircleMyMedalClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("studentsCircleClickMyMedal", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportWordEntryProcessRemoveClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("wordEntryProcessPageClickRemove", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /** The sentence-writing dialog opened with this many sentences to write. */
    public static void reportSentenceCount(int sentenceCount){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sentence_count", sentenceCount);
            SensorsTracker.getInstance().trackWithProperties("ChnCreateSentenceCount", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * current_count, nut_number and bullet_number are ints; grade and volume are strings.
     */
    public static void reportChnReadWriteSentencePage(int currentCount, int nutNumber, String currentGrade,
                                                      String currentVolume, int bulletNumber){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("current_count", currentCount);
            jsonObject.put("nut_number", nutNumber);
            jsonObject.put("current_grade", currentGrade);
            jsonObject.put("current_volume", currentVolume);
            jsonObject.put("bullet_number", bulletNumber);
            SensorsTracker.getInstance().trackWithProperties("ChnReadWriteSentencePage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the same event name as reportReciteWordsPrintClick.
     */
    public static void reportReciteWordsDetailsPrintClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("ReciteWordsWordDetailsPageClickPrint", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportClassmateCircleSignInAgainClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("classmateCircleClickSignInAgain", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportAttainmentClick(){
        try {
            SensorsTracker.getInstance().track("clickattainment");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportEnglishPictureBookWordPreviewClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("englishpictureBookLoadPageClickWordPreview", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportIntroductionTeachingAssistantAddNowClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("introductionTeachingAssistantBooksPageChickAddNow", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uses the capital-T "Tab_type" key, like reportDubbingVideoPlayDubbingWorksClick.
     */
    public static void reportMoreDubbingVideoPlayDubbingWorkClick(String tabType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Tab_type", tabType);
            SensorsTracker.getInstance().trackWithProperties("moreDubbingVideoPlayPageClickDubbingWork", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the "pictureBook2Reading" timer that reportPictureBook2ReadingView opens, with four
     * strings.
     */
    public static void reportPictureBook2Reading(String bookId, String bookName, String levelName, String type){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("level_name", levelName);
            jsonObject.put("type", type);
            SensorsTracker.getInstance().trackTimerEndWithProperties("pictureBook2Reading", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null or empty subject sends nothing; the check is outside the try.
     */
    public static void reportPrintPageDetail(String subject){
        if (!TextUtils.isEmpty(subject)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("subject", subject);
                SensorsTracker.getInstance().trackWithProperties("printPageDetailPage", jsonObject);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportStudentsCircleWisdomGoldCoinClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("studentsCircleClickMyWisdomGoldCoin", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportWordEntryProcessSubmitClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("wordEntryProcessPageClickSubmit", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportChnReadWritingAnswerClick(){
        try {
            SensorsTracker.getInstance().track("ChnReadWritingAnswerClick");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * source_id, source_name and platform are strings.
     */
    public static void reportShareApp(String sourceId, String sourceName, String platform){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source_id", sourceId);
            jsonObject.put("source_name", sourceName);
            jsonObject.put("platform", platform);
            SensorsTracker.getInstance().trackWithProperties("ShareApp", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A share started by a user, recorded under the caller's event name with the platform.
     */
    public static void reportShare(String userId, String eventName, String platform) {
        // user_id comes from the caller rather than from OwnApplicationLike, and the event name is
        // whatever the caller passes.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("user_id", userId);
            jsonObject.put("platform", platform);
            SensorsTracker.getInstance().trackWithProperties(eventName, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportActivityListeningClick(){
        try {
            SensorsTracker.getInstance().track("clickActivityListening");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * collect_word_content is an int here, while the listen-write collect events send it as a
     * string.
     */
    public static void reportCollectPageWordsBeginClick(int collectWordContent){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("collect_word_content", collectWordContent);
            SensorsTracker.getInstance().trackWithProperties("collectPageWordsBeginBtnClick", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportEnglishPictureBookOralReadResultPage() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("englishpictureBookOralEnglishReadTheResultPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportIntroductionTeachingAssistantGoClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("introductionTeachingAssistantBooksPageChickGo", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportMyHomeworkListPage(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("myHomeworkListPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "pictureBook2Reading" timer that reportPictureBook2Reading closes. No try.
     */
    public static void reportPictureBook2ReadingView(){
        SensorsTracker.getInstance().trackTimerStart("pictureBook2Reading");
    }

    /**
     * No properties; the yes and no clicks follow in their own methods.
     */
    public static void reportPrivacyPopup(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("privacyPopup", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * check_time is passed as a string.
     */
    public static void reportStudentsCircleSignInClick(String checkTime) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("check_time", checkTime);
            SensorsTracker.getInstance().trackWithProperties("studentsCircleClickSignIn", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the "wordPassChinesePage" timer that reportWordPassChinesePageView opens, with no
     * properties and no try.
     */
    public static void reportWordPassChinesePage() {
        SensorsTracker.getInstance().trackTimerEnd("wordPassChinesePage");
    }

    /**
     * current_name is the caller's string.
     */
    public static void reportChnReadWritingClick(String currentName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("current_name", currentName);
            SensorsTracker.getInstance().trackWithProperties("ChnReadWritingClick", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * window_type is the caller's string.
     */
    public static void reportShowUpdateWindow(String windowType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("window_type", windowType);
            SensorsTracker.getInstance().trackWithProperties("ShowUpdateWindow", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportBackChangeBackgroundImageClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("clickBackChangeBackGroundImagePage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * collection_count is an int; source and tab_type are strings.
     */
    public static void reportCollectionPage(String source, String tabType, int collectionCount){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            jsonObject.put("tab_type", tabType);
            jsonObject.put("collection_count", collectionCount);
            SensorsTracker.getInstance().trackWithProperties("collectionPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * reportEnglishPictureBookOralReadResultShareClickAgain sends this same event name.
     */
    public static void reportEnglishPictureBookOralReadResultShareClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("englishpictureBookOralEnglishReadTheResultPageClickshare", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent as a plain track of "joinClass", with no properties attached.
     */
    public static void reportJoinClass(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().track("joinClass");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sent under "myMedalDetilsPage" as written, with medal_name.
     */
    public static void reportMyMedalDetailsPage(String medalName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("medal_name", medalName);
            SensorsTracker.getInstance().trackWithProperties("myMedalDetilsPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Five strings, including page_type and btn_type.
     */
    public static void reportPictureBook2ResultButtonClick(String bookId, String bookName, String levelName,
                                                           String pageType, String btnType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("level_name", levelName);
            jsonObject.put("page_type", pageType);
            jsonObject.put("btn_type", btnType);
            SensorsTracker.getInstance().trackWithProperties("pictureBook2ResultBtns", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportPrivacyPopupNoClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("privacyPopupClickNo", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportStudentsCircleSmartGoldCoinStoreClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("studentsCircleClickSmartGoldCoinStore", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the "wordPassChinesePage" timer that reportWordPassChinesePage closes. No try.
     */
    public static void reportWordPassChinesePageView() {
        SensorsTracker.getInstance().trackTimerStart("wordPassChinesePage");
    }

    /**
     * question_count is an int.
     */
    public static void reportChnReadWritingPage(int questionCount){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("question_count", questionCount);
            SensorsTracker.getInstance().trackWithProperties("ChnReadWritingPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * No properties; reportTeachAssistantDownloadClick covers the download button.
     */
    public static void reportTeachAssistantDetailsPage() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("TeachAssistantDetailsPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Five strings for the catalog click.
     */
    public static void reportCatalogClick(String source, String courseId, String courseName,
                                          String catalogId, String catalogName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            jsonObject.put("course_id", courseId);
            jsonObject.put("course_name", courseName);
            jsonObject.put("catalog_id", catalogId);
            jsonObject.put("catalog_name", catalogName);
            SensorsTracker.getInstance().trackWithProperties("clickCatalog", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Private; reportCoursewareEvent calls it for "coursewareDetailsNoteListClickNote" with no
     * properties.
     */
    private static void reportCoursewareNoteListNoteClick(){
        try {
            SensorsTracker.getInstance().track("coursewareDetailsNoteListClickNote");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the same event name and empty properties as
     * reportEnglishPictureBookOralReadResultShareClick.
     */
    public static void reportEnglishPictureBookOralReadResultShareClickAgain(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("englishpictureBookOralEnglishReadTheResultPageClickshare", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportJoinClassPage(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("joinClassPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportMyMedalDetailsShareClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("myMedalDetilsPageClickShare", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the "pictureBook2Words" timer that reportPictureBook2WordsView opens.
     */
    public static void reportPictureBook2Words(String bookId, String bookName, String levelName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("level_name", levelName);
            SensorsTracker.getInstance().trackTimerEndWithProperties("pictureBook2Words", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportPrivacyPopupYesClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("privacyPopupClickYes", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPopularDubbingInviteFriendsClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("studentsPopularDubbingProgramClickInviteFriends", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the "wordsLearningInProcess" timer that reportWordsLearningInProcessView opens;
     * word_count and shaved_count are ints.
     */
    public static void reportWordsLearningInProcess(String courseId, String courseName,
                                                    String catalogId, String catalogName,
                                                    String processId, String processName,
                                                    int wordCount, int shavedCount){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("course_id", courseId);
            jsonObject.put("course_name", courseName);
            jsonObject.put("catalog_id", catalogId);
            jsonObject.put("catalog_name", catalogName);
            jsonObject.put("process_id", processId);
            jsonObject.put("process_name", processName);
            jsonObject.put("word_count", wordCount);
            jsonObject.put("shaved_count", shavedCount);
            SensorsTracker.getInstance().trackTimerEndWithProperties("wordsLearningInProcess", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both counts are ints.
     */
    public static void reportChnReadWritingRankingPage(int topPraiseWeekCount, int topPraiseGoodCount){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("top_praise_week_count", topPraiseWeekCount);
            jsonObject.put("top_praise_good_count", topPraiseGoodCount);

            SensorsTracker.getInstance().trackWithProperties("ChnReadWritingRankingPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The int argument is sent under the key "resource_id".
     */
    public static void reportResource(int resourceUrlId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("resource_id", resourceUrlId);
            SensorsTracker.getInstance().trackWithProperties("TeachResourceDownload", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * book_id is an int.
     */
    public static void reportTeachAssistantDownloadClick(int bookId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            SensorsTracker.getInstance().trackWithProperties("TeachAssistantDetailsPageClickDownload", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * tab_name is the caller's string.
     */
    public static void reportChangeGradeClick(String tabName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tab_name", tabName);
            SensorsTracker.getInstance().trackWithProperties("clickChangeGrade", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public, and also called by reportCoursewareEvent for "coursewareDetailsPageClickAddNote"
     * with the entity's courseware_id.
     */
    public static void reportCoursewareAddNoteClick(long coursewareId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("courseware_id", coursewareId);
            SensorsTracker.getInstance().trackWithProperties("coursewareDetailsPageClickAddNote", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportEnglishPictureBookReadsResultPage() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("englishpictureBookReadsTheResultPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportJoinClassFindClassClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("joinClassPageClickFindClass", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * access_path is the caller's string.
     */
    public static void reportMyMedalPage(String accessPath){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("access_path", accessPath);
            SensorsTracker.getInstance().trackWithProperties("myMedalPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "pictureBook2Words" timer that reportPictureBook2Words closes. No try.
     */
    public static void reportPictureBook2WordsView(){
        SensorsTracker.getInstance().trackTimerStart("pictureBook2Words");
    }

    /**
     * A null or empty source sends nothing; the check is outside the try. The counts are ints and
     * is_all_finished is a boolean.
     */
    public static void reportProcessPage(String source, String homeworkId, String courseId, String courseName,
                                         String catalogId, String catalogName, int checkpointCount, int passedCount,
                                         boolean isAllFinished) {
        if (!TextUtils.isEmpty(source)){
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("source", source);
                jsonObject.put("homework_id", homeworkId);
                jsonObject.put("course_id", courseId);
                jsonObject.put("course_name", courseName);
                jsonObject.put("catalog_id", catalogId);
                jsonObject.put("catalog_name", catalogName);
                jsonObject.put("checkpoint_count", checkpointCount);
                jsonObject.put("passed_count", passedCount);
                jsonObject.put("is_all_finished", isAllFinished);
                SensorsTracker.getInstance().trackWithProperties("processPage", jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPopularDubbingInviteNewStudentsClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("studentsPopularDubbingProgramClickInviteNewStudents", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "wordsLearningInProcess" timer that reportWordsLearningInProcess closes. No try.
     */
    public static void reportWordsLearningInProcessView(){
        SensorsTracker.getInstance().trackTimerStart("wordsLearningInProcess");
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportDubbingRecommendedColumnClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("ClickDubbingRecommendedColumn", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends "AITeachAssistantDetailsPage", the page event's own name, with window_type and
     * button_type added.
     */
    public static void reportAITeachAssistantDetailsButtonClick(String windowType, String buttonType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("window_type", windowType);
            jsonObject.put("button_type", buttonType);
            SensorsTracker.getInstance().trackWithProperties("AITeachAssistantDetailsPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * level_id and level_name are strings.
     */
    public static void reportChangeLevelClick(String levelId, String levelName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("level_id", levelId);
            jsonObject.put("level_name", levelName);
            SensorsTracker.getInstance().trackWithProperties("clickChangeLevel", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public, and also called by reportCoursewareEvent for "coursewareDetailsPageClickNoteList".
     */
    public static void reportCoursewareNoteListClick(long coursewareId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("courseware_id", coursewareId);
            SensorsTracker.getInstance().trackWithProperties("coursewareDetailsPageClickNoteList", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportEnglishPictureBookReadsResultBackClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("englishpictureBookReadsTheResultPageClickBack", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportJoinClassClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("joinClassPageClickJoinClass", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportMyPageTopMemberCenterClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("myPageClickTopMemberCenter", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Six strings, including is_free, which is text, not a boolean.
     */
    public static void reportPictureBookInfo(String bookType, String levelId, String levelName, String bookId, String bookName, String isFree){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_type", bookType);
            jsonObject.put("level_id", levelId);
            jsonObject.put("level_name", levelName);
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("is_free", isFree);
            SensorsTracker.getInstance().trackWithProperties("pictureBookInfo", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the "qiaokaoVideoPlay" timer that reportQiaokaoVideoPlayView opens; video_duration is
     * an int.
     */
    public static void reportQiaokaoVideoPlay(String bookId, String bookName, String videoId, int videoDuration){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("video_id", videoId);
            jsonObject.put("video_duration", videoDuration);
            SensorsTracker.getInstance().trackTimerEndWithProperties("qiaokaoVideoPlay", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportPopularDubbingJoinClassClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("studentsPopularDubbingProgramClickToJoinClass", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportWordsMemorizingPage(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("wordsMemorizingPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Four strings, including clickfrom, the same key the picture-book and dubbing click events
     * use.
     */
    public static void reportMomentBtnClick(String btnName, String momentType, String momentSubject, String clickFrom){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("btn_name", btnName);
            jsonObject.put("moment_type", momentType);
            jsonObject.put("moment_subject", momentSubject);
            jsonObject.put("clickfrom", clickFrom);
            SensorsTracker.getInstance().trackWithProperties("ClickMomentBtn", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportWrongbookPageChn(){
        try {
            SensorsTracker.getInstance().track("WrongbookPageChn");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * skin_id is the caller's string.
     */
    public static void reportChangeSkinClick(String skinId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("skin_id", skinId);
            SensorsTracker.getInstance().trackWithProperties("clickChangeSkin", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * subject is sent even when empty.
     */
    public static void reportCultivationPage(String subject){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subject", subject);
            SensorsTracker.getInstance().trackWithProperties("cultivationPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportEnglishPictureBookOralEnglishReadClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("englishpictureBookReadsTheResultPageClickOralEnglishRead", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the "learningImageAndTextInProcess" timer that
     * reportLearningImageAndTextInProcessView opens; has_voice is a boolean.
     */
    public static void reportLearningImageAndTextInProcess(String courseId, String courseName,
                                                           String catalogId, String catalogName,
                                                           String processId, String processName,
                                                           boolean hasVoice){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("course_id", courseId);
            jsonObject.put("course_name", courseName);
            jsonObject.put("catalog_id", catalogId);
            jsonObject.put("catalog_name", catalogName);
            jsonObject.put("process_id", processId);
            jsonObject.put("process_name", processName);
            jsonObject.put("has_voice", hasVoice);
            SensorsTracker.getInstance().trackTimerEndWithProperties("learningImageAndTextInProcess", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportNewUserTaskGetNewBonusPopover(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("newUserTaskGetNewBonusPopover", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends "pictureBookList" as a plain event with clickfrom, the same name as the timer that
     * reportPictureBookListView opens.
     */
    public static void reportPictureBookListClick(String clickFrom){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("clickfrom", clickFrom);
            SensorsTracker.getInstance().trackWithProperties("pictureBookList", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "qiaokaoVideoPlay" timer that reportQiaokaoVideoPlay closes. No try.
     */
    public static void reportQiaokaoVideoPlayView(){
        SensorsTracker.getInstance().trackTimerStart("qiaokaoVideoPlay");
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportPopularDubbingViewMoreClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("studentsPopularDubbingProgramClickToViewMore", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Three strings, including chn_word_spell_number, which is text.
     */
    public static void reportWriteChnCourseClick(String chnWord, String spell, String chnWordSpellNumber) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("chn_word", chnWord);
            jsonObject.put("spell", spell);
            jsonObject.put("chn_word_spell_number", chnWordSpellNumber);
            SensorsTracker.getInstance().trackWithProperties("writeChnCourseClick", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * subject_id is an int.
     */
    public static void reportPhotoPrinting(int subjectId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subject_id", subjectId);
            SensorsTracker.getInstance().trackWithProperties("PhotoPrinting", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportWrongbookPageEn(){
        try {
            SensorsTracker.getInstance().track("WrongbookPageEn");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportChnClassicReadingClick(){
        try {
            SensorsTracker.getInstance().track("clickChnClassicreading");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportDeclaimChnShareClick(){
        try {
            SensorsTracker.getInstance().track("declaimChnShareClickShare");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportEnglishPictureBookWordPreviewPage(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("englishpictureBookWordPreviewPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "learningImageAndTextInProcess" timer that reportLearningImageAndTextInProcess
     * closes. No try.
     */
    public static void reportLearningImageAndTextInProcessView(){
        SensorsTracker.getInstance().trackTimerStart("learningImageAndTextInProcess");
    }

    /**
     * source is the caller's string.
     */
    public static void reportNewUserTaskPage(String source){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            SensorsTracker.getInstance().trackWithProperties("newUserTaskPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The book id goes under the plain key "id", next to "Tab_type".
     */
    public static void reportPictureBookListBookClick(String tabType, String bookId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("Tab_type", tabType);
            jsonObject.put("id", bookId);
            SensorsTracker.getInstance().trackWithProperties("pictureBookListClickBook", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportQrCodeScanClick(){
        try {
            SensorsTracker.getInstance().track("qrCodeScanClick");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportPopularDubbingTryAnotherBatchClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("studentsPopularDubbingProgramClickTryAnotherBatch", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The same three keys as reportWriteChnCourseClick, under "writeChnSpellClick".
     */
    public static void reportWriteChnSpellClick(String chnWord, String spell, String chnWordSpellNumber) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("chn_word", chnWord);
            jsonObject.put("spell", spell);
            jsonObject.put("chn_word_spell_number", chnWordSpellNumber);
            SensorsTracker.getInstance().trackWithProperties("writeChnSpellClick", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportConsolidationAfterClass(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("ConsolidationAfterClass", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportWrongbookPageMath(){
        try {
            SensorsTracker.getInstance().track("WrongbookPageMath");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * catalog_id and catalog_name are strings.
     */
    public static void reportChnDynamicCatalogueClick(String catalogId, String catalogName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("catalog_id", catalogId);
            jsonObject.put("catalog_name", catalogName);
            SensorsTracker.getInstance().trackWithProperties("clickChnDynamicCatalogue", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the "dictationPreparePage" timer that reportDictationPreparePageView opens, with
     * source.
     */
    public static void reportDictationPreparePage(String source) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("source", source);
            SensorsTracker.getInstance().trackTimerEndWithProperties("dictationPreparePage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportEnglishPictureBookWordPreviewBackClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("englishpictureBookWordPreviewPageClickBack", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * collect_word_content is a string; the event name is "listenWriteReusltPageCollectClick" as
     * written.
     */
    public static void reportListenWriteResultCollectClick(String collectWordContent){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("collect_word_content", collectWordContent);
            SensorsTracker.getInstance().trackWithProperties("listenWriteReusltPageCollectClick", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; the page's clicks follow in their own methods.
     */
    public static void reportOneClickLoginPage() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("oneClickLoginPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the "pictureBookList" timer that reportPictureBookListView opens, with book_type.
     */
    public static void reportPictureBookList(String bookType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_type", bookType);
            SensorsTracker.getInstance().trackTimerEndWithProperties("pictureBookList", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportQrCodeScanContent(){
        try {
            SensorsTracker.getInstance().track("qrCodeScanContent");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportSubmitDubbingResultNotificationPopup(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("submitDubbingResultNotificationPopup", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The same three keys as reportWriteChnCourseClick, under "writeChnWordMoreClick".
     */
    public static void reportWriteChnWordMoreClick(String chnWord, String spell, String chnWordSpellNumber) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("chn_word", chnWord);
            jsonObject.put("spell", spell);
            jsonObject.put("chn_word_spell_number", chnWordSpellNumber);
            SensorsTracker.getInstance().trackWithProperties("writeChnWordMoreClick", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportNoEvent(){

    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportCorrectionTeachingAids() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("CorrectionTeachingAids", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public, and also called by reportCoursewareEvent for "AICoursewarePage"; courseware_id is a
     * long.
     */
    public static void reportAICoursewarePage(long coursewareId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("courseware_id", coursewareId);
            SensorsTracker.getInstance().trackWithProperties("AICoursewarePage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportChnLearningGoalClick(){
        try {
            SensorsTracker.getInstance().track("clickChnLearninggoal");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens the "dictationPreparePage" timer that reportDictationPreparePage closes. No try.
     */
    public static void reportDictationPreparePageView() {
        SensorsTracker.getInstance().trackTimerStart("dictationPreparePage");
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportEnglishPictureBookWordPreviewResultsPage(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("englishpictureBookWordPreviewResultsPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends "listeningPageClickAnswer" with no properties;
     * reportListeningPageAnswerWithCatalogClick sends the same name with catalog data.
     */
    public static void reportListeningPageAnswerClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("listeningPageClickAnswer", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportOneClickLoginAgreeUserAgreementClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("oneClickLoginPageClickAgreeUserAgreement", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the "pictureBookList" timer that reportPictureBookList closes with book_type. No try.
     */
    public static void reportPictureBookListView(){
        SensorsTracker.getInstance().trackTimerStart("pictureBookList");
    }

    /**
     * A plain track with no properties.
     */
    public static void reportQrCodeTargetPageName(){
        try {
            SensorsTracker.getInstance().track("qrCodeTargetPageName");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportSubmitDubbingResultBackHomePageClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("submitDubbingResultNotificationPopupClickBackHomePage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * unit_id and chn_word are strings.
     */
    public static void reportWriteChnWordPage(String unitId, String chnWord) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("unit_id", unitId);
            jsonObject.put("chn_word", chnWord);
            SensorsTracker.getInstance().trackWithProperties("writeChnWordPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportDigitalTeachAssistantPage() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("DigitalTeachAssistantPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Private; reportCoursewareEvent calls it for "AICoursewarePageClickCatalog" with no
     * properties.
     */
    private static void reportAICoursewareCatalogClick(){
        try {
            SensorsTracker.getInstance().track("AICoursewarePageClickCatalog");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportChnPassageTopicClick(){
        try {
            SensorsTracker.getInstance().track("clickChnPassagetopic");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No try, so a tracker exception reaches the caller.
     */
    public static void reportDictionResultPage(){
        SensorsTracker.getInstance().track("dictionResultPage");
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportEnglishPictureBookWordPreviewResultsBackClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("englishpictureBookWordPreviewResultsPageClickBack", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Adds grade_id, volume, catalog_id and catalog_name to the "listeningPageClickAnswer" event
     * that reportListeningPageAnswerClick sends bare.
     */
    public static void reportListeningPageAnswerWithCatalogClick(String gradeId, String volume, String catalogId, String catalogName){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("grade_id", gradeId);
            jsonObject.put("volume", volume);
            jsonObject.put("catalog_id", catalogId);
            jsonObject.put("catalog_name", catalogName);
            SensorsTracker.getInstance().trackWithProperties("listeningPageClickAnswer", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportOneClickLoginBackClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("oneClickLoginPageClickBack", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportPictureReadExitPopupContinueClick(){
        try {
            SensorsTracker.getInstance().track("pictureReadExitPopupClickContinue");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; reportQuickLoginPageClick sends the chosen login type.
     */
    public static void reportQuickLoginPage() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("quickLoginPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportSubmitDubbingResultSharePopupClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("submitDubbingResultNotificationPopupClickshare", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * question_count is an int.
     */
    public static void reportWrongQuestionPage(int question_count, String source){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("question_count", question_count);
            jsonObject.put("source", source);
            SensorsTracker.getInstance().trackWithProperties("wrongQuestionPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportEnglishDictionaryWordDetailsPage(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("EnglishDictionaryWordDetailsPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Private; reportCoursewareEvent passes the entity's courseware_id, current_page, cell_id and
     * cell_name.
     */
    private static void reportAICoursewareCellClick(long coursewareId, int currentPage, String cellId, String cellName) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("courseware_id", coursewareId);
            jsonObject.put("current_page", currentPage);
            jsonObject.put("cell_id", cellId);
            jsonObject.put("cell_name", cellName);
            SensorsTracker.getInstance().trackWithProperties("AICoursewarePageClickCell", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportChnReadingClick(){
        try {
            SensorsTracker.getInstance().track("clickChnReading");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Closes the "dictionaryContentPage" timer that reportDictionaryContentPageView opens, with
     * three dictionary strings.
     */
    public static void reportDictionaryContentPage(String dictionaryType, String dictionaryId, String dictionaryText){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("dictionary_type", dictionaryType);
            jsonObject.put("dictionary_id", dictionaryId);
            jsonObject.put("dictionary_text", dictionaryText);
            SensorsTracker.getInstance().trackTimerEndWithProperties("dictionaryContentPage", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; failure is printed only.
     */
    public static void reportEnglishPictureBookWordPreviewResultsReadClick(){
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("englishpictureBookWordPreviewResultsPageClickRead", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No properties; errors are printed.
     */
    public static void reportListeningPageBookClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("listeningPageClickBook", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No properties; failures are printed.
     */
    public static void reportOneClickLoginClick() {
        try {
            JSONObject jsonObject = new JSONObject();
            SensorsTracker.getInstance().trackWithProperties("oneClickLoginPageClickLogin", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties.
     */
    public static void reportPictureReadExitPopupStopClick(){
        try {
            SensorsTracker.getInstance().track("pictureReadExitPopupClickStop");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * login_type is the caller's string.
     */
    public static void reportQuickLoginPageClick(String loginType){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("login_type", loginType);
            SensorsTracker.getInstance().trackWithProperties("quickLoginPageClick", jsonObject);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A plain track with no properties; reportSwitchAccountSelect sends the chosen account.
     */
    public static void reportSwitchAccountClick(){
        try {
            SensorsTracker.getInstance().track("switchAccountClick");
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    // english/ words, word explanation and picture-book detail

    public static void reportPrintClick() {
        // Goes through the private track helper, whose own catch makes a local try unnecessary.
        track("PrintClick", new JSONObject());
    }

    /** Starts the "WordIntroducePage" timer. */
    public static void reportWordIntroduceOpen() {
        // No try, so a tracker exception reaches the caller.
        SensorsTracker.getInstance().trackTimerStart("WordIntroducePage");
    }

    /** Starts the "WordsPage" timer that reportWordsClosed ends. */
    public static void reportWordsOpened() {
        SensorsTracker.getInstance().trackTimerStart("WordsPage");
    }

    /**
     * Closes the "WordsPage" timer that reportWordsOpened opens. module_index, word_count and
     * guakai_count are ints; the rest are strings.
     */
    public static void reportWordsClosed(String catalogId, String catalogName, int moduleIndex, String moduleName,
                                         String moduleId, String title, int wordCount, int guakaiCount) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("catalog_id", catalogId);
            jsonObject.put("catalog_name", catalogName);
            jsonObject.put("module_index", moduleIndex);
            jsonObject.put("module_name", moduleName);
            jsonObject.put("module_id", moduleId);
            jsonObject.put("title", title);
            jsonObject.put("word_count", wordCount);
            jsonObject.put("guakai_count", guakaiCount);
            SensorsTracker.getInstance().trackTimerEndWithProperties("WordsPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This method's catch covers the puts, and track catches tracker failures itself, so neither
     * reaches the caller.
     */
    public static void reportBookInfoEnter(String bookId, String bookName, String catName, String readNum) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("cat_name", catName);
            jsonObject.put("read_num", readNum);
            track("BookInfoPage", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The button goes under "button_name"; the other keys match reportBookInfoEnter.
     */
    public static void reportBookInfoClick(String bookId, String bookName, String catName, String button) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("book_id", bookId);
            jsonObject.put("book_name", bookName);
            jsonObject.put("cat_name", catName);
            jsonObject.put("button_name", button);
            track("BookInfoPageClick", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The shared sender for the last few reporters; it passes the property object as given, and
     * its catch prints and swallows any failure.
     */
    private static void track(String event, JSONObject properties) {
        try {
            SensorsTracker.getInstance().trackWithProperties(event, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A print asked by a web page. */
    public static void reportPrint() {
        try {
            SensorsTracker.getInstance().track("webPagePrint");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The account-closure row of the account security screen. */
    public static void reportLogoutClick() {
        try {
            SensorsTracker.getInstance().track("accountSecurityClickLogout");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The collections overview was shown. */
    public static void reportMyCollectShown() {
        try {
            SensorsTracker.getInstance().track("myCollectPageView");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
