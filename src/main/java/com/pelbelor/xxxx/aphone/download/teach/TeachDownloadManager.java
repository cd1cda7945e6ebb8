package com.pelbelor.xxxx.aphone.download.teach;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelbelor.xxxx.aphone.common.dialog.NetCheckDialog;
import com.pelbelor.xxxx.aphone.common.dialog.TeachFileDownLoadDialog;
import com.pelbelor.xxxx.aphone.common.entity.TeachDownLoadEntity;
import com.pelbelor.xxxx.aphone.ui.ToastUtil;

/**
 * Starts the download of a teaching-assistant file on a screen: with no network it says so; on
 * Wi-Fi it opens the download dialog (which shares the file when done); on another network it
 * first asks through NetCheckDialog whether to go on.
 */
public class TeachDownloadManager {
    private static final String TAG = "teach_file_download";

    public static void startDownload(Context context, final TeachDownLoadEntity entity) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        final FragmentManager manager = ((FragmentActivity) context).getSupportFragmentManager();
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            ToastUtil.show(context, "网络不可用，请检查网络设置");
        } else if (network.getType() == ConnectivityManager.TYPE_WIFI) {
            TeachFileDownLoadDialog.newInstance(entity).show(manager, TAG);
        } else {
            NetCheckDialog netCheck = NetCheckDialog.newInstance();
            netCheck.setOnActionListener(new NetCheckDialog.OnActionListener() {
                @Override
                public void onExit() {
                }

                @Override
                public void onDownload() {
                    TeachFileDownLoadDialog.newInstance(entity).show(manager, TAG);
                }
            });
            netCheck.show(manager, "net_check");
        }
    }
}
