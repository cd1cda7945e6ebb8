/*
 * Turns one selected learning-menu model into a jump to the screen that handles it, from a
 * fragment that attachTo adds to the host activity at most once. Each entry emitted by the
 * activity-scoped MediatorViewModel goes through dispatchModel. That either opens a target
 * directly or asks ModelInfoViewModel to load model details. The loaded details come back through
 * the modelInfo observer, which reads question_mode and type from the current mediator entry to
 * choose audio, question, courseware, article or video handling. Most paths end in
 * finishActivityIfNeeded, and storage-permission results are forwarded to the shared
 * PermissionRequester field.
 */
package com.pelbelor.xxxx.aphone.qiaokao;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.google.gson.Gson;
import com.pelbelor.courseware.entity.CourseExtraInfoEntity;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.audio.AudioCommonActivity;
import com.pelbelor.xxxx.aphone.chinese.entity.CourseWareTemp;
import com.pelbelor.xxxx.aphone.common.activity.CourseLauncher;
import com.pelbelor.xxxx.aphone.common.activity.video.CommonVideoPlayActivity;
import com.pelbelor.xxxx.aphone.common.base.QKBaseFragment;
import com.pelbelor.xxxx.aphone.common.entity.AudioListEntity;
import com.pelbelor.xxxx.aphone.common.entity.teach.LearnMenuEntity;
import com.pelbelor.xxxx.aphone.common.entity.teach.SkipMediatorEntity;
import com.pelbelor.xxxx.aphone.common.entity.words.ReqCollection;
import com.pelbelor.xxxx.aphone.common.util.PrintHelper;
import com.pelbelor.xxxx.aphone.common.viewmodel.MediatorViewModel;
import com.pelbelor.xxxx.aphone.download.DownloadManager;
import com.pelbelor.xxxx.aphone.english.activity.course.AssignmentExplainVideoActivity;
import com.pelbelor.xxxx.aphone.entity.ReqVideoPlay;
import com.pelbelor.xxxx.aphone.entity.ResourceFileEn;
import com.pelbelor.xxxx.aphone.qiaokao.entity.BookVideoEntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.EngWordInfo;
import com.pelbelor.xxxx.aphone.qiaokao.entity.ModelInfoEntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.QuestionInfo;
import com.pelbelor.xxxx.aphone.qiaokao.entity.SkipAnswerQuestionEntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.SkipModelFuntionEntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.WordInfo;
import com.pelbelor.xxxx.aphone.qiaokao.util.ModelListUtils;
import com.pelbelor.xxxx.aphone.qiaokao.util.QuestionNavigator;
import com.pelbelor.xxxx.aphone.qiaokao.viewmodel.ModelInfoViewModel;
import com.pelbelor.xxxx.aphone.util.FileUtils;
import com.pelbelor.xxxx.aphone.util.PermissionRequester;
import com.pelbelor.xxxx.aphone.util.ResourceDownloader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zhl.common.utils.JsonHp;

public class MediatorFragment extends QKBaseFragment {
    /**
     * Carries toasts from the courseware worker thread back to the main looper; onDestroy clears
     * it, so later posts must check for null.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Scoped to the activity, so the entry the activity publishes is visible here; helpers below
     * call getValue() on it and expect it to be set.
     */
    private MediatorViewModel mediatorViewModel;
    /**
     * Scoped to this fragment; its results arrive in the modelInfo observer registered in
     * observeViewModels.
     */
    private ModelInfoViewModel modelInfoViewModel;

    /**
     * Lets attachTo find an existing instance, so repeated calls add no second fragment.
     */
    private static final String LEARN_MENU_TAG = "QK_LEARN_MENU";

