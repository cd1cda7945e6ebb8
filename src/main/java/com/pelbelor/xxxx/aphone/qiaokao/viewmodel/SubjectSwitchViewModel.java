/*
 * Loads the subject list for a page into one shared LiveData, subjectList. switchSubjects picks a
 * source by pageId and switchSubjectsFiltered asks for a list narrowed by volume; every path ends
 * by posting a List of SubjectEntity, converting paper subjects first. Because all three requests
 * write to the same field, whichever response arrives last is what observers see, regardless of
 * call order. Failures and rejected results go to messageData as error Resources and leave the
 * list unchanged.
 */
package com.pelbelor.xxxx.aphone.qiaokao.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.viewmodel.BaseViewModel;
import com.pelbelor.xxxx.aphone.common.viewmodel.Resource;
import com.pelbelor.xxxx.aphone.qiaokao.entity.PaperSubjectEntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.SubjectEntity;
import com.pelbelor.xxxx.aphone.qiaokao.poc.PaperSubjectRequest;
import com.pelbelor.xxxx.aphone.qiaokao.poc.SubjectListRequest;

import java.util.ArrayList;
import java.util.List;

import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestInfo;

public class SubjectSwitchViewModel extends BaseViewModel {

    /**
     * Private, and reached only through the two switch methods, which each start a request before
     * returning it.
     */
    private MutableLiveData<List<SubjectEntity>> subjectList = new MutableLiveData<>();


    private void requestSubjectsFiltered(int pageId, int volume) {
        executeWithCallback(new SubjectListRequest().buildFiltered(pageId, volume), new RequestCallback() {
            @Override
            public void onFailure(RequestInfo requestInfo, String errMsg) {
                messageData.postValue(Resource.error(errMsg, null));
            }

            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                if (result.getR()) {
                    List<SubjectEntity> list = (List<SubjectEntity>) result.getT();
                    // postValue lets this callback run on any thread; posts that land before the
                    // main thread handles them collapse to the last one.
                    subjectList.postValue(list);
                } else {
                    messageData.postValue(Resource.error(result.getMsg(), null));
                }
            }
        });
    }

    private void requestPaperSubjects() {
        executeWithCallback(new PaperSubjectRequest().build(), new RequestCallback() {
            @Override
            public void onFailure(RequestInfo requestInfo, String errMsg) {
                messageData.postValue(Resource.error(errMsg, null));
            }

            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                if (result.getR()) {
                    List<PaperSubjectEntity> list = (List<PaperSubjectEntity>) result.getT();
                    // Paper subjects arrive in a different shape: id becomes subject and name
                    // becomes subject_name, keeping order, and an empty response still posts an
                    // empty list.
                    List<SubjectEntity> list2 = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        SubjectEntity entity = new SubjectEntity();
                        entity.subject = list.get(i).id;
                        entity.subject_name = list.get(i).name;
                        list2.add(entity);
                    }
                    subjectList.postValue(list2);
                } else {
                    messageData.postValue(Resource.error(result.getMsg(), null));
                }
            }
        });
    }

    private void requestSubjects(int pageId) {
        executeWithCallback(new SubjectListRequest().build(pageId), new RequestCallback() {
            @Override
            public void onFailure(RequestInfo requestInfo, String errMsg) {
                messageData.postValue(Resource.error(errMsg, null));
            }

            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                if (result.getR()) {
                    List<SubjectEntity> list = (List<SubjectEntity>) result.getT();
                    subjectList.postValue(list);
                } else {
                    messageData.postValue(Resource.error(result.getMsg(), null));
                }
            }
        });
    }

    public MutableLiveData<List<SubjectEntity>> switchSubjects(int pageId) {
        // pageId 3 alone switches to the paper-subject request; any other value, including 0 or a
        // negative one, goes to the ordinary subject request.
        if(pageId == 3) {
            requestPaperSubjects();
        }else {
            requestSubjects(pageId);
        }
        return subjectList;
    }

    /**
     * Returns the same LiveData as switchSubjects, so a filtered load replaces whatever an
     * unfiltered one published.
     */
    public MutableLiveData<List<SubjectEntity>> switchSubjectsFiltered(int pageId, int volume) {
        requestSubjectsFiltered(pageId, volume);
        return subjectList;
    }

}
