/*
 * Uploads one file described by ReqUploadFile and publishes the server's UploadRespEntity to
 * uploadData on the main thread; a false getR() or a thrown error goes to messageData through
 * postError.
 */
package com.pelbelor.xxxx.aphone.common.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.entity.ReqUploadFile;
import com.pelbelor.xxxx.aphone.common.poc.UploadFileRequest;
import com.pelbelor.xxxx.aphone.english.entity.dubbing.UploadRespEntity;

public class UploadViewModel extends BaseViewModel{

    public MutableLiveData<UploadRespEntity> uploadData = new MutableLiveData<>();

    public void uploadFile(ReqUploadFile uploadFile) {
        subscribeOnIoObserveMain(new UploadFileRequest().build(uploadFile)).subscribe(result -> {
            if (result.getR()) {
                uploadData.setValue((UploadRespEntity) result.getT());
            } else {
                postError(result.getMsg());
            }
        }, e -> postError(e.getMessage()));
    }
}
