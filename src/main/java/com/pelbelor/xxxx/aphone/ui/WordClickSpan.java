package com.pelbelor.xxxx.aphone.ui;

import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.View;

import com.pelbelor.xxxx.aphone.ui.normal.TextView;

/**
 * One tappable word of a text. A tap marks the word in its view (only one word is marked at a
 * time) and keeps it as the view's picked word (getPickedWord).
 */
public class WordClickSpan extends ClickableSpan {
    public static final int MARK_COLOR = Color.parseColor("#ffe58f");

    private final String word;
    private final TextView textView;
    private final int start;
    private final int end;

    public WordClickSpan(String word, TextView textView, int start, int end) {
        this.word = word;
        this.textView = textView;
        this.start = start;
        this.end = end;
    }

    public String getWord() {
        return word;
    }

    @Override
    public void onClick(View widget) {
        CharSequence text = textView.getText();
        if (!(text instanceof Spannable)) {
            return;
        }
        Spannable spannable = (Spannable) text;
        for (BackgroundColorSpan old : spannable.getSpans(0, spannable.length(), BackgroundColorSpan.class)) {
            spannable.removeSpan(old);
        }
        spannable.setSpan(new BackgroundColorSpan(MARK_COLOR), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setTag(word);
    }

    /** The word last tapped in this view, or null. */
    public static String getPickedWord(android.widget.TextView view) {
        return view.getTag() instanceof String ? (String) view.getTag() : null;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // words read like the rest of the text: no link colour, no underline
        ds.setUnderlineText(false);
    }
}
