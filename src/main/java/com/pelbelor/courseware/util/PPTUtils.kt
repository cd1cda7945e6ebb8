package com.pelbelor.courseware.util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.text.Html
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import java.io.ByteArrayOutputStream
import java.util.Locale

/** Helpers of the courseware screens: sizes, times, pictures, html text and a draft store. */
object PPTUtils {
    private const val TAG = "PPTUtils"
    /** Drafts kept while the app runs, by key. */
    private val objects = HashMap<String, Any>()

    @JvmStatic
    fun eLog(msg: String) {
        Log.e(TAG, msg)
    }

    @JvmStatic
    fun dipToPx(context: Context?, dp: Float): Int {
        val metrics = (context?.resources ?: android.content.res.Resources.getSystem()).displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics).toInt()
    }

    @JvmStatic
    fun getScreenHeight(activity: Activity): Int = activity.resources.displayMetrics.heightPixels

    /** A video time in milliseconds (as the slide's video view passes it) as "mm:ss", or "h:mm:ss" from one hour. */
    @JvmStatic
    fun formatSeconds(millis: Int): String {
        val seconds = millis / 1000
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s) else String.format(Locale.US, "%02d:%02d", m, s)
    }

    @JvmStatic
    fun formatCurrentSeconds(millis: Int): String = formatSeconds(millis)

    @JvmStatic
    fun putObject(key: String, value: Any) {
        objects[key] = value
    }

    @JvmStatic
    fun getObject(key: String, defaultValue: Any?): Any? = objects[key] ?: defaultValue

    @JvmStatic
    fun delete(key: String) {
        objects.remove(key)
    }

    /** PNG of the bitmap in Base64; empty for none. */
    @JvmStatic
    fun bitmapToBase64(bitmap: Bitmap?): String {
        if (bitmap == null) return ""
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }

    @JvmStatic
    fun getTextFormHtml(html: String?): CharSequence =
        if (html.isNullOrEmpty()) "" else Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
}
