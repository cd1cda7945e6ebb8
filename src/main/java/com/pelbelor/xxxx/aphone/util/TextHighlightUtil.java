/*
 * Returns the text as a SpannableString with a colour span on each case-sensitive match of the
 * keyword.
 */
package com.pelbelor.xxxx.aphone.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Colours every occurrence of a keyword inside a text.
 */
public class TextHighlightUtil {

    public static CharSequence highlightKeyword(String text, String keyword, int color) {
        if (TextUtils.isEmpty(text)) {
            // A null or empty text gives a plain empty string.
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        int start = text.indexOf(keyword);
        while (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so matches never overlap: "aa" in "aaa" colours
            // only 0 to 2.
            start = text.indexOf(keyword, start + keyword.length());
        }
        return spannable;
    }
}
