/*
 * Requests the word list for one unit and exposes it through one LiveData that every fetch call
 * reuses. fetchEnwordList starts the request and returns the LiveData at once. The list arrives
 * later on success, while failures and rejected results go to messageData as an error Resource
 * instead.
 */
package com.pelbelor.xxxx.aphone.qiaokao.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.viewmodel.BaseViewModel;
import com.pelbelor.xxxx.aphone.common.viewmodel.Resource;
import com.pelbelor.xxxx.aphone.qiaokao.entity.EnwordEntity;
import com.pelbelor.xxxx.aphone.qiaokao.poc.EnwordListRequest;

import java.util.List;

import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestInfo;

public class GetEnwordListViewModel extends BaseViewModel {

    private MutableLiveData<List<EnwordEntity>> enwordList = new MutableLiveData<>();

    private void loadEnwordList(int unitId) {
        executeWithCallback(new EnwordListRequest().build(unitId), new RequestCallback() {
            @Override
            public void onFailure(RequestInfo requestInfo, String errMsg) {
                messageData.postValue(Resource.error(errMsg, null));
            }

            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                if (result.getR()) {
                    List<EnwordEntity> list = (List<EnwordEntity>) result.getT();
                    // postValue may be called from any thread, and if several posts land before
                    // the main thread handles them, observers see only the last list.
                    enwordList.postValue(list);
                } else {
                    messageData.postValue(Resource.error(result.getMsg(), null));
                }
            }
        });
    }

    public MutableLiveData<List<EnwordEntity>> fetchEnwordList(int unitId) {
        loadEnwordList(unitId);
        return enwordList;
    }
}
