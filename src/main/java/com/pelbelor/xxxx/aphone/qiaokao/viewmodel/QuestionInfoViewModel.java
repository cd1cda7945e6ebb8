/*
 * Loads the digital book for a course and publishes it to digitalBook, optionally rewriting its
 * models first; rejected results and errors go to postError.
 */
package com.pelbelor.xxxx.aphone.qiaokao.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.entity.teach.LearnMenuEntity;
import com.pelbelor.xxxx.aphone.common.viewmodel.BaseViewModel;
import com.pelbelor.xxxx.aphone.qiaokao.entity.RspDigitalBook;
import com.pelbelor.xxxx.aphone.qiaokao.poc.DigitalBookRequest;

public class QuestionInfoViewModel extends BaseViewModel {
    public MutableLiveData<RspDigitalBook> digitalBook = new MutableLiveData<>();

    public void loadDigitalBook(int courseId, int mode) {
        subscribeOnIoObserveMain(new DigitalBookRequest().build(courseId)).subscribe(mResult -> {
            if (mResult.getR()) {
                RspDigitalBook rspBook = (RspDigitalBook) mResult.getT();
                // Only mode 4 changes the data: every model in model_list is set to question_mode
                // 5 in place before publishing, and a null book or list skips the loop. Other
                // modes publish the book as received.
                if (mode == 4 && rspBook != null && rspBook.model_list != null) {
                    for (LearnMenuEntity.Model model : rspBook.model_list) {
                        model.question_mode = 5;
                    }
                }
                digitalBook.setValue(rspBook);
            } else {
                postError(mResult.getMsg());
            }
        }, e -> {
            postError(e.getMessage());
        });
    }


}
