/*
 * Shows the PK handed in by start. The title reads 机器人PK or PK挑战 according to the robot_mode flag,
 * and the content names the opponent and the lesson.
 */
package com.pelbelor.xxxx.aphone.english.activity.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.entity.RobotPkEntity;

import zhl.common.base.BaseActivity;

/** The PK the server offered (PkPollingUtil): the opponent and the lesson to read. */
public class PKRobotActivity extends BaseActivity {
    private static final String EXTRA_PK = "RobotPkEntity";
    private static final String EXTRA_ROBOT_MODE = "robot_mode";

    public static void start(Context context, RobotPkEntity pk, boolean robotMode) {
        Intent intent = new Intent(context, PKRobotActivity.class);
        // Set for every caller, so a context that is not an activity can also launch this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PK, pk);
        intent.putExtra(EXTRA_ROBOT_MODE, robotMode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_robot);
        RobotPkEntity pk = (RobotPkEntity) getIntent().getSerializableExtra(EXTRA_PK);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getBooleanExtra(EXTRA_ROBOT_MODE, false) ? "机器人PK" : "PK挑战");
        // Without a pk extra, tv_content keeps its layout text. The opponent's uid stands in for a
        // null name; for example, a null name, uid 42 and lesson 7 give "42 · 课 7".
        if (pk != null) {
            ((TextView) findViewById(R.id.tv_content)).setText((pk.be_pk_user_name == null ? String.valueOf(pk.be_pk_uid) : pk.be_pk_user_name) + " · 课 " + pk.lesson_id);
        }
    }
}
