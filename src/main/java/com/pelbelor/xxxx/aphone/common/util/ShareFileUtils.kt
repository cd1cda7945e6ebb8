/*
 * Builds a local share path keyed by a hash of the download URL, so equal names from different
 * URLs don't collide, and opens the system share chooser for that file, or shows a toast when it
 * is missing.
 */
package com.pelbelor.xxxx.aphone.common.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast

import androidx.core.content.FileProvider

import com.pelbelor.xxxx.aphone.common.entity.TeachDownLoadEntity

import java.io.File

import zhl.common.utils.ClickUtil
import zhl.common.utils.HashUtils

object ShareFileUtils {

    /**
     * {ClickUtil.getBaseDir()}/zhlhbxx/file/ShareFile/{HashUtils.hash(download_url)}/{name}
     */
    @JvmStatic
    fun buildSharePath(download_url: String, name: String): String {
        return "${ClickUtil.getBaseDir()}/zhlhbxx/file/ShareFile/${HashUtils.hash(download_url)}/${name}"
    }

    @JvmStatic
    fun shareDownloadedFile(context: Context, entity: TeachDownLoadEntity) {
        // The file must already be at the path built from resource_url and name; nothing is
        // downloaded here.
        val targetPath = buildSharePath(entity.resource_url, entity.name)
        val apkFile = File(targetPath)
        if (apkFile.exists()) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            // From API 24 a FileProvider content URI with a read grant is used; older versions
            // pass a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                shareIntent.putExtra(
                    Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                        context, "com.pelbelor.hbxx.aphone.fileprovider", apkFile
                    )
                )
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(apkFile))

            }
            shareIntent.setType("application/*")
            // setFlags replaces all flags, dropping the read grant added above, so the next line
            // adds it back.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(shareIntent, "分享文件"))
        } else {
            Toast.makeText(context, "分享文件不存在", Toast.LENGTH_SHORT).show()
        }
    }
}
