package com.pelbelor.courseware.util

import android.content.Context

/** Courseware flags kept on the device. */
object PPTSharedPreferencesUtil {
    private const val FILE = "ppt_shared_preferences"
    private const val KEY_PH_LEVEL_TIPS_KNOW = "ph_level_tips_know"

    /** Whether the pupil has confirmed the lever tips. */
    @JvmStatic
    fun getPhLevelTipsKnow(context: Context): Boolean =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY_PH_LEVEL_TIPS_KNOW, false)

    @JvmStatic
    fun setPhLevelTipsKnow(context: Context, know: Boolean) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY_PH_LEVEL_TIPS_KNOW, know).apply()
    }
}
