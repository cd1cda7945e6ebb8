/*
 * Shows one ranking list, by the week's sentence count or by the excellent rate, for the module
 * given to newInstance. onCreateView reads the arguments, sets up the list and starts load. load
 * shows progress, sends a request tagged with the fragment's hash code, and on reply either fills
 * the adapter or shows an error with a retry. onDestroyView cancels the requests that carry that
 * tag.
 */
package com.pelbelor.xxxx.aphone.chinese.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.chinese.entity.SentenceRankEntity;
import com.pelbelor.xxxx.aphone.chinese.poc.SentencesRankRequest;
import com.pelbelor.xxxx.aphone.ui.RequestLoadingView;

import java.util.List;

import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestExecutor;
import zhl.common.request.RequestInfo;

/**
 * One tab of the sentence ranking: the week's rank (rankType 0) or the excellent rate (1) of a
 * module, loaded from the server.
 */
public class SentencesRankFragment extends Fragment {
    /**
     * These keys are shared by newInstance and onCreateView. The rank type and module always come
     * from the arguments.
     */
    private static final String KEY_RANK_TYPE = "rank_type";
    private static final String KEY_MODULE = "module";

    /**
     * Kept as a field because the adapter reads it in convert to decide which value each row
     * shows.
     */
    private int rankType;
    private RankAdapter adapter;
    private RequestLoadingView loadingView;

    public static Fragment newInstance(int rankType, int module) {
        SentencesRankFragment fragment = new SentencesRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_RANK_TYPE, rankType);
        bundle.putInt(KEY_MODULE, module);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sentences_rank_fragment, container, false);
        // requireArguments throws if the fragment was created without newInstance.
        rankType = requireArguments().getInt(KEY_RANK_TYPE);
        int module = requireArguments().getInt(KEY_MODULE);
        RecyclerView list = root.findViewById(R.id.rv_rank);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RankAdapter();
        list.setAdapter(adapter);
        loadingView = root.findViewById(R.id.rl_loading);
        // Retry loads the same module again, showing progress first.
        loadingView.setOnRetryListener(() -> load(module));
        load(module);
        return root;
    }

    private void load(int module) {
        loadingView.showLoading("正在加载排行榜...");
        RequestInfo request = SentencesRankRequest.build(rankType, module);
        // Tagging the request with the hash code lets onDestroyView cancel it with cancelByTag.
        request.setTag(hashCode());
        RequestExecutor.execute(request, new RequestCallback() {
            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                // When r is false, the server's message is shown as an error and the list is left
                // as it was.
                if (!result.getR()) {
                    loadingView.showError(result.getMsg());
                    return;
                }
                // The result's t is cast to the list of rank rows the rank request returns.
                List<SentenceRankEntity> ranks = (List<SentenceRankEntity>) result.getT();
                adapter.setNewData(ranks);
                // The new list goes to showEmpty together with the text shown when there are no
                // ranks yet.
                loadingView.showEmpty(ranks, "暂时还没有排名哦~");
            }

            @Override
            public void onFailure(RequestInfo requestInfo, String message) {
                loadingView.showError(message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancels the requests that load tagged with this fragment's hash code before the view is
        // torn down.
        RequestExecutor.cancelByTag(hashCode());
        super.onDestroyView();
    }

    /**
     * An inner (non-static) class, so that convert can read the fragment's rankType.
     */
    private class RankAdapter extends BaseQuickAdapter<SentenceRankEntity, BaseViewHolder> {
        RankAdapter() {
            super(R.layout.sentences_rank_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, SentenceRankEntity item) {
            helper.setText(R.id.tv_rank, String.valueOf(item.rank));
            helper.setText(R.id.tv_name, item.user_name);
            // For rankType 1, an excellent_rate of 85 shows as "85%". For any other type, a
            // sentence_count of 12 shows as "12句".
            helper.setText(R.id.tv_value, rankType == 1 ? item.excellent_rate + "%" : item.sentence_count + "句");
        }
    }
}
