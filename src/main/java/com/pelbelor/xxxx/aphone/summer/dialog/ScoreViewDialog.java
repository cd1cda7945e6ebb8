/*
 * Shows a score in a dim, centered dialog by playing a Lottie animation read from a raw JSON
 * resource. Two of the animation's image assets are replaced with bitmaps drawn from inflated
 * layouts: one holds the score number and one holds a label image chosen by score band.
 * onCreateDialog builds the dialog once, binds the views, restores the score from the arguments
 * and then starts playScoreAnimation. The dialog closes itself when playback ends, one second
 * after playback starts on vivo devices, or when the animation view is tapped; onDismiss then
 * tells the optional DismissListener and detaches the animator listeners.
 */
package com.pelbelor.xxxx.aphone.summer.dialog;

import android.animation.Animator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.pelbelor.xxxx.aphone.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import zhl.common.base.BaseDialogFragment;

/**
 * description : 分数展示弹窗
 */
public class ScoreViewDialog extends BaseDialogFragment
{

    /**
     * Bound by ButterKnife in onCreateDialog and null until then, which is why stopAnimation
     * checks it before use.
     */
    @BindView(R.id.lottie_score98)
    LottieAnimationView lottieScore98;
    /**
     * Cached so that onCreateDialog builds the dialog, binds views and starts the animation only
     * on its first call; later calls return this same instance.
     */
    private Dialog dialog;
    /**
     * Holds 0 on a fragment the system recreates through the no-argument constructor, until
     * onCreateDialog reads it back from the arguments.
     */
    private int score;
    /**
     * Optional; onDismiss skips it when null.
     */
    private DismissListener dismissListener;

    /**
     * The score is kept in this field and in the arguments. It decides the label image: below 60, 60 to 79, or 80
     * and above.
     */
    public static ScoreViewDialog newInstance(int score){
        ScoreViewDialog scoreViewDialog = new ScoreViewDialog();
        scoreViewDialog.score = score;
        Bundle args = new Bundle();
        // This key must match the one read back in onCreateDialog.
        args.putInt("score", score);
        scoreViewDialog.setArguments(args);
        return scoreViewDialog;
    }

