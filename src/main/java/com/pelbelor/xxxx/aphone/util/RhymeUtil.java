package com.pelbelor.xxxx.aphone.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.pelbelor.xxxx.aphone.entity.PCResult;

import java.util.Locale;

import zhl.common.request.AbsResult;

/**
 * Colours a read text by its speech evaluation (the scoring engine's JSON, PCResult): each word
 * read well (score 60 or more) green, the others red, in text order; then shows it in the view.
 */
public class RhymeUtil {
    public static final int COLOR_GOOD = Color.parseColor("#36b35a");
    public static final int COLOR_POOR = Color.parseColor("#fa5959");
    private static final double PASS = 60;

    /** The evaluation result of a PK reading coloured over the text. */
    public static void setRhymeText(SpannableString text, String evalJson, TextView view) {
        colour(text, evalJson);
        view.setText(text);
    }

    /**
     * A dubbing line coloured by its last evaluation (none leaves it plain); the text's own spans,
     * such as tappable words, stay and can be tapped.
     */
    public static void highlightRhyme(SpannableString text, String evalJson, TextView view) {
        colour(text, evalJson);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(text);
    }

    private static void colour(SpannableString text, String evalJson) {
        if (text == null || evalJson == null || evalJson.isEmpty()) {
            return;
        }
        PCResult result;
        try {
            result = AbsResult.getGsonConverter().fromJson(evalJson, PCResult.class);
        } catch (RuntimeException e) {
            return;
        }
        if (result == null || result.lines == null) {
            return;
        }
        String lower = text.toString().toLowerCase(Locale.ROOT);
        int from = 0;
        for (PCResult.Line line : result.lines) {
            if (line.words == null) {
                continue;
            }
            for (PCResult.Word word : line.words) {
                if (word.text == null || word.text.isEmpty()) {
                    continue;
                }
                int start = lower.indexOf(word.text.toLowerCase(Locale.ROOT), from);
                if (start < 0) {
                    continue;
                }
                int end = start + word.text.length();
                text.setSpan(new ForegroundColorSpan(word.score >= PASS ? COLOR_GOOD : COLOR_POOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = end;
            }
        }
    }
}
