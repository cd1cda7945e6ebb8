/*
 * Shows one reviewed word and reports the user's choice as an integer flag through
 * OnInfoActionListener. newInstance fills plain fields, not fragment arguments, and onCreateView
 * builds the whole view from them. The glossary button flips the shared word's if_in_glossary in
 * place, so the caller's entity changes too. Only the back button closes the dialog itself; the
 * other actions leave closing to the listener.
 */
package com.pelbelor.xxxx.aphone.english.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.english.entity.recite.WordMeaningEntity;
import com.pelbelor.xxxx.aphone.entity.ReciteWordEntity;

/**
 * The word after a wrong or uncertain review answer: the word, its phonetic and meanings, and the
 * actions the review page takes on: 1 next question, 2 next word, 3 add to the glossary, 4 remove
 * from it, 5 leave the review. The glossary action follows the word's if_in_glossary and flips it.
 */
public class WordInfoDialog extends DialogFragment implements View.OnClickListener {

    public interface OnInfoActionListener {
        void onAction(int flag);
    }

    /**
     * Kept only in this field, not in the arguments Bundle, so a dialog the system recreates has
     * no word.
     */
    private ReciteWordEntity word;
    private int clickCount;
    private boolean isReviewMode;
    private OnInfoActionListener listener;
    private TextView glossaryView;

    public static WordInfoDialog newInstance(Activity activity, ReciteWordEntity word, int clickCount, boolean isReviewMode) {
        WordInfoDialog dialog = new WordInfoDialog();
        dialog.word = word;
        dialog.clickCount = clickCount;
        dialog.isReviewMode = isReviewMode;
        return dialog;
    }

    public void setOnInfoActionListener(OnInfoActionListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "WordInfoDialog");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_word_info, container, false);
        // With no word there is nothing to show, so the dialog closes at once instead of failing
        // on a null word below.
        if (word == null) {
            dismissAllowingStateLoss();
            return view;
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(isReviewMode ? "单词复习" : "单词练习");
        ((TextView) view.findViewById(R.id.tv_word)).setText(word.english_text);
        ((TextView) view.findViewById(R.id.tv_phonetic)).setText(word.phonetic_en == null ? "" : "/" + word.phonetic_en + "/");
        StringBuilder meaning = new StringBuilder();
        if (word.en_word_meaning_en_list != null) {
            for (WordMeaningEntity m : word.en_word_meaning_en_list) {
                // Each meaning becomes "pos meaning", and a newline goes before every entry but
                // the first, giving "n. apple\nv. eat".
                meaning.append(meaning.length() > 0 ? "\n" : "").append(m.pos).append(' ').append(m.meaning);
            }
        }
        ((TextView) view.findViewById(R.id.tv_meaning)).setText(meaning);
        ((TextView) view.findViewById(R.id.tv_click_count)).setText("作答 " + clickCount + " 次");
        glossaryView = view.findViewById(R.id.tv_glossary);
        showGlossary();
        // The four buttons share this one listener; onClick tells them apart by view id.
        for (int id : new int[]{R.id.tv_next_question, R.id.tv_next_word, R.id.tv_glossary, R.id.tv_back}) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    private void showGlossary() {
        glossaryView.setText(word.if_in_glossary == 1 ? "移出生词本" : "加入生词本");
    }

    @Override
    public void onClick(View v) {
        int flag;
        int id = v.getId();
        if (id == R.id.tv_next_question) {
            flag = 1;
        } else if (id == R.id.tv_next_word) {
            flag = 2;
        } else if (id == R.id.tv_glossary) {
            // The flag follows the state before the click: if_in_glossary 1 gives flag 4 (remove)
            // and sets it to 0, and any other value gives flag 3 (add) and sets it to 1, so a
            // second click reverses the first.
            flag = word.if_in_glossary == 1 ? 4 : 3;
            word.if_in_glossary = flag == 3 ? 1 : 0;
            showGlossary();
        } else {
            flag = 5;
            dismissAllowingStateLoss();
        }
        if (listener != null) {
            listener.onAction(flag);
        }
    }
}
