/*
 * Loads one model's details by id into modelInfo; a rejected result or a thrown error goes to
 * postError and leaves modelInfo unchanged.
 */
package com.pelbelor.xxxx.aphone.qiaokao.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.viewmodel.BaseViewModel;
import com.pelbelor.xxxx.aphone.qiaokao.entity.ModelInfoEntity;
import com.pelbelor.xxxx.aphone.qiaokao.poc.ModelInfoRequest;

public class ModelInfoViewModel extends BaseViewModel {

    public MutableLiveData<ModelInfoEntity> modelInfo = new MutableLiveData<>();

    public void loadModelInfo(int model_id) {
        subscribeOnIoObserveMain(new ModelInfoRequest().build(model_id)).subscribe(mResult -> {
            if (mResult.getR()) {
                ModelInfoEntity mInfo = (ModelInfoEntity) mResult.getT();
                // setValue needs the main thread, so the success consumer must be delivered there.
                modelInfo.setValue(mInfo);
            } else {
                postError(mResult.getMsg());
            }
        }, e -> {
            postError(e.getMessage());
        });

    }
}
