/*
 * Lists practice words, each with a checkbox, and keeps the checked state on the WebWordInfo
 * objects so it survives scrolling and can be read back through getData. selectAll and
 * selectImportant change many flags at once and then redraw, while convert shows the word, its
 * first English meaning and a voice icon, and links the checkbox back to its item.
 */
package com.pelbelor.xxxx.aphone.qiaokao.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.qiaokao.entity.WebWordInfo;

import java.util.ArrayList;
import java.util.List;

public class UnitWordsPracticeAdapter extends BaseQuickAdapter<WebWordInfo, BaseViewHolder> {
    private List<WebWordInfo> words = new ArrayList<>();

    public UnitWordsPracticeAdapter(int layoutResId, @Nullable List<WebWordInfo> data) {
        super(layoutResId, data);
    }

    public void selectAll(boolean checked) {
        for (WebWordInfo word : getData()) {
            word.checked = checked;
        }
        notifyDataSetChanged();

    }

    /**
     * Only words whose if_importance is 1 take the given value; every other word is unchecked
     * either way, so calling this with false clears the whole list.
     */
    public void selectImportant(boolean checked) {
        for (WebWordInfo word : getData()) {
            if (word.if_importance == 1) {
                word.checked = checked;
            } else {
                word.checked = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, WebWordInfo item) {
        helper.setText(R.id.tv_learn_eng_unit_word, item.english_text);
        List<WebWordInfo.EnWordMeaningEnListBean> enWordMeaningEnList = item.en_word_meaning_en_list;
        // Only the first meaning is shown; a null or empty list sets the explanation to an empty
        // string, so a recycled row does not keep the previous word's text.
        if (enWordMeaningEnList != null && enWordMeaningEnList.size() > 0) {
            helper.setText(R.id.tv_learn_eng_unit_word_explanation, item.en_word_meaning_en_list.get(0).meaning);
        } else {
            helper.setText(R.id.tv_learn_eng_unit_word_explanation, "");
        }
        if (TextUtils.isEmpty(item.audio_url)) {
            helper.setVisible(R.id.img_learn_eng_unit_voice, false);
        } else {
            helper.setVisible(R.id.img_learn_eng_unit_voice, true);
        }
        // Clicks on the voice icon go to the adapter's child-click listener and are not handled in
        // this adapter.
        helper.addOnClickListener(R.id.img_learn_eng_unit_voice);
        CheckBox mCbWord = helper.getView(R.id.cb_learn_word);
        // The old listener is removed first because this view may be recycled from another row,
        // and setChecked would otherwise write into that row's item.
        mCbWord.setOnCheckedChangeListener(null);

        if (item.checked) {
            mCbWord.setChecked(true);
        } else {
            mCbWord.setChecked(false);

        }
        mCbWord.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                item.checked = true;
            } else {
                item.checked = false;
            }
        });
    }

    public List<WebWordInfo> getWords() {
        return words;
    }
}
