/*
 * Runs a one-sentence speaking challenge against a rival: the user records the page's English
 * text, the evaluated score is compared with the rival's stored pk_score, and the result is shown
 * and submitted. newInstance packs the book id, page data and rival into arguments that onCreate
 * reads back. onCreateDialog builds the dialog once, injects views, then calls initListeners and
 * initViews. initViews plays the page audio and wires the recording controller, whose callbacks
 * store the score, recording path and evaluation JSON via onEvalResult and later trigger
 * showResult. The fields score, recordPath, evalResultJson and recordDuration are written by those
 * callbacks and read by showResult, submitScore and the self-play button.
 */
package com.pelbelor.xxxx.aphone.english.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.data.AppConfig;
import com.pelbelor.xxxx.aphone.data.DataPermissionChecker;
import com.pelbelor.xxxx.aphone.dialog.ErrorDialogUtil;
import com.pelbelor.xxxx.aphone.english.entity.PK.ClickPkUserEntity;
import com.pelbelor.xxxx.aphone.english.entity.PK.PkResultEntity;
import com.pelbelor.xxxx.aphone.entity.BookPageDataEntity;
import com.pelbelor.xxxx.aphone.entity.JumpOpEntity;
import com.pelbelor.xxxx.aphone.entity.PCResult;
import com.pelbelor.xxxx.aphone.personal.entity.UserEntity;
import com.pelbelor.xxxx.aphone.ui.normal.TextView;
import com.pelbelor.xxxx.aphone.util.JumpUtil;
import com.pelbelor.xxxx.aphone.util.ScoreAdjustUtil;
import com.pelbelor.xxxx.aphone.util.AudioPlayer;
import com.pelbelor.xxxx.aphone.util.DensityUtil2;
import com.pelbelor.xxxx.aphone.util.RhymeUtil;
import com.pelbelor.xxxx.aphone.util.audio.ZHLMediaPlayer;
import com.pelbelor.xxxx.aphone.util.recordaudio.CustomRecordSoundView;
import com.pelbelor.xxxx.aphone.util.recordaudio.RecordSoundCallback;
import com.pelbelor.xxxx.aphone.util.recordaudio.RecordSoundController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import zhl.common.base.BaseActivity;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestExecutor;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;

public class DianduPkDialog extends BasePkDialogFragment implements ZHLMediaPlayer.CompletionCallback {
    int bookId;
    BookPageDataEntity pageData;
    ClickPkUserEntity pkUser;
    private Dialog dialog;
    @ViewInject(R.id.iv_close)
    ImageView closeButton;
    @ViewInject(R.id.iv_suona)
    ImageView speakerButton;
    @ViewInject(R.id.tv_pk_text)
    TextView pkText;
    @ViewInject(R.id.iv_avatar_self)
    CircleImageView selfAvatar;
    @ViewInject(R.id.iv_avatar_rival)
    CircleImageView rivalAvatar;
    @ViewInject(R.id.iv_crown_self)
    ImageView selfCrown;
    @ViewInject(R.id.iv_crown_rival)
    ImageView rivalCrown;
    @ViewInject(R.id.tv_name_self)
    TextView selfNameText;
    @ViewInject(R.id.tv_name_rival)
    TextView rivalNameText;
    @ViewInject(R.id.tv_play_rival)
    TextView rivalPlayButton;
    @ViewInject(R.id.tv_play_self)
    TextView selfPlayButton;
    @ViewInject(R.id.ll_record)
    LinearLayout recordLayout;
    @ViewInject(R.id.rl_pk_score)
    RelativeLayout pkScoreLayout;
    @ViewInject(R.id.iv_bg_1)
    ImageView background1;
    @ViewInject(R.id.iv_bg_2)
    ImageView background2;
    @ViewInject(R.id.tv_score)
    TextView scoreText;
    @ViewInject(R.id.tv_win_next)
    TextView winNextText;
    @ViewInject(R.id.tv_lose_next)
    TextView loseNextText;
    @ViewInject(R.id.tv_add_money)
    TextView addMoneyText;
    private ZHLMediaPlayer mediaPlayer;
    private RecordSoundController recordController;
    /**
     * Average of the evaluation line scores multiplied by 100; it is compared directly with
     * pkUser.pk_score and shown divided by 100.
     */
    int score = 0;
    String recordPath = "";
    String evalResultJson = "";
    /**
     * Recording length in milliseconds, clamped to 1000–60000 by onStopRecordEvent and shown in
     * whole seconds.
     */
    int recordDuration = 0;

