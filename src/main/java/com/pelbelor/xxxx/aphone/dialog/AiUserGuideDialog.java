/*
 * bindView reads size and mode from the arguments, sizes the guide image to them and picks the
 * picture and caption for the mode. A tap on ll_guide closes it. Build it with newInstance so the
 * arguments exist, then call showOn.
 */
package com.pelbelor.xxxx.aphone.dialog;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.dialog.DialogViewHolder;
import com.pelbelor.xxxx.aphone.common.fragment.BaseNoTitileDialogFragment;

/**
 * The AI camera's example: how a page is to be shot in the camera's mode (1 scan, 2 book
 * correction, 3 mouth maths, 4 question search), at the given size; a tap closes it.
 */
public class AiUserGuideDialog extends BaseNoTitileDialogFragment {
    private static final String KEY_WIDTH = "width";
    private static final String KEY_HEIGHT = "height";
    private static final String KEY_MODE = "mode";

    /**
     * Width and height are in pixels, as view layout params take them.
     */
    public static AiUserGuideDialog newInstance(int width, int height, int mode) {
        AiUserGuideDialog dialog = new AiUserGuideDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_WIDTH, width);
        args.putInt(KEY_HEIGHT, height);
        args.putInt(KEY_MODE, mode);
        dialog.setArguments(args);
        return dialog;
    }

    public void showOn(FragmentActivity activity) {
        show(activity.getSupportFragmentManager(), "ai_user_guide");
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_ai_user_guide;
    }

    @Override
    public void bindView(DialogViewHolder holder, BaseNoTitileDialogFragment dialog) {
        // Throws IllegalStateException if the dialog was made without newInstance and so has no
        // arguments.
        Bundle args = requireArguments();
        ImageView image = holder.getView(R.id.iv_guide);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = args.getInt(KEY_WIDTH);
        params.height = args.getInt(KEY_HEIGHT);
        // Set back on the view so the changed size takes effect on the next layout pass.
        image.setLayoutParams(params);
        TextView title = holder.getView(R.id.tv_guide_title);
        // Mode 2 has no case of its own and, like any unknown mode such as 0, falls to the
        // book-correction picture. Example: newInstance(600, 800, 3) gives a 600×800 px image with
        // the mouth maths guide.
        switch (args.getInt(KEY_MODE)) {
            case 1:
                image.setImageResource(R.drawable.ai_guide_scan);
                title.setText("扫一扫：对准二维码");
                break;
            case 3:
                image.setImageResource(R.drawable.ai_guide_math);
                title.setText("口算检查：整页拍全拍清晰");
                break;
            case 4:
                image.setImageResource(R.drawable.ai_guide_search);
                title.setText("拍照搜题：一次只拍一道题");
                break;
            default:
                image.setImageResource(R.drawable.ai_guide_book);
                title.setText("教辅批改：整页拍全拍清晰");
                break;
        }
        // The state-loss variant closes without throwing even after the activity has saved its
        // state.
        holder.getView(R.id.ll_guide).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
