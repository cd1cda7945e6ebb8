/*
 * Holds a screen's QR state in three LiveData: the last scan result given to onQrResult, and the
 * results of loadBook and loadModel. Each load is a cached request whose result replaces the
 * matching LiveData value, and a failure of either load goes to postError with the exception's
 * message. Screens only see read-only LiveData views.
 */
package com.pelbelor.xxxx.aphone.qiaokao.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.entity.ExerciseBookDetailInfoEntity;
import com.pelbelor.xxxx.aphone.common.poc.BookDetailRequest;
import com.pelbelor.xxxx.aphone.common.viewmodel.BaseViewModel;
import com.pelbelor.xxxx.aphone.qiaokao.entity.QREntity;
import com.pelbelor.xxxx.aphone.qiaokao.entity.RspDigitalBook;
import com.pelbelor.xxxx.aphone.qiaokao.poc.QrModelRequest;

/**
 * Scan results of a screen (onQrResult) and what they load: the book a code names (loadBook) and
 * the model with its book and catalogue entry (loadModel). Failures go to getMessageData.
 */
public class QRViewModel extends BaseViewModel {
    private final MutableLiveData<QREntity> qrLiveData = new MutableLiveData<>();
    private final MutableLiveData<RspDigitalBook> digitalBookLiveData = new MutableLiveData<>();
    private final MutableLiveData<ExerciseBookDetailInfoEntity> bookDetailLiveData = new MutableLiveData<>();

    public LiveData<QREntity> qrLiveData() {
        return qrLiveData;
    }

    public LiveData<RspDigitalBook> digitalBookLiveData() {
        return digitalBookLiveData;
    }

    public LiveData<ExerciseBookDetailInfoEntity> bookDetailLiveData() {
        return bookDetailLiveData;
    }

    public void onQrResult(QREntity entity) {
        // setValue is the main-thread LiveData setter, so onQrResult must be called on the main
        // thread.
        qrLiveData.setValue(entity);
    }

    public void loadBook(int bookId) {
        // Each call starts a new request and casts result.getT() to the expected type; a later
        // result replaces an earlier one.
        requestWithCache(new BookDetailRequest().build(bookId)).subscribe(
                result -> bookDetailLiveData.setValue((ExerciseBookDetailInfoEntity) result.getT()),
                e -> postError(e.getMessage()));
    }

    public void loadModel(int modelId, int fid) {
        requestWithCache(new QrModelRequest().build(modelId, fid)).subscribe(
                result -> digitalBookLiveData.setValue((RspDigitalBook) result.getT()),
                e -> postError(e.getMessage()));
    }
}