    @Override
    public void finishCallback() {

    }

    /**
     * Swaps the recording panel for the score panel and styles it for a win or a loss. result is 1
     * when the user beats pk_score, 0 when below and -1 on a tie; a tie still takes the win
     * styling because that branch tests >=. Example: score 7350 shows "73", and recordDuration
     * 4200 shows "4".
     */
    private void showResult() {
        recordLayout.setVisibility(View.GONE);
        pkScoreLayout.setVisibility(View.VISIBLE);
        int result = 0;
        if (score > pkUser.pk_score) {
            result = 1;
        } else if (score < pkUser.pk_score) {
            result = 0;
        } else {
            result = -1;
        }
        if (score >= pkUser.pk_score) {
            background1.setImageResource(R.drawable.diandu_pk_bg1_win);
            background2.setImageResource(R.drawable.diandu_pk_bg2_win);
            winNextText.setVisibility(View.VISIBLE);
            loseNextText.setVisibility(View.INVISIBLE);
            selfPlayButton.setVisibility(View.VISIBLE);
            selfPlayButton.setBackground(activity.getResources().getDrawable(R.drawable.ic_diandu_pop_green));
            selfAvatar.setBorderColor(activity.getResources().getColor(R.color.yellow));
            rivalAvatar.setBorderColor(activity.getResources().getColor(R.color.color_6aadff));
            selfCrown.setVisibility(View.VISIBLE);
            rivalCrown.setVisibility(View.INVISIBLE);
            playSound(R.raw.pk_success);
        } else {
            background1.setImageResource(R.drawable.diandu_pk_bg1_lose);
            background2.setImageResource(R.drawable.diandu_pk_bg2_lose);
            winNextText.setVisibility(View.INVISIBLE);
            loseNextText.setVisibility(View.VISIBLE);
            selfPlayButton.setVisibility(View.VISIBLE);
            selfPlayButton.setBackground(activity.getResources().getDrawable(R.drawable.ic_diandu_pop_grey));
            selfAvatar.setBorderColor(activity.getResources().getColor(R.color.color_6aadff));
            rivalAvatar.setBorderColor(activity.getResources().getColor(R.color.yellow));
            selfCrown.setVisibility(View.INVISIBLE);
            rivalCrown.setVisibility(View.VISIBLE);
            playSound(R.raw.pk_fail);
        }
        // Submitted after the styling so the reward text can be filled in when the request
        // returns.
        submitScore(result);
        // With period permission the text is coloured from the stored evaluation JSON; otherwise a
        // VIP icon is drawn in place of the last character and tapping the text jumps with op_type
        // 74.
        if (DataPermissionChecker.checkPeriod(pageData.period)) {
            SpannableString spannableStringBuilder = SpannableString.valueOf(pageData.english_text);
            RhymeUtil.setRhymeText(spannableStringBuilder,evalResultJson,pkText);
            // Removes any jump listener left from an earlier result shown without permission.
            pkText.setOnClickListener(null);
        }else{
            SpannableString spannableString = new SpannableString(pageData.english_text);
            Drawable bitmapDrawable = activity.getResources().getDrawable(R.drawable.ic_diandu_vip);
            bitmapDrawable.setBounds(10, 0, DensityUtil2.dipToPx(activity, 56.0F), DensityUtil2.dipToPx(activity, 20.0F));
            // The span covers only the final character, so that character is replaced by the icon;
            // the bounds start at x=10, offsetting the icon to the right.
            spannableString.setSpan(new ImageSpan(bitmapDrawable, ImageSpan.ALIGN_BASELINE), pageData.english_text.length() - 1, pageData.english_text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // A subSequence over the full length keeps the image span on the returned text.
            pkText.setText(spannableString.subSequence(0, pageData.english_text.length()));
            pkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    JumpOpEntity opEntity = new JumpOpEntity();
                    opEntity.op_type = 74;
                    JumpUtil.jump(activity,opEntity,false);
                }
            });

        }
        scoreText.setText(String.valueOf(score / 100));
        selfPlayButton.setText(String.valueOf(recordDuration / 1000));
    }

    private void onEvalResult(String p0, String p1, Object p2) {
        clearState();
        PCResult pcResult = new PCResult();
        score = 0;
        recordPath = p1;
        evalResultJson = p0;
        try {
            pcResult = AbsResult.getGsonConverter().fromJson(p0, PCResult.class);
            if (pcResult.lines != null) {
                for (int i = 0; i < pcResult.lines.size(); i++) {
                    score += pcResult.lines.get(i).score * 100.0;
                }
                score = score / pcResult.lines.size();
            }
        } catch (Exception e) {
            // an unreadable or empty result leaves the score as it is
        }
        // Lets the controller finish its result display; showResult follows from its
        // success-dismiss callback.
        recordController.refreshResult();
    }

    /**
     * Returns whole seconds, truncated (2900 ms gives 2), or 0 when the source cannot be prepared.
     */
    private int getAudioDuration(String path) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            return mediaPlayer.getDuration() / 1000;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Sends request type 756 with the book id, page id, result code, recording path, rival pk id
     * and score. On a successful reply, get_gold is divided by 100 for display: 250 shows "+2"
     * followed by the currency label. Any other outcome hides the reward text.
     */
    private void submitScore(int result) {
        RequestExecutor.execute(RequestFactory.create(756, bookId, pageData.id, result, recordPath, pkUser.pk_id, score), new RequestCallback() {
            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult res) {
                if (res.getR()) {
                    PkResultEntity resultEntity = (PkResultEntity) res.getT();
                    int getMoneyNum = resultEntity.get_gold;
                    if (getMoneyNum > 0) {
                        addMoneyText.setVisibility(View.VISIBLE);
                        addMoneyText.setText(String.valueOf("+" + getMoneyNum / 100 + "智慧币"));
                    } else {
                        addMoneyText.setVisibility(View.INVISIBLE);
                    }
                } else {
                    addMoneyText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(RequestInfo requestInfo, String message) {
                addMoneyText.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * The argument keys "bookId", "data" and "data2" must match those read in onCreate.
     */
    public static DianduPkDialog newInstance(int bookId, BookPageDataEntity pageData, ClickPkUserEntity pkUser) {
        DianduPkDialog pkDialog = new DianduPkDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("bookId", bookId);
        bundle.putSerializable("data", pageData);
        bundle.putSerializable("data2", pkUser);
        pkDialog.setArguments(bundle);
        return pkDialog;
    }

    /**
     * MediaPlayer.prepare blocks, and the path may be a remote URL, so it runs on a worker thread.
     * The player is released in finally. The seconds value, or 0 on failure, is posted back to the
     * view's thread before setText.
     */
    private void loadRivalDuration(String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MediaPlayer mediaPlayer = new MediaPlayer();
                int duration = 0;
                try {
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepare();
                    duration = mediaPlayer.getDuration() / 1000;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    mediaPlayer.release();
                }
                final int finalDuration = duration;
                rivalPlayButton.post(new Runnable() {
                    @Override
                    public void run() {
                        rivalPlayButton.setText(String.valueOf(finalDuration));
                    }
                });

            }
        }).start();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bookId = (int) getArguments().getInt("bookId");
        pageData = (BookPageDataEntity) getArguments().getSerializable("data");
        pkUser = (ClickPkUserEntity) getArguments().getSerializable("data2");
    }

    /**
     * The dialog is cached, so views are injected and listeners set up only once. Injection must
     * come before initListeners and initViews because both use the injected views. Touches outside
     * do not cancel it, but the back key does.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (dialog == null) {
            dialog = new Dialog(getActivity(), R.style.dim_dialog);
            dialog.setContentView(R.layout.dialog_diandu_pk);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            setCancelable(true);
            ViewUtils.inject(this, dialog.getWindow().getDecorView());
            initListeners();
            initViews();
        }
        return dialog;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Stops any recording or evaluation state held by the controller when the dialog goes
        // away.
        recordController.reset();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results only once initViews has created the controller.
        if (recordController != null) {
            recordController.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void initListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        speakerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mediaPlayer.play(AppConfig.getAudioPath(pageData.audio_id), DianduPkDialog.this);
            }
        });

        // A rival of type 1 has a recording at pk_audio_url; any other type plays the page's own
        // sample audio instead.
        rivalPlayButton.setOnClickListener(v -> {
            if (pkUser.pk_user_type == 1) {
                mediaPlayer.playUrl(pkUser.pk_audio_url, null,0);
            } else {
                mediaPlayer.play(AppConfig.getAudioPath(pageData.audio_id), DianduPkDialog.this);
            }
        });

        // Plays back the user's latest recording from the path stored by onEvalResult.
        selfPlayButton.setOnClickListener(v -> mediaPlayer.playUrl(recordPath, null,0));

        loseNextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both next buttons return to the recording panel and reset the text to plain
                // English, dropping any colouring or VIP icon that showResult added.
                pkScoreLayout.setVisibility(View.INVISIBLE);
                recordLayout.setVisibility(View.VISIBLE);
                pkText.setText(pageData.english_text);
            }
        });

        winNextText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pkScoreLayout.setVisibility(View.INVISIBLE);
                recordLayout.setVisibility(View.VISIBLE);
                pkText.setText(pageData.english_text);
            }
        });

    }

    @Override
    public void initViews() {
        mediaPlayer = AudioPlayer.getInstance();
        // The page audio starts playing as soon as the views are set up.
        mediaPlayer.play(AppConfig.getAudioPath(pageData.audio_id), this);
        CustomRecordSoundView cv_recorder = (CustomRecordSoundView) dialog.findViewById(R.id.rv_recorder);
        android.widget.TextView tv_record = (android.widget.TextView) dialog.findViewById(R.id.tv_record);
        recordController = new RecordSoundController((BaseActivity) activity, cv_recorder, tv_record);
        recordController.setStartText("请点击开始");
        recordController.setEndText("请点击结束");
        recordController.setShowStartButton(true);
        recordController.setCallback(new RecordSoundCallback() {
            @Override
            public void onStartCallbackEvent() {

            }

            @Override
            public void onStopRecordEvent(int duration) {
                // Clamps the duration for display: 500 ms becomes 1000 and 75000 ms becomes 60000.
                if (duration < 1000) {
                    recordDuration = 1000;
                    return;
                }

                if (duration > 60000) {
                    recordDuration = 60000;
                    return;
                }
                recordDuration = duration;
            }

            @Override
            public void onCancelRecordEvent(int type) {

            }

            @Override
            public void onStartInvokeEvent() {
                // Stops any playback before evaluation starts.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                if (pageData != null) {
                    recordController.startEval(pageData, pageData.english_text, ScoreAdjustUtil.getAdjustValue(), "en.pred.score");
                } else {
                    showToast("录音资源缺失");
                }
            }

            @Override
            public void onEvalSuccessEvent(String s, String s1, Object o) {
                onEvalResult(s, s1, o);
            }

            @Override
            public void onSDKEvalErrorEvent(int error) {
                // Errors -1001 and -1002 open the error dialog and leave the controller as it is;
                // any other error resets the controller.
                if (error == -1001 || error == -1002) {
                    ErrorDialogUtil.showError(activity);
                    return;
                }
                recordController.reset();
            }

            @Override
            public void onEvalInfoErrorEvent(Object errorInfo) {

            }

            @Override
            public void onSuccessDismissEvent() {
                // By this point onEvalResult has already stored score, recordPath and
                // evalResultJson, which showResult reads.
                showResult();
            }

            @Override
            public void onTouchEvent() {
                mediaPlayer.stop();
            }
        });
        pkText.setText(pageData.english_text);
        UserEntity userEntity = OwnApplicationLike.getUserInfo();
        if (!TextUtils.isEmpty(userEntity.real_name)) {
            selfNameText.setText(userEntity.real_name);
        } else {
            // Falls back to the last four characters of an 11-character phone plus a suffix, but
            // only when default_name is 1. For example, a phone ending in 4321 shows "4321"
            // followed by the suffix. Otherwise the name text is left as the layout sets it.
            if (userEntity.default_name == 1 && !TextUtils.isEmpty(userEntity.phone) && userEntity.phone.length() == 11) {
                selfNameText.setText(String.valueOf(userEntity.phone.substring(7, 11) + "同学"));
            }
        }
        rivalNameText.setText(pkUser.pk_user_name);
        if (!TextUtils.isEmpty(userEntity.avatar_url)) {
            Glide.with(activity).load(userEntity.avatar_url).into(selfAvatar);
        } else {
            Glide.with(activity).load(R.drawable.icon_user_head).into(selfAvatar);
        }
        if (!TextUtils.isEmpty(pkUser.pk_avatar_url)) {
            Glide.with(activity).load(pkUser.pk_avatar_url).into(rivalAvatar);
        } else {
            Glide.with(activity).load(R.drawable.icon_user_head).into(rivalAvatar);
        }
        // The duration shown on the rival's button matches what its click plays: the rival URL for
        // type 1, the page audio otherwise.
        if (pkUser.pk_user_type == 1) {
            loadRivalDuration(pkUser.pk_audio_url);
        } else {
            loadRivalDuration(AppConfig.getAudioPath(pageData.audio_id));
        }
    }
}
