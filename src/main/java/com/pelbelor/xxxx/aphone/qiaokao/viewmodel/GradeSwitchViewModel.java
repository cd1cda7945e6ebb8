/*
 * Loads grade-level data into three LiveData fields: English volumes through fetchVolumes, and
 * grade periods plus paper volumes through loadPeriodsAndPapers. Each request writes only to its
 * own field, so callers observe the field they need and start the matching load. Failed or
 * rejected requests report through postError for volumes and messageData for the other two, and
 * leave the target field unchanged.
 */
package com.pelbelor.xxxx.aphone.qiaokao.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.entity.GradePeriodEntity;
import com.pelbelor.xxxx.aphone.common.poc.GradePeriodRequest;
import com.pelbelor.xxxx.aphone.common.viewmodel.BaseViewModel;
import com.pelbelor.xxxx.aphone.common.viewmodel.Resource;
import com.pelbelor.xxxx.aphone.entity.SubjectEnum;
import com.pelbelor.xxxx.aphone.qiaokao.entity.PaperVolumeEntity;
import com.pelbelor.xxxx.aphone.qiaokao.poc.PaperVolumeRequest;
import com.pelbelor.xxxx.aphone.entity.GradeVolumeEntity;
import com.pelbelor.xxxx.aphone.summer.poc.GradeVolumeRequest;

import java.util.List;

import io.reactivex.functions.Consumer;

import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestInfo;

public class GradeSwitchViewModel extends BaseViewModel {


    MutableLiveData<List<GradeVolumeEntity>> volumeList = new MutableLiveData<>();
    public MutableLiveData<List<GradePeriodEntity>> periodList = new MutableLiveData<>();
    public MutableLiveData<List<PaperVolumeEntity>> paperVolumeList = new MutableLiveData<>();

    private void requestVolumes() {
        // The subject id is fixed to English, so every call loads the same volume list again, and
        // the result replaces the previous value.
        requestWithCache(new GradeVolumeRequest().build(SubjectEnum.ENGLISH.getSubjectId()))
                .subscribe(new Consumer<AbsResult>() {
                    @Override
                    public void accept(AbsResult absResult) throws Exception {
                        List<GradeVolumeEntity> list = (List<GradeVolumeEntity>) absResult.getT();
                        // setValue, unlike postValue, must run on the main thread, so this
                        // consumer relies on results being delivered there.
                        volumeList.setValue(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        postError(throwable.getMessage());
                    }
                });
    }
    // 请求学段和试卷分册
    public void loadPeriodsAndPapers(){
        // The two requests are sent back to back and run independently: neither waits for the
        // other, either may finish first, and a failure in one does not stop the other from
        // publishing.
        executeWithCallback(new GradePeriodRequest().build(19,2,0), new RequestCallback() {
            @Override
            public void onFailure(RequestInfo requestInfo, String errMsg) {
                messageData.postValue(Resource.error(errMsg, null));
            }

            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                if(result.getR()) {
                    List<GradePeriodEntity> list = (List<GradePeriodEntity>)(result.getT());
                    periodList.setValue(list);
                }else{
                    messageData.postValue(Resource.error(result.getMsg(), null));
                }
            }
        });
        executeWithCallback(new PaperVolumeRequest().build(), new RequestCallback() {
            @Override
            public void onFailure(RequestInfo requestInfo, String errMsg) {
                messageData.postValue(Resource.error(errMsg, null));
            }

            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                if(result.getR()) {
                    List<PaperVolumeEntity> list = (List<PaperVolumeEntity>)(result.getT());
                    paperVolumeList.setValue(list);
                }else{
                    messageData.postValue(Resource.error(result.getMsg(), null));
                }
            }
        });

    }
    /**
     * Starts a new load on each call and returns the same LiveData instance, so an observer
     * attached once receives every reload.
     */
    public MutableLiveData<List<GradeVolumeEntity>> fetchVolumes() {
        requestVolumes();
        return volumeList;
    }


}
