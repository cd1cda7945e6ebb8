/*
 * Loads a coaching book's catalog and study progress for display. loadByType picks one of three
 * book requests by bind type, loadTeachingList fetches many books, and saveStudyRecord reports
 * progress. Each successful load copies the server's catalog into catalog_list_back, hands that
 * copy to CatalogUtils.backupCatalog, replaces catalog_list with the result of
 * CatalogUtils.processCatalog, and posts the book to teachingData or the list to teachingListData.
 * Failures, and results whose getR() is false, go to messageData through postError.
 * saveStudyRecord works on the book already held in teachingData and updates it in place once the
 * server accepts the record.
 */
package com.pelbelor.xxxx.aphone.common.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.entity.teach.LearnMenuEntity;
import com.pelbelor.xxxx.aphone.common.entity.teach.ReqStudyRecord;
import com.pelbelor.xxxx.aphone.common.entity.teach.RspDigitalTeaching;
import com.pelbelor.xxxx.aphone.common.poc.teach.DigitalTeachingRequest;
import com.pelbelor.xxxx.aphone.common.poc.teach.StudyRecordRequest;
import com.pelbelor.xxxx.aphone.common.poc.teach.TeachingBookRequest;
import com.pelbelor.xxxx.aphone.common.poc.teach.TeachingListRequest;
import com.pelbelor.xxxx.aphone.common.util.CatalogUtils;
import com.pelbelor.xxxx.aphone.qiaokao.poc.QiaokaoBookRequest;

import java.util.ArrayList;
import java.util.List;

import zhl.common.request.AbsResult;
import zhl.common.request.RequestCallback;
import zhl.common.request.RequestInfo;

public class CoachingBookViewModel extends BaseViewModel{
    /**
     * Current book. The single-book loads replace it, and saveStudyRecord edits and reposts the
     * same object.
     */
    public MutableLiveData<RspDigitalTeaching> teachingData = new MutableLiveData<>();
    /**
     * Books from loadTeachingList, each with its catalog processed the same way as a single book.
     */
    public MutableLiveData<List<RspDigitalTeaching>> teachingListData = new MutableLiveData<>();

