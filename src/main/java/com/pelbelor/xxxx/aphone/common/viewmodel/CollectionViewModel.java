/*
 * Adds or removes a collected item on the server and reports the outcome as a Resource on one of
 * two LiveData streams. Both requests run on the io scheduler and deliver on the main thread, so
 * results are written with setValue. A result whose getR() is false becomes an error with the
 * server's message, and a thrown error becomes one with the exception's message.
 */
package com.pelbelor.xxxx.aphone.common.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.entity.words.ReqCancelCollection;
import com.pelbelor.xxxx.aphone.common.entity.words.ReqCollection;
import com.pelbelor.xxxx.aphone.common.entity.words.RspCollection;
import com.pelbelor.xxxx.aphone.common.poc.words.CancelCollectionRequest;
import com.pelbelor.xxxx.aphone.common.poc.words.CollectionRequest;

public class CollectionViewModel extends BaseViewModel{
    public MutableLiveData<Resource<Boolean>> cancelCollectionData = new MutableLiveData<>();
    public MutableLiveData<Resource<RspCollection>> collectionData = new MutableLiveData<>();

    public void cancelCollection(ReqCancelCollection reqCollection) {
        subscribeOnIoObserveMain(new CancelCollectionRequest().build(reqCollection))
                .subscribe(result -> {
                    boolean response = result.getR();
                    if (response) {
                        // Success carries true and both error paths carry false.
                        cancelCollectionData.setValue(Resource.success(true));
                    } else {
                        cancelCollectionData.setValue(Resource.error(result.getMsg(), false));
                    }
                }, e -> cancelCollectionData.setValue(Resource.error(e.getMessage(), false)));
    }

    public void collect(ReqCollection reqCollection) {
        subscribeOnIoObserveMain(new CollectionRequest().build(reqCollection))
                .subscribe(result -> {
                    boolean response = result.getR();
                    if (response) {
                        // On success the response body is cast to RspCollection and passed on as
                        // the Resource data; both error paths carry null data.
                        RspCollection data = (RspCollection) result.getT();
                        collectionData.setValue(Resource.success(data));
                    } else {
                        collectionData.setValue(Resource.error(result.getMsg(), null));
                    }
                }, e -> collectionData.setValue(Resource.error(e.getMessage(), null)));
    }
}