    private void playScoreAnimation() {
        // Closing the stream in the finally block below does not affect loading, because
        // readStream has read it fully into a string before the factory receives that string.
        InputStream inputStream = getResources().openRawResource(R.raw.score98);
        try {
            LottieComposition.Factory.fromJsonString(readStream(inputStream), new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(@Nullable LottieComposition composition) {
                    lottieScore98.setComposition(composition);
                    // Deferred with post onto the view's message queue; the context check inside
                    // returns early if the fragment has been detached by then, because inflating
                    // the layouts needs a context.
                    lottieScore98.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext()==null){
                                return;
                            }
                            View view = LayoutInflater.from(getContext()).inflate(R.layout.score_view, null, false);
                            TextView tvScore = view.findViewById(R.id.tv_score);
                            tvScore.setText(score+"");
                            // Replaces the image asset with id image_1. viewToBitmap measures the
                            // inflated layout at exactly 118 by 84 pixels, so a score of 98
                            // becomes the text "98" drawn on a 118x84 bitmap.
                            lottieScore98.updateBitmap("image_1",viewToBitmap(view,118,84));

                            View view2 = LayoutInflater.from(getContext()).inflate(R.layout.score_view2, null, false);
                            ImageView ivScore = view2.findViewById(R.id.iv_score);
                            // Together the three tests cover every int, so ivScore always gets an
                            // image; for example, 79 passes the second test and gets score_good,
                            // while 80 reaches the third test and gets score_excellent.
                            if (score<60){
                                ivScore.setImageResource(R.drawable.score_takes_effort);
                            }else if (60<=score&&score<80){
                                ivScore.setImageResource(R.drawable.score_good);
                            }else if (80<=score){
                                ivScore.setImageResource(R.drawable.score_excellent);
                            }
                            lottieScore98.updateBitmap("image_2",viewToBitmap(view2,176,38));
                            lottieScore98.playAnimation();
                            //vivo手机特殊处理：延时1秒后关闭弹窗
                            if (Build.BRAND.contains("vivo")) {
                                // On these devices the dialog closes one second after playback
                                // starts, whether or not the animation has finished, and no
                                // animator listener is added.
                                lottieScore98.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getContext()==null){
                                            return;
                                        }
                                        dismissAllowingStateLoss();
                                    }
                                },1000);
                            }else{
                                // Clearing the listeners first leaves this listener as the only
                                // one attached, so one end of playback asks for a single
                                // dismissal.
                                lottieScore98.removeAllAnimatorListeners();
                                lottieScore98.addAnimatorListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    // Runs when playback finishes; the context check skips
                                    // dismissing a fragment that is no longer attached.
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (getContext()==null){
                                            return;
                                        }
                                        dismissAllowingStateLoss();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            // A failure while reading the JSON or starting the load is only logged; the dialog
            // then has no auto-close path and stays open until the user taps the animation view or
            // presses back.
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取文字流
     */
    private String readStream(InputStream inputStream) throws Exception {
        InputStreamReader isr;
        BufferedReader br;
        String line;
        StringBuffer sb = null;
        // Bytes are decoded with the platform default charset.
        isr = new InputStreamReader(inputStream);
        br = new BufferedReader(isr);
        sb = new StringBuffer("");
        // A \n is appended after every line, so \r\n endings become \n and the result ends with a
        // newline; an empty stream gives an empty string.
        while ((line = br.readLine()) != null) {
            sb.append(line);
            sb.append("\n");
        }
        return sb.toString();
    }


    /**
     * Detaches the animator listeners only, so playback that is still running can no longer reach
     * the dismiss call in onAnimationEnd.
     */
    public void stopAnimation(){
        if (lottieScore98!=null){
            lottieScore98.removeAllAnimatorListeners();
        }
    }


    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Called from onDismiss with the dialog being dismissed, before the animator listeners are
     * removed.
     */
    public interface DismissListener{
        void onDismissed(DialogInterface dialogInterface);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (dialog==null){
            dialog = new Dialog(getActivity(), R.style.dim_dialog);
            dialog.setContentView(R.layout.dialog_score_view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            // With both the dialog and the fragment set cancelable, the back key closes the
            // dialog, but taps outside it are ignored.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            setCancelable(true);
            // Binding must happen before playScoreAnimation, which uses lottieScore98; the views
            // are looked up in the decor view because this fragment builds its own Dialog.
            ButterKnife.bind(this, dialog.getWindow().getDecorView());
            if (getArguments()!=null){
                // The current field value is the fallback, so a missing key keeps whatever
                // newInstance set.
                score = getArguments().getInt("score", score);
            }
            playScoreAnimation();
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The listener is told first, then the animator listeners are removed, then the base class
        // completes the dismissal.
        if (dismissListener!=null){
            dismissListener.onDismissed(dialogInterface);
        }
        stopAnimation();
        super.onDismiss(dialogInterface);
    }

    /**
     * Tapping the animation closes the dialog before playback ends; onDismiss then runs just as it
     * does after playback.
     */
    @OnClick({R.id.lottie_score98})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lottie_score98:
                dismissAllowingStateLoss();
                break;
        }
    }

    public Bitmap viewToBitmap(View view,int w,int h){

        int widthtMeasureSpec = View.MeasureSpec.makeMeasureSpec(w,View.MeasureSpec.EXACTLY);       //这个int值是由width，宽度确定
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(h,View.MeasureSpec.EXACTLY);     //这个int值是由height，高度确定
        // EXACTLY specs force the measured size to w by h pixels, whatever the layout itself
        // requests.
        view.measure(widthtMeasureSpec, heightMeasureSpec);
        // Layout gives the view its measured size; without this step getWidth and getHeight would
        // stay 0, and createBitmap rejects a zero size. The ARGB_8888 bitmap uses 4 bytes per
        // pixel, so the 176x38 label takes 26,752 bytes.
        view.layout(0,0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //创建位图
        Bitmap bmp = Bitmap.createBitmap(view.getWidth(),view.getHeight(), Bitmap.Config.ARGB_8888);
        //绘制在画布上面
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.TRANSPARENT);
        // Draws the view and its children into bmp, which goes back to the caller.
        view.draw(canvas);
        return bmp;
    }
}