    /**
     * Used for bind types 100 and 11; the response body is cast to RspDigitalTeaching.
     */
    private void loadDigitalBook(long bookId) {
        executeWithCallback(new DigitalTeachingRequest().build(bookId), new RequestCallback() {
            @Override
            public void onFailure(RequestInfo requestInfo, String message) {
                postError(message);
            }

            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                if (result.getR()) {
                    RspDigitalTeaching data = (RspDigitalTeaching) result.getT();

                    if(data.catalog_list != null){
                        // The copy is taken before processCatalog replaces catalog_list, so
                        // catalog_list_back keeps the entries the server sent. The ArrayList copy
                        // constructor copies references only, so both lists start out holding the
                        // same entry objects.
                        data.catalog_list_back = new ArrayList<>(data.catalog_list);
                        CatalogUtils.backupCatalog(data.catalog_list_back, null);
                        data.catalog_list = CatalogUtils.processCatalog(data.catalog_list);

                    }
                    // A null catalog_list skips all processing, and the book is posted with
                    // catalog_list_back left as the server sent it.
                    teachingData.postValue(data);
                } else {
                    postError(result.getMsg());
                }
            }
        });
    }

    /**
     * Used for bind type 9. The response is handled exactly like in loadDigitalBook, including the
     * catalog backup and processing.
     */
    private void loadQiaokaoBook(long bookId){
        executeWithCallback(new QiaokaoBookRequest().build(bookId), new RequestCallback() {
            @Override
            public void onFailure(RequestInfo requestInfo, String message) {
                postError(message);
            }

            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                if (result.getR()) {
                    RspDigitalTeaching data = (RspDigitalTeaching) result.getT();

                    if(data.catalog_list != null){
                        data.catalog_list_back = new ArrayList<>(data.catalog_list);
                        CatalogUtils.backupCatalog(data.catalog_list_back, null);
                        data.catalog_list = CatalogUtils.processCatalog(data.catalog_list);

                    }
                    teachingData.postValue(data);
                } else {
                    postError(result.getMsg());
                }
            }
        });
    }
    
    /**
     * Used for bind type 12, with the same response handling as the other single-book loads.
     */
    private void loadTeachingBook(long bookId){
        executeWithCallback(new TeachingBookRequest().build(bookId), new RequestCallback() {
            @Override
            public void onFailure(RequestInfo requestInfo, String message) {
                postError(message);
            }

            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                if (result.getR()) {
                    RspDigitalTeaching data = (RspDigitalTeaching) result.getT();
                    if(data.catalog_list != null){
                        data.catalog_list_back = new ArrayList<>(data.catalog_list);
                        CatalogUtils.backupCatalog(data.catalog_list_back, null);
                        data.catalog_list = CatalogUtils.processCatalog(data.catalog_list);

                    }
                    teachingData.postValue(data);
                } else {
                    postError(result.getMsg());
                }
            }
        });
    }

    /**
     * Every book in the returned list gets the same catalog backup and processing as a single
     * book, and then the whole list is posted once.
     */
    public void loadTeachingList(int businessType) {
        executeWithCallback(new TeachingListRequest().build(businessType), new RequestCallback() {
            @Override
            public void onFailure(RequestInfo requestInfo, String message) {
                postError(message);
            }

            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                if (result.getR()) {
                    List<RspDigitalTeaching> data = (List<RspDigitalTeaching>) result.getT();
                    for (RspDigitalTeaching data1 : data) {
                        if(data1.catalog_list != null){
                            data1.catalog_list_back = new ArrayList<>(data1.catalog_list);
                            CatalogUtils.backupCatalog(data1.catalog_list_back, null);
                            data1.catalog_list = CatalogUtils.processCatalog(data1.catalog_list);
                        }
                    }
                    teachingListData.postValue(data);
                } else {
                    postError(result.getMsg());
                }
            }
        });
    }

    /**
     * Dispatches on bindType: 100 and 11 go to loadDigitalBook, 12 to loadTeachingBook and 9 to
     * loadQiaokaoBook. For example, loadByType(12, 345) sends TeachingBookRequest for resource
     * 345. Any other bindType sends no request and posts nothing.
     */
    public void loadByType(int bindType, long resourceId) {
        switch (bindType) {
            case 100:
            case 11:
                loadDigitalBook(resourceId);
                break;
            case 12:
                loadTeachingBook(resourceId);
                break;
            //巧考
            case 9:
                loadQiaokaoBook(resourceId);
                break;
        }
    }

    /**
     * Sends the study record and, only on success, copies it into the loaded book so the screen
     * can refresh without reloading; entity is the menu item that gets marked as studied.
     */
    public void saveStudyRecord(ReqStudyRecord reqStudyRecord, LearnMenuEntity.Model entity) {
        executeWithCallback(new StudyRecordRequest().build(reqStudyRecord), new RequestCallback() {

            @Override
            public void onSuccess(RequestInfo requestInfo, AbsResult result) {
                if (result.getR()) {
                    //存储成功,更新数据
                    RspDigitalTeaching value = teachingData.getValue();
                    // With no book in teachingData, nothing is updated or posted, and entity keeps
                    // its old if_study value.
                    if (value != null) {
                        RspDigitalTeaching.StudyRecord study_record = value.study_record;
                        // A book loaded without a study record gets a new one, so the four fields
                        // below have an object to be written into.
                        if (study_record == null) {
                            study_record = new RspDigitalTeaching.StudyRecord();
                            value.study_record = study_record;
                        }

                        study_record.study_id = reqStudyRecord.studyId;
                        study_record.resource_id = reqStudyRecord.resourceId;
                        study_record.study_type = reqStudyRecord.studyType;
                        study_record.type = reqStudyRecord.type;

                        //更新目录，标志已读
                        entity.if_study = 1;

                        // The same object is posted again so that observers of teachingData run
                        // and redraw with the new record and the changed menu entry.
                        teachingData.postValue(value);
                    }
                }
            }

            // A failed save posts nothing and leaves teachingData and entity unchanged.
            @Override
            public void onFailure(RequestInfo requestInfo, String message) {

            }
        });
    }
}
