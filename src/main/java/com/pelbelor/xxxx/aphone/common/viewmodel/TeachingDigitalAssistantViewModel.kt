/*
 * Backs an exercise-book screen: it loads book details into exerciseDetailLive, submits exercises
 * and scores, and reports outcomes through stateLive, an EventBus event or postError. Scoring
 * reads the details that are already loaded, so loadBookInfo must complete before loadExerciseBook
 * is called.
 */
package com.pelbelor.xxxx.aphone.common.viewmodel

import androidx.lifecycle.MutableLiveData
import com.pelbelor.xxxx.aphone.common.entity.ExerciseBookDetailInfoEntity
import com.pelbelor.xxxx.aphone.common.poc.BookDetailRequest
import com.pelbelor.xxxx.aphone.poc.BookScoreRequest
import com.pelbelor.xxxx.aphone.qiaokao.poc.ExerciseSubmitRequest
import de.greenrobot.event.EventBus
import event.ExerciseSubmitEvent
import zhl.common.request.AbsResult

class TeachingDigitalAssistantViewModel : BaseViewModel() {

    /**
     * 习题册详情
     */
    val exerciseDetailLive: MutableLiveData<ExerciseBookDetailInfoEntity> by lazy {
        MutableLiveData<ExerciseBookDetailInfoEntity>()
    }

    val stateLive: MutableLiveData<ViewState> by lazy {
        MutableLiveData<ViewState>()
    }

    /**
     * 提交
     */
    fun submitExercise(it: Int, bookId: Int) {
        requestWithCache(ExerciseSubmitRequest().build(it, bookId)).subscribe({
            // A bookId of 0 gives mode 1 and any other bookId gives mode 0; both cases mark the
            // view enabled.
            when (bookId) {
                0 -> {
                    stateLive.value = ViewState(1, true)
                }
                else -> {
                    stateLive.value = ViewState(0, true)
                }
            }
            // Posted after stateLive is set, so subscribers outside this view model also learn
            // that a submission succeeded.
            EventBus.getDefault().post(ExerciseSubmitEvent())
        }, {
            postError(it.message)
        })
    }

    fun loadExerciseBook(id: Int) {
        // The book id and subject id come from the current details value; the id argument is
        // passed to the request separately.
        requestWithCache(BookScoreRequest().build(id, exerciseDetailLive.value?.book_info?.id as Int, exerciseDetailLive.value?.book_info?.subject_id as String)).subscribe({
            // Reload the book details once the request has succeeded
            loadBookInfo(exerciseDetailLive.value?.book_info?.id as Int)
        }, {
            postError(it.message)
        })
    }

    fun loadBookInfo(id: Int) {
        requestWithCache(BookDetailRequest().build(id)).subscribe({ result ->
            exerciseDetailLive.value = result?.t as ExerciseBookDetailInfoEntity
        }, {
            postError(it.message)
        })
    }

    /**
     * submitExercise always passes explicit values, so this class never produces the defaults of
     * -1 and false.
     */
    class ViewState(
        var mode: Int = -1,
        var enabled: Boolean = false,
    )

}
