package com.pelbelor.xxxx.aphone.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pelbelor.xxxx.aphone.entity.JumpOpEntity;
import com.pelbelor.xxxx.aphone.ui.ToastUtil;

/**
 * Where a tap on promoted or locked content leads, by the operation's type. Op 74 is the
 * membership offer: membership is bought outside the app, so it says what opens the content. A
 * screen started from a context that is no Activity opens in a new task.
 */
public class JumpUtil {
    public static final int OP_OPEN_MEMBERSHIP = 74;

    /** finish: whether the activity closes after the jump. */
    public static void jump(Activity activity, JumpOpEntity op, boolean finish) {
        if (activity == null || op == null) {
            return;
        }
        if (op.op_type == OP_OPEN_MEMBERSHIP) {
            ToastUtil.show(activity, "该资源为会员专享，开通会员后即可使用");
        }
        if (finish) {
            activity.finish();
        }
    }

    /** Starts the intent's screen; from a context that is no Activity, in a new task. */
    public static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
