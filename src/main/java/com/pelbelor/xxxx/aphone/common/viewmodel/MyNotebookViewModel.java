/*
 * Sends a list of word ids for removal and reports the outcome on two separate, lazily created
 * LiveData streams instead of on messageData.
 */
package com.pelbelor.xxxx.aphone.common.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.poc.words.RemoveWordsRequest;

import java.util.List;

public class MyNotebookViewModel extends BaseViewModel{

    private MutableLiveData<Resource<String>> successData;
    private MutableLiveData<Resource<String>> errorData;


    /**
     * Success sets a fixed message on getSuccessData(). A false getR() or a thrown error sets an
     * error with null data on getErrorData().
     */
    public void removeWords(List<String> ids){
        subscribeOnIoObserveMain(new RemoveWordsRequest().build(ids)).subscribe(result -> {

            if (result.getR()) {
                getSuccessData().setValue(Resource.success("移除成功"));
            } else {
                getErrorData().setValue(Resource.error(result.getMsg(), null));
            }

        }, throwable -> getErrorData().setValue(Resource.error(throwable.getMessage(), null)));
    }

    /**
     * Created on the first call; later calls return the same instance.
     */
    public MutableLiveData<Resource<String>> getErrorData() {
        if (errorData == null) {
            errorData = new MutableLiveData<>();
        }
        return errorData;
    }

    public MutableLiveData<Resource<String>> getSuccessData() {
        if (successData == null) {
            successData = new MutableLiveData<>();
        }
        return successData;
    }
}