    /**
     * Closes the host only when the current entry asks for it and the fragment is still attached,
     * since getActivity() is null after detaching.
     */
    private void finishActivityIfNeeded() {
        if (mediatorViewModel.mediatorEntity.getValue().needFinishActivity && getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Builds the favorite request for the current entry; type is always 2. A question_mode 4 model
     * takes its flag and ids from the model itself with source 5. A type 3 model takes them from
     * the video bean with source 4. Any other model gets only book id, model id and type. The
     * video-mode path in dispatchModel passes null and relies on question_mode being 4, so the
     * bean is never read there.
     */
    private ReqCollection buildCollectionRequest(ModelInfoEntity.VedioInfoBean vedioInfoBean) {
        SkipMediatorEntity skipMediatorEntity = mediatorViewModel.mediatorEntity.getValue();
        LearnMenuEntity learnMenuEntity = skipMediatorEntity.learnMenuEntity;
        LearnMenuEntity.Model model = skipMediatorEntity.model;
        ReqCollection collection = new ReqCollection();
        collection.book_id = skipMediatorEntity.bookId;
        int modelId = model.model_id;
        collection.model_id = modelId;
        collection.type = 2;
        if (model.question_mode == 4) {
            collection.if_collection = model.if_collection;
            collection.collection_id = model.collection_id;
            collection.source = 5;
            collection.resource_id = modelId;
            collection.resource_content = model.model_name;
            collection.guid = model.id;
            collection.last_catalog_content = learnMenuEntity.resource_name;
        } else if (model.type == 3) {
            collection.if_collection = vedioInfoBean.if_collection;
            collection.collection_id = vedioInfoBean.collection_id;
            collection.source = 4;
            collection.resource_id = vedioInfoBean.id;
            // Video types other than 1 and 2, or a missing detail, leave resource_content and guid unset.
            if (vedioInfoBean.type == 1 && vedioInfoBean.video != null) {
                collection.resource_content = vedioInfoBean.video.getVideo_name();
            } else if (vedioInfoBean.type == 2 && vedioInfoBean.question_video != null) {
                collection.resource_content = vedioInfoBean.question_video.getVideo_name();
                collection.guid = vedioInfoBean.question_video.getQues_guid();
            }
            collection.last_catalog_content = learnMenuEntity.resource_name;
        }
        return collection;

    }

    /**
     * Runs on a new thread because the courseware descriptor is fetched with blocking HTTP; only
     * the first courseware item is used, and UI work is handed back through mainHandler or
     * runOnUIThread.
     */
    private void loadCoursewareFromList(ModelInfoEntity modelInfoEntity) {
        final MediatorFragment p = this;
        new Thread(() -> {
            try {
                // A null or empty list ends the load with a toast and no download.
                if (modelInfoEntity == null || modelInfoEntity.getCourseware_list() == null || modelInfoEntity.getCourseware_list().isEmpty()) {
                    p.dismissProgressDialog();
                    p.mainHandler.post(() -> showToast("资源不存在"));
                    return;
                }
                ModelInfoEntity.CoursewareListBean coursewareListBean = modelInfoEntity.getCourseware_list().get(0);
                String httpUrl = coursewareListBean.getCourseware_url();
                HttpURLConnection connection = (HttpURLConnection) new URL(httpUrl).openConnection();
                String json;
                try {
                    // getContentLength() returns -1 when the server sends no length, so only a
                    // declared size above 10240 bytes is rejected; for example 20000 throws and
                    // lands in the catch, which shows the load-error toast.
                    if (connection.getContentLength() > 10240) {
                        throw new Exception("文件长度太大");
                    }
                    // The stream is closed by try-with-resources and the connection is
                    // disconnected in finally, including when reading fails.
                    try (InputStream in = connection.getInputStream()) {
                        json = IOUtils.readStreamAsString(in, "utf-8");
                    }
                } finally {
                    connection.disconnect();
                }
                // The body must be a JSON object with a string field "data"; a missing field or
                // bad JSON throws into the catch below.
                JSONObject resultObj = new JSONObject(json);
                String data = resultObj.getString("data");
                CourseWareTemp temp = JsonHp.d().fromJson(data, CourseWareTemp.class);
                // The download starts on the UI thread and only when both URLs are present;
                // otherwise the dialog closes and nothing else happens.
                OwnApplicationLike.runOnUIThread(() -> {
                    if (temp != null && !TextUtils.isEmpty(temp.courseware_data_url) && !TextUtils.isEmpty(temp.courseware_resource_url)) {
                        p.downloadCourseware(temp, p.getContext(), false, false);
                    }
                    p.dismissProgressDialog();
                });
            } catch (Exception e) {
                p.dismissProgressDialog();
                // Checked because onDestroy nulls the handler while this thread may still be
                // running.
                if (p.mainHandler != null) {
                    p.mainHandler.post(() -> showToast("资源加载异常"));
                }
            }
        }).start();
    }

    /**
     * Collects the data and resource files whose local path (kind 6, id 0) does not exist yet,
     * downloads those, then launches the courseware with both local paths. If both already exist,
     * it launches at once. For example, with the data file cached and the resource missing, the
     * list holds one entry and only the resource is fetched.
     */
    private void downloadCourseware(CourseWareTemp temp, Context context, boolean fromCache, boolean fromNetwork) {
        List<ResourceFileEn> dowlist = new ArrayList<>();
        if (temp == null) {
            return;
        }
        try {
            CourseExtraInfoEntity courseExtraInfoEntity = new CourseExtraInfoEntity();
            courseExtraInfoEntity.courseware_id = temp.courseware_id;
            dowlist.clear();
            if (!TextUtils.isEmpty(temp.courseware_data_url) && !FileUtils.exists(DownloadManager.getLocalPath(6, 0, temp.courseware_data_url))) {
                ResourceFileEn en = new ResourceFileEn();
                en.id = 0;
                en.type = 6;
                en.url = temp.courseware_data_url;
                dowlist.add(en);
            }
            if (!TextUtils.isEmpty(temp.courseware_resource_url) && !FileUtils.exists(DownloadManager.getLocalPath(6, 0, temp.courseware_resource_url))) {
                ResourceFileEn en = new ResourceFileEn();
                en.id = 0;
                en.type = 6;
                en.url = temp.courseware_resource_url;
                dowlist.add(en);
            }
            // An empty list means both files are already local, so the else branch launches
            // without downloading.
            if (!dowlist.isEmpty()) {
                ResourceDownloader downloader = new ResourceDownloader(1, context, dowlist, new ResourceDownloader.DownloadListener() {
                    @Override
                    public void onDownLoadStart() {

                    }

                    @Override
                    public void onDownLoadProgressChanged(int i) {

                    }

                    @Override
                    public void onDownLoadSuccess() {
                        dismissProgressDialog();
                        // Paths are recomputed with the same getLocalPath arguments used for the
                        // existence checks above.
                        String datapath = DownloadManager.getLocalPath(6, 0, temp.courseware_data_url);
                        String reallypath = DownloadManager.getLocalPath(6, 0, temp.courseware_resource_url);
                        CourseLauncher.launch(context, datapath, reallypath, courseExtraInfoEntity);
                        finishActivityIfNeeded();
                    }

                    @Override
                    public void onDownLoadFail() {
                        // A failed download only shows a toast; nothing is launched and the
                        // activity stays open.
                        if (context != null) {
                            Toast.makeText(context, "资源获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onDownLoadCancel() {

                    }
                });
                downloader.start();
            } else {
                String datapath = DownloadManager.getLocalPath(6, 0, temp.courseware_data_url);
                String reallypath = DownloadManager.getLocalPath(6, 0, temp.courseware_resource_url);
                CourseLauncher.launch(context, datapath, reallypath, courseExtraInfoEntity);
                finishActivityIfNeeded();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only the first article is opened; a null or empty list just closes the dialog and leaves the
     * activity open.
     */
    private void openArticles(List<ModelInfoEntity.ModelArticle> articles) {
        dismissProgressDialog();
        if (articles != null && articles.size() > 0) {
            PrintHelper.openArticle(context, articles.get(0).article_id);
            finishActivityIfNeeded();
        }
    }

    /**
     * Builds the answer-question request with a study record of study_type 1, then opens it.
     * dispatchModel passes questionSource 3 for type 4 and 7 for type 21.
     */
    private void startAnswerQuestion(Context context, LearnMenuEntity learnMenuEntity,
                                     LearnMenuEntity.Model model, String subjectId,
                                     int bookId, String bookName, boolean isMenuFunction, int source, int questionSource) {
        SkipAnswerQuestionEntity entity = new SkipAnswerQuestionEntity();
        entity.setSubjectId(subjectId);
        entity.setBookId(bookId);
        // Each label part is skipped when empty. Book "X", empty resource name and model "M" give
        // "《X》-M"; with no book name and resource "R" the label starts "-R".
        StringBuilder knowledge = new StringBuilder();
        if (!TextUtils.isEmpty(bookName)) {
            knowledge.append("《").append(bookName).append("》");
        }
        if (!TextUtils.isEmpty(learnMenuEntity.resource_name)) {
            knowledge.append("-").append(learnMenuEntity.resource_name);
        }
        if (!TextUtils.isEmpty(model.model_name)) {
            knowledge.append("-").append(model.model_name);
        }
        entity.setKnowledgeName(knowledge.toString());
        entity.setModelId(model.model_id);
        entity.source = source;
        SkipAnswerQuestionEntity.StudyRecord record = new SkipAnswerQuestionEntity.StudyRecord();
        record.study_type = 1;
        record.book_id = bookId;
        record.resource_id = learnMenuEntity.resource_id;
        record.type = learnMenuEntity.type;
        record.model_id = model.model_id;
        entity.studyRecord = record;
        entity.setQuestionSource(questionSource);
        PrintHelper.startAnswerQuestion(context, entity);
        finishActivityIfNeeded();
    }

    /**
     * Wraps the single model in a one-item list, converts it with ModelListUtils and opens the
     * module-function page. favorSource is 2 from the question_mode 5 path and 4 from the other
     * paths.
     */
    private void startModelFunction(Context context, LearnMenuEntity learnMenuEntity,
                                    LearnMenuEntity.Model model, int grade, int volume,
                                    String subjectId, int bookId, String bookName, boolean isMenuFunction,
                                    int source, int studyType, int favorSource) {
        List<LearnMenuEntity.Model> models = new ArrayList<>(1);
        models.add(model);
        SkipModelFuntionEntity entity = new SkipModelFuntionEntity();
        entity.setResourceId(learnMenuEntity.resource_id)
                .setType(learnMenuEntity.type)
                .setClickModelId(model.model_id)
                .setFavorSource(favorSource)
                .setGrade(grade).setVolume(volume);
        entity.setModelList(ModelListUtils.convertModelList(models));
        entity.setTitle(learnMenuEntity.resource_name);
        entity.setStudyType(studyType);
        // fromMenu is set to 1 only for menu launches; otherwise the entity keeps its own default.
        if (isMenuFunction) {
            entity.setFromMenu(1);
        }
        entity.setSubjectId(subjectId).setBookId(bookId);
        PrintHelper.startModelFunction(context, entity);
        finishActivityIfNeeded();
    }

    /**
     * Copies book name, book id and module name from the current entry into the question before
     * navigating, so the mediator entry must already be set.
     */
    private void openQuestion(QuestionInfo questionInfo) {
        int bookId = mediatorViewModel.mediatorEntity.getValue().bookId;
        questionInfo.book_name = mediatorViewModel.mediatorEntity.getValue().bookName;
        questionInfo.book_id = bookId;
        questionInfo.moduleName = mediatorViewModel.mediatorEntity.getValue().model.model_name;
        // Model 18 is a word question: its options JSON is parsed into quesWord, and each word
        // gets a flattened meaning string.
        if (questionInfo.model_id == 18) {
            questionInfo.quesWord = new Gson().fromJson(questionInfo.options, QuestionInfo.QuesWord.class);
            if (questionInfo.quesWord.word_list != null) {
                for (WordInfo info : questionInfo.quesWord.word_list) {
                    StringBuilder builder = new StringBuilder();
                    // For each meaning, the part of speech is followed by every sense plus ";", so
                    // pos "n." with senses "apple" and "fruit" gives "n.apple;fruit;".
                    for (EngWordInfo.Meaning meaning : info.meanings) {
                        builder.append(meaning.pos);
                        for (String str : meaning.meaning) {
                            builder.append(str).append(";");
                        }
                    }
                    info.changedMeaning = builder.toString();
                }
            }
            QuestionNavigator.openWordQuestion(getActivity(), questionInfo);
        } else if (questionInfo.sub_model_id > 0) {
            int subModelId = questionInfo.sub_model_id;
            switch (subModelId) {
                case 1:
                case 2:
                case 3:
                case 4:
                    QuestionNavigator.openQuestion(getActivity(), questionInfo);
                    break;
                case 5:
                    QuestionNavigator.openSubQuestion(getActivity(), questionInfo);
                    break;

            }
        }
        finishActivityIfNeeded();
    }

    /**
     * Only the first question of the loaded list is opened; the dialog is closed either way.
     */
    private void openQuestionList(List<QuestionInfo> questionInfos) {
        if (questionInfos != null && questionInfos.size() > 0) {
            QuestionInfo questionInfo = questionInfos.get(0);
            openQuestion(questionInfo);
        }
        dismissProgressDialog();
    }

    /**
     * Maps each loaded audio to a player entry. The name fills both name fields, and the id fills
     * both full_audio_id and topic_id. Every item gets lock 1, resource_type 8 and a 1-based
     * position. Playback starts at the first item's id. A null or empty list shows a "no resource"
     * toast.
     */
    private void openAudioList(List<ModelInfoEntity.ModelAudio> modelAudios) {
        if (modelAudios != null && modelAudios.size() > 0) {
            ArrayList<AudioListEntity> list = new ArrayList<>();
            for (int i = 0; i < modelAudios.size(); i++) {
                ModelInfoEntity.ModelAudio audioEntity = modelAudios.get(i);
                AudioListEntity audio = new AudioListEntity();
                audio.cn_name = audio.en_name = audioEntity.audio_name;
                audio.full_audio_id = audio.topic_id = audioEntity.model_audio_id;
                audio.full_audio_url = audioEntity.audio_url;
                audio.full_audio_time = audioEntity.audio_time;
                audio.cover_image_url = audioEntity.cover_img_url;
                audio.lock = 1;
                audio.position = (i + 1);//position是从1...n
                audio.resource_type = 8;
                list.add(audio);
            }
            AudioCommonActivity.startFromBookTypeMedium(context, list,
                    list.get(0).full_audio_id);
            finishActivityIfNeeded();
        } else {
            showToast("暂无资源");
        }

        dismissProgressDialog();
    }

    /**
     * Held in a field so onRequestPermissionsResult can forward results to it; each new request
     * replaces the previous one.
     */
    private PermissionRequester permissionRequester;

    /**
     * On Android 13 (TIRAMISU) and above the videos play at once; below that, playback waits for
     * read and write storage permission and runs in the grant callback.
     */
    private void playVideoList(List<ModelInfoEntity.VedioInfoBean> videoList) {
        dismissProgressDialog();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            //高版本不需要存储权限
            playVideos(videoList);
        } else {
            permissionRequester = PermissionRequester.request(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, "存储权限", "存储", new Runnable() {
                @Override
                public void run() {
                    playVideos(videoList);
                }
            });
        }

    }

    /**
     * Exactly one video is played directly. A null list, an empty list or more than one video all
     * fall into the else branch and open the module-function page with favorSource 4.
     */
    private void playVideos(List<ModelInfoEntity.VedioInfoBean> videoList) {
        if (videoList != null && videoList.size() == 1) {
            BookVideoEntity videoEntity = new BookVideoEntity();
            ModelInfoEntity.VedioInfoBean vedioInfoBean = videoList.get(0);
            ReqCollection collection = buildCollectionRequest(vedioInfoBean);
            List<ModelInfoEntity.VedioInfoBean.TargetResourceListBean> targetList =
                    vedioInfoBean.getTarget_resource_list();
            // Target resource ids are passed on as guid_list only when the list is non-empty;
            // otherwise guid_list is left untouched.
            if (targetList != null && targetList.size() > 0) {
                List<String> targetGuidList = new ArrayList<>(targetList.size());
                for (ModelInfoEntity.VedioInfoBean.TargetResourceListBean targetResourceListBean : targetList) {
                    targetGuidList.add(targetResourceListBean.getTarget_resource_id());
                }
                videoEntity.guid_list = targetGuidList;
            }
            SkipMediatorEntity skipMediatorEntity = mediatorViewModel.mediatorEntity.getValue();
            videoEntity.resource_id = vedioInfoBean.id;
            videoEntity.book_id = skipMediatorEntity.bookId;
            videoEntity.subject_id = String.valueOf(skipMediatorEntity.subjectId);
            // For type 1, captions stay on unless the detail's show_type is nonzero. A missing
            // detail leaves url and title unset but still starts the player.
            if (vedioInfoBean.getType() == 1) {
                videoEntity.type = 1;
                ModelInfoEntity.VedioInfoBean.VedioDetialBean detialBean = vedioInfoBean.video;
                boolean showCaption = true;
                if (detialBean != null) {
                    videoEntity.video_url = detialBean.getVideo_url();
                    videoEntity.video_title = vedioInfoBean.video.getVideo_name();
                    if (vedioInfoBean.video.getShow_type() != 0) {
                        showCaption = false;
                    }
                }
                videoEntity.collection = collection;
                CommonVideoPlayActivity.start(getContext(), videoEntity, showCaption);
            } else if (vedioInfoBean.getType() == 2) {
                videoEntity.type = 2;
                BookVideoEntity.VideoInfo videoInfo = new BookVideoEntity.VideoInfo();
                ModelInfoEntity.VedioInfoBean.QuestionVideoBean questionVideoBean = vedioInfoBean.question_video;
                if (questionVideoBean != null) {
                    videoInfo.task_video_id = questionVideoBean.getTask_video_id();
                    videoInfo.template = vedioInfoBean.question_video.getTemplate();
                }
                videoEntity.video_info = videoInfo;
                videoEntity.collection = collection;
                AssignmentExplainVideoActivity.studyVideoStart(getContext(), videoEntity);
            }
        } else {
            //多个视频时打开模块功能页
            SkipMediatorEntity skipMediatorEntity = mediatorViewModel.mediatorEntity.getValue();
            startModelFunction(context, skipMediatorEntity.learnMenuEntity, skipMediatorEntity.model,
                    skipMediatorEntity.grade, skipMediatorEntity.volume, skipMediatorEntity.subjectId,
                    skipMediatorEntity.bookId, skipMediatorEntity.bookName, skipMediatorEntity.isMenuFunction,
                    skipMediatorEntity.source, skipMediatorEntity.studyType,4);
        }
        finishActivityIfNeeded();
    }

    private void noOp() {
    }

    /**
     * Must run after the fragment is attached, because the mediator model is taken from
     * getActivity(). Each mediator entry is dispatched with the fragment's current context. Its
     * needHandlePermission value is read into a local variable that nothing in this method uses.
     */
    private void observeViewModels() {
        final MediatorFragment p = this;
        mediatorViewModel = ViewModelProviders.of(getActivity()).get(MediatorViewModel.class);
        mediatorViewModel.mediatorEntity.observe(this, it -> {
            boolean needHandlePermission = it.needHandlePermission;
            p.dispatchModel(p.getContext(), it.learnMenuEntity, it.model, it.grade, it.volume, it.subjectId, it.bookId, it.bookName, it.isMenuFunction, it.source, it.studyType);
        });
        modelInfoViewModel = ViewModelProviders.of(this).get(ModelInfoViewModel.class);
        // Load failures go to onLoadFailed from the base class.
        modelInfoViewModel.getMessageData().observe(this, resource -> {
            p.onLoadFailed(resource);
        });
        // Routes the loaded details using the model in the current mediator entry, not the one the
        // load was started for, so an entry that arrives mid-load decides the handler. Under
        // question_mode 5, type 15 goes to audio and any other type to questions. dispatchModel
        // never loads types 12, 2, 26, 1 or 21 in that mode. Each handler reached here closes the
        // progress dialog.
        modelInfoViewModel.modelInfo.observe(this, it -> {
            LearnMenuEntity.Model model = p.mediatorViewModel.mediatorEntity.getValue().model;
            if (model != null) {
                if (model.question_mode == 5) {
                    if (model.type == 15) {
                        p.openAudioList(it.model_audio_list);
                    } else { //问题列表
                        p.openQuestionList(it.question_list);
                    }
                } else if (model.type == 13) { //课件
                    loadCoursewareFromList(it);
                } else if (model.type == 15) { //音频
                    p.openAudioList(it.model_audio_list);
                } else if (model.type == 25) { //阅读
                    openArticles(it.article_list);
                } else if (model.type == 3) {
                    playVideoList(it.video_list);
                }

            }
        });
    }

    /**
     * Shows the progress dialog that the modelInfo result handlers close.
     */
    private void loadModelInfo(int modelId) {
        showProgressDialog();
        modelInfoViewModel.loadModelInfo(modelId);
    }

    /**
     * Adds the fragment only when none with the tag exists. executePendingTransactions runs the
     * commit right away, so the fragment is attached before this returns.
     */
    public static void attachTo(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(LEARN_MENU_TAG) == null) {
            fragmentManager.beginTransaction().add(new MediatorFragment(), LEARN_MENU_TAG).commit();
            fragmentManager.executePendingTransactions();
        }

    }

    /**
     * 处理中介页的跳转
     */
    public void dispatchModel(Context context, LearnMenuEntity learnMenuEntity, LearnMenuEntity.Model model,
                              int grade, int volume, String subjectId, int bookId, String bookName, boolean isMenuFunction, int source,
                              int studyType) {
        // Branches first on question_mode. In mode 5, types 12, 2, 26 and 1 open the module
        // function with favorSource 2, type 21 opens answering with source 7, and all others load
        // model details. Mode 4 plays a single video. Any other mode sends type 4 to answering
        // with source 3, types 13, 15, 25 and 3 to loading, type 21 to answering with source 7,
        // and the rest to the module function with favorSource 4.
        if (model.question_mode == 5) {
            int type = model.type;
            if (type == 12 || type == 2 || type == 26 || type == 1) {
                startModelFunction(context, learnMenuEntity, model, grade, volume, subjectId, bookId,
                        bookName, isMenuFunction, source, studyType, 2);
            } else if (type == 21) {
                startAnswerQuestion(context, learnMenuEntity, model, subjectId, bookId, bookName, isMenuFunction, source, 7);
            } else {
                loadModelInfo(model.model_id);
            }
        } else if (model.question_mode == 4) { //视频
            // Below Android 13 (TIRAMISU) this path asks for storage permission before starting
            // the video.
            Runnable openVideo = new Runnable() {
                @Override
                public void run() {
                    ReqCollection collection = buildCollectionRequest(null);
                    // A positive model_id is used as the task video id together with the model's
                    // template. Otherwise a non-empty string id opens the video with mode 2. With
                    // neither, nothing starts, but the activity may still be finished.
                    if (model.model_id > 0) {
                        ReqVideoPlay reqVideoPlay = new ReqVideoPlay();
                        reqVideoPlay.reqCollection = collection;
                        reqVideoPlay.template = model.template;
                        reqVideoPlay.task_video_id = model.model_id;
                        AssignmentExplainVideoActivity.studyVideoStart(context, reqVideoPlay);
                    } else {
                        if (!TextUtils.isEmpty(model.id)) {
                            AssignmentExplainVideoActivity.start(context, model.id, 2);
                        }
                    }
                    finishActivityIfNeeded();
                }
            };
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                openVideo.run();
            } else {
                permissionRequester = PermissionRequester.request(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, "存储权限", "存储", openVideo);
            }

        } else {
            int type = model.type;
            if (type == 4) {
                startAnswerQuestion(context, learnMenuEntity, model, subjectId, bookId, bookName, isMenuFunction, source, 3);
            } else if (type == 13) { //课件
                loadModelInfo(model.model_id);
            } else if (type == 15) { //音频列表
                loadModelInfo(model.model_id);
            }//阅读
            else if (type == 25) {
                loadModelInfo(model.model_id);
            } else if (type == 3) {
                loadModelInfo(model.model_id);
            } else if (type == 21) {
                startAnswerQuestion(context, learnMenuEntity, model, subjectId, bookId, bookName, isMenuFunction, source, 7);
            } else {
                startModelFunction(context, learnMenuEntity, model, grade, volume, subjectId, bookId, bookName, isMenuFunction, source, studyType, 4);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here because getActivity() is available by this callback, which the
        // activity-scoped mediator model needs.
        observeViewModels();
    }

    @Override
    public void onDestroy() {
        // Drops queued toast posts so none run after destruction; the null assignment is why the
        // worker thread's catch checks the handler.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to the last request made, if any; results that arrive before any
        // request are ignored here.
        if (permissionRequester != null) {
            permissionRequester.handleResult(requestCode, permissions, grantResults);
        }
    }
}
