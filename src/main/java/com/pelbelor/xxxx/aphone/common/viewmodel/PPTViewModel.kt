/*
 * Loads three kinds of lists for a presentation screen: cloud resources and template imports by id
 * list and category, and notes by course. Each kind has its own optional MutableLiveData holder,
 * which its getter creates on first read and its setter can replace. A fetch call starts the
 * request and returns that holder at once, so callers observe it and get the list later. A failed
 * or rejected request posts null instead of a list, so observers must treat null as no data.
 */
package com.pelbelor.xxxx.aphone.common.viewmodel

import androidx.lifecycle.MutableLiveData
import com.pelbelor.courseware.entity.Presentation
import com.pelbelor.xxxx.aphone.chinese.entity.note.NoteListItemEntity
import com.pelbelor.xxxx.aphone.poc.CloudResourceRequest
import com.pelbelor.xxxx.aphone.poc.NoteListRequest
import com.pelbelor.xxxx.aphone.poc.TemplateImportRequest
import zhl.common.request.AbsResult
import zhl.common.request.RequestCallback
import zhl.common.request.RequestInfo

class PPTViewModel : BaseViewModel() {

    /**
     * Stays null until getTemplateImportData or setTemplateImportData fills it; the request
     * callback looks the holder up again only when it fires.
     */
    private var templateImportData: MutableLiveData<List<Presentation.Slide.TemplateImportBean>>? =
        null

    fun setTemplateImportData(data: MutableLiveData<List<Presentation.Slide.TemplateImportBean>>?) {
        this.templateImportData = data
    }

    private var cloudResourceData: MutableLiveData<List<Presentation.TemplateCloudResources>>? = null

    /**
     * Because the holder is created lazily, repeated calls return the same one, so an observer
     * attached once also sees the results of later fetches.
     */
    fun getCloudResourceData(): MutableLiveData<List<Presentation.TemplateCloudResources>>? {
        if (cloudResourceData == null) {
            cloudResourceData = MutableLiveData()
        }
        return cloudResourceData
    }

    fun setCloudResourceData(data: MutableLiveData<List<Presentation.TemplateCloudResources>>?) {
        // If the holder is replaced while a request is running, the result goes to the new holder,
        // since the callback reads this field only when it fires.
        this.cloudResourceData = data
    }

    fun fetchCloudResources(
        cloudResource_ids: List<Long>,
        categroyId: Long,
        token: String?
    ): MutableLiveData<List<Presentation.TemplateCloudResources>>? {
        loadCloudResources(cloudResource_ids, categroyId, token)
        return getCloudResourceData()
    }

    private fun loadCloudResources(
        resourceIds: List<Long>,
        categroyId: Long,
        token: String?
    ) {
        val task = CloudResourceRequest().build(resourceIds, categroyId, token)
        executeWithCallback(task, object : RequestCallback {
            override fun onSuccess(request: RequestInfo, result: AbsResult<*>?) {
                // A null result, or one whose r flag is false, is handled like a failure and posts
                // null.
                if (result == null || !result.r) {
                    getCloudResourceData()?.postValue(null)
                } else {
                    // postValue lets this callback run off the main thread; LiveData delivers the
                    // value on the main thread, and if several posts arrive before then, only the
                    // last one is delivered.
                    getCloudResourceData()?.postValue(result.t as List<Presentation.TemplateCloudResources>)
                }
            }

            // The error text is dropped, so observers see only null and cannot tell why it failed.
            override fun onFailure(request: RequestInfo, error: String?) {
                getCloudResourceData()?.postValue(null)
            }
        })
    }

    private var noteListData: MutableLiveData<List<NoteListItemEntity>>? = null

    fun getNoteListData(): MutableLiveData<List<NoteListItemEntity>>? {
        if (noteListData == null) {
            noteListData = MutableLiveData()
        }
        return noteListData
    }

    fun setNoteListData(data: MutableLiveData<List<NoteListItemEntity>>?) {
        this.noteListData = data
    }

    /**
     * Follows the same pattern as fetchCloudResources, keyed by course id instead of an id list
     * and a category.
     */
    fun fetchNotes(
        courseId: Long,
        token: String?
    ): MutableLiveData<List<NoteListItemEntity>>? {
        loadNotes(courseId, token)
        return getNoteListData()
    }

    private fun loadNotes(
        courseId: Long,
        token: String?
    ) {
        val task = NoteListRequest().build(courseId, token)
        executeWithCallback(task, object : RequestCallback {
            override fun onSuccess(request: RequestInfo, result: AbsResult<*>?) {
                if (result == null || !result.r) {
                    getNoteListData()?.postValue(null)
                } else {
                    getNoteListData()?.postValue(result.t as List<NoteListItemEntity>)
                }
            }

            override fun onFailure(request: RequestInfo, error: String?) {
                getNoteListData()?.postValue(null)
            }
        })
    }

    fun getTemplateImportData(): MutableLiveData<List<Presentation.Slide.TemplateImportBean>>? {
        if (templateImportData == null) {
            templateImportData = MutableLiveData()
        }
        return templateImportData
    }

    fun fetchTemplates(
        template_ids: List<Long>,
        categroyId: Long,
        token: String?
    ): MutableLiveData<List<Presentation.Slide.TemplateImportBean>>? {
        loadTemplates(template_ids, categroyId, token)
        return getTemplateImportData()
    }

    private fun loadTemplates(
        resourceIds: List<Long>,
        categroyId: Long,
        token: String?
    ) {
        val task = TemplateImportRequest().build(resourceIds, categroyId, token)
        executeWithCallback(task, object : RequestCallback {
            override fun onSuccess(request: RequestInfo, result: AbsResult<*>?) {
                // Only a non-null result with r set delivers its t payload, cast to the
                // slide-import list type.
                if (result == null || !result.r) {
                    getTemplateImportData()?.postValue(null)
                } else {
                    getTemplateImportData()?.postValue(result.t as List<Presentation.Slide.TemplateImportBean>)
                }
            }

            override fun onFailure(request: RequestInfo, error: String?) {
                getTemplateImportData()?.postValue(null)
            }
        })
    }
}
