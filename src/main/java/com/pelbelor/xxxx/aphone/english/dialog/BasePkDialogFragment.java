package com.pelbelor.xxxx.aphone.english.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.pelbelor.xxxx.aphone.ui.ToastUtil;
import com.pelbelor.xxxx.aphone.util.AudioPlayer;

/**
 * The base of the PK dialogs: keeps the activity it is shown over, has the subclass set up its
 * listeners and views, and stops any sound still playing when a reading is scored.
 */
public abstract class BasePkDialogFragment extends DialogFragment {
    protected Activity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    public abstract void initListeners();

    public abstract void initViews();

    /** Ends the state a reading left behind: the sound still playing stops. */
    public void clearState() {
        AudioPlayer.getInstance().stop();
    }

    /** Plays one of the app's sounds (res/raw) over what is playing. */
    public void playSound(int rawRes) {
        if (activity == null) {
            return;
        }
        android.content.res.AssetFileDescriptor afd = activity.getResources().openRawResourceFd(rawRes);
        AudioPlayer.getInstance().setDataSource(afd, null);
    }

    public void showToast(String message) {
        if (activity != null) {
            ToastUtil.show(activity, message);
        }
    }
}
