/*
 * Shows the user's real name and nick name, lets each be edited, and lets the avatar be replaced
 * from the album or the camera. onCreate binds the views and sends every tap to onClick. onResume
 * refills both names from OwnApplicationLike.getUserInfo() each time the screen comes back, so a
 * name changed in MeEditeUserinfoActivity shows on return. The system's permission answers are
 * forwarded to permissionUtil whenever one is set.
 */
package com.pelbelor.xxxx.aphone.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity;
import com.pelbelor.xxxx.aphone.personal.dialog.AvatarChooseDialog;
import com.pelbelor.xxxx.aphone.personal.entity.UserEntity;
import com.pelbelor.xxxx.aphone.util.PermissionRequester;

/**
 * The user's profile: the names (each opens its editor) and the avatar, whose chooser asks for
 * the camera/storage permissions it needs (the request is kept in permissionUtil, which hears the
 * system's answer) and then opens the camera or the album.
 */
public class MeUserInfoActivity extends BaseStatisticsActivity {
    /**
     * This is null until something assigns it; onRequestPermissionsResult forwards answers only
     * while it is set.
     */
    public PermissionRequester permissionUtil;

    private TextView realNameView;
    private TextView nickNameView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MeUserInfoActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_userinfo_activity);
        realNameView = findViewById(R.id.tv_real_name);
        nickNameView = findViewById(R.id.tv_nick_name);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.iv_avatar).setOnClickListener(this);
        realNameView.setOnClickListener(this);
        nickNameView.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The names are read here rather than in onCreate so that edits made on the editor screen
        // appear on resume; a null user shows two empty names.
        UserEntity user = OwnApplicationLike.getUserInfo();
        realNameView.setText(user == null ? "" : user.real_name);
        nickNameView.setText(user == null ? "" : user.nick_name);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back) {
            finish();
        } else if (id == R.id.tv_real_name) {
            // The real name opens the editor with 2 and the nick name with 1, so the number tells
            // the editor which field it edits.
            MeEditeUserinfoActivity.start(this, 2);
        } else if (id == R.id.tv_nick_name) {
            MeEditeUserinfoActivity.start(this, 1);
        } else if (id == R.id.iv_avatar) {
            // A new dialog is made on each tap; its listener starts the album picker or the
            // camera, and cancel does nothing.
            AvatarChooseDialog dialog = new AvatarChooseDialog();
            dialog.setAvatarChooseListener(new AvatarChooseDialog.AvatarChooseListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onChoosePicture() {
                    // The picker is started with startActivity rather than for a result, so no
                    // chosen image comes back to this screen.
                    startActivity(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));
                }

                @Override
                public void onTakePicture() {
                    startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
                }
            });
            dialog.show(getSupportFragmentManager(), "avatar");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The base class handles the answer first, and permissionUtil then gets the same request
        // code, permissions and results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionUtil != null) {
            permissionUtil.handleResult(requestCode, permissions, grantResults);
        }
    }
}
