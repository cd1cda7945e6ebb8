/*
 * Bottom dialog that shows a help picture chosen by a type number passed in the arguments. Tapping
 * the top area or the empty space closes it. The type is read in onCreate and applied to the image
 * in bindView.
 */
package com.pelbelor.xxxx.aphone.english.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.dialog.BaseBottomDialogFragment;
import com.pelbelor.xxxx.aphone.common.dialog.DialogViewHolder;

public class LevelHelpDialog extends BaseBottomDialogFragment implements View.OnClickListener {

    ImageView backgroundImage;
    private FrameLayout topLayout;
    private View emptySpaceView;
    /**
     * Argument key shared by newInstance and onCreate.
     */
    public final static String typeKey = "KEY_TYPE";
    // 2 - 分级阅读说明
    // 3 - 读本币说明
    int helpType = 2;

    public static LevelHelpDialog newInstance(int helpType) {
        LevelHelpDialog dialog = new LevelHelpDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(typeKey, helpType);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void bindView(DialogViewHolder holder, BaseBottomDialogFragment dialog) {

        backgroundImage = (ImageView) holder.findViewById(R.id.iv_bg);
        topLayout = (FrameLayout) holder.findViewById(R.id.fl_top);
        emptySpaceView = holder.findViewById(R.id.empty_space);

        emptySpaceView.setOnClickListener(this);
        topLayout.setOnClickListener(this);

        // Any value other than 2 or 3 sets no image, leaving the image view as the layout defines
        // it.
        switch (helpType){
            case 2:
                backgroundImage.setImageResource(R.drawable.level_dialog_help);
                break;
            case 3:
                backgroundImage.setImageResource(R.drawable.level_dialog_help_read_bean);
                break;
        }

    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_abc_help;
    }

    @Override
    public void onClick(View v) {
        // Both areas fall through to the same dismissal. Taps on other views do nothing.
        switch (v.getId()) {
            case R.id.empty_space:
            case R.id.fl_top:
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // If the key is missing, the default of 2 is kept. If the arguments are missing, the
            // field keeps its initial 2.
            helpType = getArguments().getInt(typeKey, 2);
        }
    }

    @Override
    public void onStart() {
        setFullScreen(true);
        super.onStart();
    }

}
