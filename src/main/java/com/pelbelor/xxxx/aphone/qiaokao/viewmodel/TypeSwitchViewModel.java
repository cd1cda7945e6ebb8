/*
 * Supplies the option lists for a type switcher: two fixed lists built locally and two lists
 * loaded from the server and converted to TypeEntity. Each public getter rebuilds or reloads its
 * list and returns the matching LiveData, which stays the same instance across calls. The fixed
 * lists are set synchronously, so they hold a value as soon as the getter returns; the loaded ones
 * fill in later, and their failures go to messageData.
 */
package com.pelbelor.xxxx.aphone.qiaokao.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.viewmodel.BaseViewModel;
import com.pelbelor.xxxx.aphone.common.viewmodel.Resource;
import com.pelbelor.xxxx.aphone.qiaokao.entity.BookTypeEntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.PaperAreaTypeEntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.PaperTypeEntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.TypeEntity;
import com.pelbelor.xxxx.aphone.qiaokao.poc.AreaTypeRequest;
import com.pelbelor.xxxx.aphone.qiaokao.poc.PaperTypeRequest;

import java.util.ArrayList;
import java.util.List;

import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestInfo;

public class TypeSwitchViewModel extends BaseViewModel {

    private MutableLiveData<List<TypeEntity>> typeList = new MutableLiveData<>();

    private MutableLiveData<List<BookTypeEntity>> bookTypeList = new MutableLiveData<>();

    private MutableLiveData<List<TypeEntity>> paperTypeList = new MutableLiveData<>();

    private MutableLiveData<List<TypeEntity>> areaTypeList = new MutableLiveData<>();

    /**
     * Book type ids are 0, 2 and 3, with 0 as the catch-all first entry; no entry has id 1.
     */
    private void buildBookTypes(){
        List<BookTypeEntity> list = new ArrayList<>();
        list.add(new BookTypeEntity(0,"全部类型"));
        list.add(new BookTypeEntity(2,"教辅"));
        list.add(new BookTypeEntity(3,"套卷"));
        bookTypeList.setValue(list);
    }
    public void loadAreaTypes() {
        executeWithCallback(new AreaTypeRequest().build(), new RequestCallback() {
            @Override
            public void onFailure(RequestInfo requestInfo, String errMsg) {
                messageData.postValue(Resource.error(errMsg, null));
            }

            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                if(result.getR()){
                    // Area entries get no server id: type is the position in the response, so the
                    // third province gets type 2, and the real identifier travels in
                    // province_code. Reordering the response therefore changes the type values.
                    List<PaperAreaTypeEntity> list = (List<PaperAreaTypeEntity>)result.getT();
                    List<TypeEntity> list2 = new ArrayList<>();
                    for(int i = 0; i < list.size(); i++) {
                        TypeEntity entity1 = new TypeEntity();
                        entity1.type = i;
                        entity1.province_code = list.get(i).province_code;
                        entity1.typeName = list.get(i).province_name;
                        list2.add(entity1);
                    }
                    // setValue requires the main thread, unlike the postValue used for errors
                    // here, so this callback must run there.
                    areaTypeList.setValue(list2);
                }else {
                    messageData.postValue(Resource.error(result.getMsg(), null));
                }
            }
        });
    }

      public void loadPaperTypes(){
        executeWithCallback(new PaperTypeRequest().build(), new RequestCallback() {
            @Override
            public void onFailure(RequestInfo requestInfo, String errMsg) {
                messageData.postValue(Resource.error(errMsg, null));
            }

            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                if(result.getR()){
                    List<PaperTypeEntity> list = (List<PaperTypeEntity>)result.getT();
                    List<TypeEntity> list2 = new ArrayList<>();
                    for(int i = 0; i < list.size(); i++) {
                        TypeEntity entity1 = new TypeEntity();
                        // Paper types, unlike area types, keep the server's id as type.
                        entity1.type = list.get(i).id;
                        entity1.typeName = list.get(i).name;
                        list2.add(entity1);
                    }
                    paperTypeList.setValue(list2);
                }else {
                    messageData.postValue(Resource.error(result.getMsg(), null));
                }
            }
        });
    }

    /**
     * Five fixed entries with ids 0 to 4 in order, 0 being the catch-all; public, so callers may
     * rebuild without going through getTypes.
     */
    public void buildTypes() {
        List<TypeEntity> volumeList = new ArrayList<>();
        volumeList.add(new TypeEntity(0, "全部类别"));
        volumeList.add(new TypeEntity(1, "春季"));
        volumeList.add(new TypeEntity(2, "秋季"));
        volumeList.add(new TypeEntity(3, "寒假"));
        volumeList.add(new TypeEntity(4, "暑假"));
        typeList.setValue(volumeList);
    }

    /**
     * Each call builds and sets a fresh list, so observers receive a new value even when nothing
     * has changed.
     */
    public MutableLiveData<List<BookTypeEntity>> getBookTypes() {
        buildBookTypes();
        return bookTypeList;
    }

    public MutableLiveData<List<TypeEntity>> getTypes(){
        buildTypes();
        return typeList;
    }
    public MutableLiveData<List<TypeEntity>>  getAreaTypes(){
        loadAreaTypes();
        return areaTypeList;
    }
    public MutableLiveData<List<TypeEntity>>  getPaperTypes(){
        loadPaperTypes();
        return paperTypeList;
    }
}
