/*
 * Fetches a RspWrongBookEntity with a request that takes no arguments and publishes it to
 * wrongBookData on the main thread. A false getR() or a thrown error goes to messageData through
 * postError. createSampleWrongBook assembles a fixed entity in memory without asking the server.
 */
package com.pelbelor.xxxx.aphone.common.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pelbelor.xxxx.aphone.common.entity.RspWrongBookEntity;
import com.pelbelor.xxxx.aphone.common.poc.WrongBookRequest;

import java.util.ArrayList;
import java.util.List;

public class WrongBookViewModel extends BaseViewModel {

    public MutableLiveData<RspWrongBookEntity> wrongBookData = new MutableLiveData<>();

    public void loadWrongBook() {
        subscribeOnIoObserveMain(new WrongBookRequest().build())
                .subscribe(result -> {
                    if (result.getR()) {
                        RspWrongBookEntity data = (RspWrongBookEntity) result.getT();
                        wrongBookData.setValue(data);
                    } else {
                        postError(result.getMsg());
                    }
                }, e -> postError(e.getMessage()));
    }

    /**
     * Fills my_error_note with five identical notes for subject 1 with a count of 10, and
     * review_paper with three papers for subject 1.
     */
    private RspWrongBookEntity createSampleWrongBook() {
        RspWrongBookEntity entity = new RspWrongBookEntity();

        List<RspWrongBookEntity.MyErrorNote> myErrorNotes = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            RspWrongBookEntity.MyErrorNote errorNote = new RspWrongBookEntity.MyErrorNote();
            errorNote.subject_id = 1;
            errorNote.subject_name = "数学";
            errorNote.count = 10;
            myErrorNotes.add(errorNote);
        }

        entity.my_error_note = myErrorNotes;

        List<RspWrongBookEntity.ReviewPaper> reviewPapers = new ArrayList<>();

        for (int i = 0; i < 3; i++) {
            RspWrongBookEntity.ReviewPaper paper = new RspWrongBookEntity.ReviewPaper();
            paper.subject_id = 1;
            paper.subject_name = "数学";


            // Only odd indexes get counts, so of i = 0, 1 and 2 only the middle paper has
            // total_count, study_count and no_study_count set to 10; the other two keep the field
            // defaults.
            if (i % 2 != 0) {
                paper.total_count = 10;//试卷总题
                paper.study_count = 10;
                paper.no_study_count = 10;
            }
            reviewPapers.add(paper);
        }

        entity.review_paper = reviewPapers;

        return entity;
    }
}
