/*
 * Shows the units of the user's English course as a vertical list with per-unit progress, and
 * opens a unit for study when one is tapped. onCreateView calls initViews first, which builds the
 * adapter over the units list, and then initData, which loads the English book and the cached
 * course id. On each onResume where a book was found, request 790 is sent for that course id, and
 * onSuccess refills units in place and refreshes the list. Back and words-book taps route through
 * onClick.
 */
package com.pelbelor.xxxx.aphone.english.fragment.study;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.OwnApplicationLike;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.databinding.ReciteWordsFragmentUiStyleTwoBinding;
import com.pelbelor.xxxx.aphone.english.activity.study.ReciteUnitActivity;
import com.pelbelor.xxxx.aphone.english.activity.study.WordsBookActivity;
import com.pelbelor.xxxx.aphone.english.entity.course.CourseEntity;
import com.pelbelor.xxxx.aphone.english.entity.words.ReciteUnitEntity;
import com.pelbelor.xxxx.aphone.entity.NewUserBookInfoEntity;
import com.pelbelor.xxxx.aphone.entity.SubjectEnum;
import com.pelbelor.xxxx.aphone.util.CacheUtils;

import java.util.ArrayList;
import java.util.List;

import zhl.common.base.BaseFragment;
import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestFactory;
import zhl.common.request.RequestInfo;

public class ReciteWordsUIStyleTwoFragment extends BaseFragment implements RequestCallback {
    private ReciteWordsFragmentUiStyleTwoBinding binding;
    private View rootView;

    private RvUnitAdapter adapter;

    private NewUserBookInfoEntity bookInfo;
    private CourseEntity course;
    private int courseId;
    private int period;

    private int pageSize = 10;
    /**
     * Backing list handed to the adapter in initViews; onSuccess clears and refills this same list
     * rather than replacing it, then calls notifyDataSetChanged.
     */
    private List<ReciteUnitEntity> units = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.ll_words_book:
            case R.id.tv_words_book:
                WordsBookActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.recite_words_fragment_ui_style_two, container, false);
        rootView = binding.getRoot();

        initViews();
        initData();

        return rootView;
    }

    @Override
    public void onFailure(RequestInfo requestInfo, String message) {
        dismissProgress();
        showToast(message);
    }

    @Override
    public void onResume() {
        super.onResume();

        // bookInfo is null only when initData found no English book, and in that case the activity
        // is already finishing. Otherwise the catalog is reloaded on every resume, including each
        // return from a unit or the words book.
        if (bookInfo != null) {
            requestCatalog(courseId);
        }
    }

    @Override
    public void onSuccess(RequestInfo requestInfo, AbsResult result) {
        dismissProgress();

        if (result.getR()) {
            switch (requestInfo.getRequestId()) {
                case 790:
                    // Cleared first, so a response with null or empty catalogs leaves an empty
                    // list rather than the previous units.
                    units.clear();

                    course = (CourseEntity) result.getT();
                    if (course.catalogs != null && course.catalogs.size() > 0) {
                        // courseId takes the returned book_id only when catalogs are present;
                        // otherwise it keeps the cached value that the request used.
                        courseId = course.book_id;
                        units.addAll(course.catalogs);
                    }
                    adapter.notifyDataSetChanged();

                    break;
            }
        } else {
            showToast(result.getMsg());
        }
    }

    @Override
    public void initViews() {
        binding.ivBack.setOnClickListener(this);

        binding.llWordsBook.setOnClickListener(this);
        binding.tvWordsBook.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        binding.rvUnit.setLayoutManager(manager);

        adapter = new RvUnitAdapter(units);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ReciteUnitEntity data = (ReciteUnitEntity) adapter.getItem(position);

                // The unit opens with courseId as it stands at tap time, which after a non-empty
                // load is the returned book_id.
                ReciteUnitActivity.start(getActivity(), data, courseId);
            }
        });

        binding.rvUnit.setAdapter(adapter);
    }

    @Override
    public void initData() {
        bookInfo = OwnApplicationLike.getBook(SubjectEnum.ENGLISH.getSubjectId());
        // The key is the fixed prefix, the user id, "," and the English subject id, so each user
        // and subject has its own course id; a missing entry falls back to 0.
        Integer localId = CacheUtils.getInteger("getSubjectCourseIdCacheKey" + OwnApplicationLike.getUserInfo().user_id + "," + SubjectEnum.ENGLISH.getSubjectId(), 0);
        if (localId != null) {
            courseId = localId.intValue();
        } else {
            courseId = 0;
        }
        period = OwnApplicationLike.getUserInfo().period;

        // With no English book there is nothing to load; bookInfo stays null, so onResume also
        // skips the request.
        if (bookInfo == null) {
            getActivity().finish();
        }
    }

    private void requestCatalog(int courseId) {
        showProgress();
        // The progress indicator shown here is dismissed in both onSuccess and onFailure.
        sendRequest(RequestFactory.createRequest(790, courseId), this);
    }

    public static ReciteWordsUIStyleTwoFragment newInstance() {
        return new ReciteWordsUIStyleTwoFragment();
    }

    public class RvUnitAdapter extends BaseQuickAdapter<ReciteUnitEntity, BaseViewHolder> {

        public RvUnitAdapter(@Nullable List<ReciteUnitEntity> data) {
            super(R.layout.rv_unit_item_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ReciteUnitEntity item) {
            helper.setText(R.id.tv_unit_name, item.catalog_en_text);

            // The finished tag shows when learned equals total; otherwise the studying tag shows
            // only when if_last_learning == 1, and other unfinished units get neither tag.
            boolean showFinishTag = true;
            boolean showStudyingTag = false;

            if (item.word_learning_count != item.word_total_count) {
                showFinishTag = false;
                if (item.if_last_learning == 1) {
                    showStudyingTag = true;
                }
            }

            helper.setVisible(R.id.iv_tag_finish, showFinishTag);
            helper.setVisible(R.id.iv_tag_stydying, showStudyingTag);

            ProgressBar pb = helper.getView(R.id.pb_study);
            // Float division keeps the fraction, where int division would truncate to 0. For
            // example, 3 of 12 learned gives 0.25 * 100 = 25. With a total of 0 and nothing
            // learned, 0/0 is NaN and Math.round returns 0.
            pb.setProgress(Math.round((item.word_learning_count / (float) item.word_total_count)*100));

            helper.setText(R.id.tv_progress, item.word_learning_count + "/" + item.word_total_count);
        }
    }

}
