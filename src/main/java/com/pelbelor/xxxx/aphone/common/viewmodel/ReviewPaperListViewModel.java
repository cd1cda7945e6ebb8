/*
 * Loads a list of review papers and submits chosen paper ids, publishing the list to paperListData
 * and the submit outcome to submitResultData. Both calls run on the io scheduler and deliver on
 * the main thread, where setValue is used. Load failures go to messageData through postError,
 * while submit failures become a Resource error with false data.
 */
package com.pelbelor.xxxx.aphone.common.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.entity.ReqPaperList;
import com.pelbelor.xxxx.aphone.common.entity.ReviewPaperItem;
import com.pelbelor.xxxx.aphone.common.poc.PaperListRequest;
import com.pelbelor.xxxx.aphone.common.poc.SubmitPapersRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ReviewPaperListViewModel extends BaseViewModel {
    public MutableLiveData<List<ReviewPaperItem>> paperListData = new MutableLiveData<>();
    public MutableLiveData<Resource<Boolean>> submitResultData = new MutableLiveData<>();

    public void submitPapers(List<Integer> paperIds) {
        subscribeOnIoObserveMain(new SubmitPapersRequest().build(paperIds)).subscribe(result -> {
            boolean isSuccess = result.getR();
            if (isSuccess)
                submitResultData.setValue(Resource.success(true));
            else
                submitResultData.setValue(Resource.error(result.getMsg(), false));
        }, e -> submitResultData.setValue(Resource.error(e.getMessage(), false)));
    }

    public void loadPaperList(ReqPaperList reqPaperList) {
        subscribeOnIoObserveMain(new PaperListRequest().build(reqPaperList)).subscribe(result -> {
            if (result.getR()) {
                paperListData.setValue((List<ReviewPaperItem>) result.getT());
            } else {
                postError(result.getMsg());
            }
        }, e -> postError(e.getMessage()));
    }

    // Randomly returns either ten empty items or an empty list
    private List<ReviewPaperItem> createMockPapers() {
        List<ReviewPaperItem> result = new ArrayList<>();
        // nextInt(10) yields 0 to 9, and the five even values 0, 2, 4, 6 and 8 take the branch, so
        // about half of the calls produce ten items.
        if (new Random().nextInt(10) % 2 == 0) {
            for (int i = 0; i < 10; i++) {
                result.add(new ReviewPaperItem());
            }
        }
        return result;
    }
}
