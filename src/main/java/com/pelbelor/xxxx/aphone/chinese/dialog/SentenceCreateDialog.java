/*
 * Presents sentence writing as a full-screen dialog. A SentenceQuestionEntity from the arguments
 * supplies the questions, and each question gets one pager page, one tab icon and a line
 * describing the reward. initData checks the arguments and closes the dialog with a toast when
 * there is nothing to show. showNextPage advances the pager and colours the tabs up to the current
 * page. Tapping the top area or the empty space plays the host activity's key sound and closes the
 * dialog.
 */
package com.pelbelor.xxxx.aphone.chinese.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.chinese.activity.sentences.BaseSentencesActivity;
import com.pelbelor.xxxx.aphone.chinese.entity.SentenceQuestionEntity;
import com.pelbelor.xxxx.aphone.chinese.entity.SentenceQuestionListEntity;
import com.pelbelor.xxxx.aphone.chinese.fragment.SentencesCreateFragment;
import com.pelbelor.xxxx.aphone.common.dialog.DialogViewHolder;
import com.pelbelor.xxxx.aphone.common.fragment.BaseNoTitileDialogFragment;
import com.pelbelor.xxxx.aphone.ui.chinese.NoScrollViewPager;
import com.pelbelor.xxxx.aphone.util.EventReporter;

import java.util.List;

//句子创作dialog
public class SentenceCreateDialog extends BaseNoTitileDialogFragment implements View.OnClickListener {

    private static final String KEY_QUESTION_LIST = "question_list";

    private List<SentenceQuestionListEntity> questionList;

    @BindView(R.id.fl_top)
    FrameLayout flTop;

    @BindView(R.id.tv_disc)
    TextView tvDisc;

    @BindView(R.id.vp_create_sentence)
    NoScrollViewPager vpCreateSentence;

    @BindView(R.id.empty_space)
    View emptySpace;

    @BindView(R.id.ll_tab_icon)
    LinearLayout llTabIcon;

    @BindView(R.id.view_top)
    ImageView viewTop;

    private Unbinder unbinder;

    private SentencePagerAdapter pagerAdapter;

    private SentenceQuestionEntity questionEntity;

    /**
     * The entity travels as a Parcelable argument, so, unlike plain fields, it is still there
     * after the fragment is recreated. It is stored under KEY_QUESTION_LIST even though it is the
     * whole entity and not only the list.
     */
    public static SentenceCreateDialog newInstance(SentenceQuestionEntity questionEntity) {
        SentenceCreateDialog dialog = new SentenceCreateDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_QUESTION_LIST, questionEntity);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int intLayoutId() {
        return R.layout.sentence_create_dialog;
    }

    @Override
    public void initViews(DialogViewHolder holder, BaseNoTitileDialogFragment dialog) {
        // Views must be bound before the listeners are set and before initData uses llTabIcon,
        // tvDisc and the pager.
        unbinder = ButterKnife.bind(this, holder.getRootView());
        emptySpace.setOnClickListener(this);
        flTop.setOnClickListener(this);
        initData();
    }

    private void playKeySoundOnActivity() {
        // The host activity is cast to BaseSentencesActivity. When the dialog has no activity, no
        // sound is played.
        BaseSentencesActivity baseSentencesActivity = (BaseSentencesActivity) getActivity();
        if (baseSentencesActivity != null) {
            baseSentencesActivity.playKeySound();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_top:
            case R.id.empty_space:
                playKeySoundOnActivity();
                dismissAllowingStateLoss();
                break;
        }
    }

    private void initData() {
        // Missing arguments, a missing entity and an empty or null question list all end the same
        // way: a toast and a dismiss, with no pager set up.
        if (getArguments() == null) {
            showToast("没有可创作的句子哦!");
            dismissAllowingStateLoss();
            return;
        }
        questionEntity = getArguments().getParcelable(KEY_QUESTION_LIST);
        if (null == questionEntity) {
            showToast("没有可创作的句子哦!");
            dismissAllowingStateLoss();
            return;
        }
        questionList = questionEntity.question_list;
        if (questionList == null || questionList.size() <= 0) {
            showToast("没有可创作的句子哦!");
            dismissAllowingStateLoss();
            return;
        }
        llTabIcon.removeAllViews();
        //初始化 包括内容、icon
        for (int i = 0; i < questionList.size(); i++) {
            // There is one tab icon per question, and only the first is lit yellow, so the tabs
            // start in step with page 0 of the pager.
            ImageView img = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.cn_create_tab, null, false);
            if (i == 0) {
                img.setImageResource(R.drawable.cn_create_tab_icon_yellow);
            } else {
                img.setImageResource(R.drawable.cn_create_tab_icon_gray);
            }
            llTabIcon.addView(img);
        }
        if (questionEntity.pine_cone > 0) {
            // With pine_cone above 0 the reward counts whole coins, since gold is divided by 100
            // in integer arithmetic. For example, gold 250 and 3 questions read
            // 完成3段句子，即可获得2个智慧币哦~~.
            tvDisc.setText("完成" + questionList.size() + "段句子，即可获得" + questionEntity.gold / 100 + "个智慧币哦~~");
        } else {
            tvDisc.setText("你真厉害！加油完成3段句子吧~~");
        }
        pagerAdapter = new SentencePagerAdapter(getChildFragmentManager());
        vpCreateSentence.setAdapter(pagerAdapter);
        // The count report is wrapped so that any exception it throws is printed and does not stop
        // the dialog from opening.
        try {
            EventReporter.reportSentenceCount(questionList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //下一页
    public void showNextPage() {
        // Moves forward one page unless already on the last. With 3 questions, page 1 goes to 2,
        // while page 2 stays put.
        int currentItem = vpCreateSentence.getCurrentItem();
        if (questionList != null && currentItem < questionList.size() - 1) {
            selectTab(++currentItem);
        }
    }

    private void selectTab(int currentItem) {
        if (questionList != null && questionList.size() > currentItem) {
            for (int i = 0; i < questionList.size(); i++) {
                ImageView childAt = (ImageView) llTabIcon.getChildAt(i);
                if (childAt != null) {
                    // Tabs up to and including the current page turn yellow and later ones gray,
                    // so the row shows progress. An index past the end of the list is ignored.
                    if (i <= currentItem) {
                        childAt.setImageResource(R.drawable.cn_create_tab_icon_yellow);
                    } else {
                        childAt.setImageResource(R.drawable.cn_create_tab_icon_gray);
                    }
                }
            }
            vpCreateSentence.setCurrentItem(currentItem);
        }
    }


    private class SentencePagerAdapter extends FragmentPagerAdapter {
        public SentencePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            if (questionList != null && questionList.size() > 0) {
                return questionList.size();
            }
            return 0;
        }

        @Override
        public Fragment getItem(int position) {
            SentenceQuestionListEntity item;
            if (questionList != null && questionList.size() > 0) {
                item = questionList.get(position);
                // Marks the final question as last and copies the entity's gold onto each question
                // handed to a page. These writes change the shared entities held in questionList.
                if (position == questionList.size() - 1) {
                    item.isLast = true;
                }
            } else {
                item = new SentenceQuestionListEntity();
            }
            item.gold = questionEntity.gold;
            return SentencesCreateFragment.newInstance(item);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }
    }

    @Override
    public void onStart() {
        // Full-screen mode is set before super.onStart runs.
        setFullScreen(true);
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings once the view is gone, and after that the bound view
        // fields must not be used.
        unbinder.unbind();
    }
}
