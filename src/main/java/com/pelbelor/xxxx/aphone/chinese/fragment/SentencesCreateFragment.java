/*
 * Each page of the sentence-writing dialog is one instance of this fragment. It is built by
 * newInstance from a single question, shows that question's prompt and the answer already saved on
 * it, and checks the typed sentence. The question's isLast flag decides both the button label and
 * what a tap does: the parent dialog either moves to its next page or is dismissed.
 */
package com.pelbelor.xxxx.aphone.chinese.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.chinese.dialog.SentenceCreateDialog;
import com.pelbelor.xxxx.aphone.chinese.entity.SentenceQuestionListEntity;

/**
 * One page of the sentence-writing dialog: the prompt and the pupil's sentence. A written
 * sentence moves the dialog to its next page; on the last page it closes the dialog.
 */
public class SentencesCreateFragment extends Fragment {
    private static final String KEY_QUESTION = "question";

    private SentenceQuestionListEntity question;

    /**
     * The question is kept in the fragment arguments, so onCreateView can read it back when the
     * view is rebuilt.
     */
    public static Fragment newInstance(SentenceQuestionListEntity question) {
        SentencesCreateFragment fragment = new SentencesCreateFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_QUESTION, question);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sentences_create_fragment, container, false);
        // If there are no arguments or no question, a blank entity is used, so the views show
        // empty text.
        question = getArguments() == null ? null : getArguments().getParcelable(KEY_QUESTION);
        if (question == null) {
            question = new SentenceQuestionListEntity();
        }
        TextView tvQuestion = root.findViewById(R.id.tv_question);
        EditText etAnswer = root.findViewById(R.id.et_answer);
        TextView tvNext = root.findViewById(R.id.tv_next);
        tvQuestion.setText(question.question);
        etAnswer.setText(question.answer);
        tvNext.setText(question.isLast ? "完成" : "下一句");
        tvNext.setOnClickListener(v -> {
            String answer = etAnswer.getText().toString().trim();
            // The text is trimmed, so an answer of only spaces counts as empty. The page then
            // shows a hint and stays where it is.
            if (TextUtils.isEmpty(answer)) {
                Toast.makeText(getContext(), "请先写下你的句子哦~", Toast.LENGTH_SHORT).show();
                return;
            }
            // The answer is kept on the question object this page holds, before the dialog is told
            // to move on.
            question.answer = answer;
            Fragment parent = getParentFragment();
            // Navigation happens only when the parent fragment is a SentenceCreateDialog. Under
            // any other parent, the tap stores the answer and does nothing more.
            if (parent instanceof SentenceCreateDialog) {
                // On the last page the dialog is dismissed while allowing state loss, so the tap
                // does not fail if state has already been saved. On every other page it calls
                // showNextPage.
                if (question.isLast) {
                    ((SentenceCreateDialog) parent).dismissAllowingStateLoss();
                } else {
                    ((SentenceCreateDialog) parent).showNextPage();
                }
            }
        });
        return root;
    }
}
