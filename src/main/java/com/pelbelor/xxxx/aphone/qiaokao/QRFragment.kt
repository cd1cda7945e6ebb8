/*
 * Turns a scanned QR string into a QuesQrHttpEntity and routes it. Depending on source_id, type
 * and fid, it either starts a screen at once or asks QRViewModel to load a model or a book. The
 * results come back through LiveData observers bound in bindViewModels, which share the fields
 * qrEntity, digitalBook and bookDetail. A loaded digital book with a positive book_id triggers a
 * detail load, and the detail then opens the stored book through MediatorViewModel; for fid 4 it
 * opens ReadBookCampaignActivity instead. After a screen starts, finishIfNeeded may close the host
 * activity.
 */
package com.pelbelor.xxxx.aphone.qiaokao

import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.pelbelor.xxxx.aphone.common.activity.teach.DigitalTeachingActivity
import com.pelbelor.xxxx.aphone.common.activity.teach.TeachingAssistantDetailActivity
import com.pelbelor.xxxx.aphone.common.base.QKBaseFragment
import com.pelbelor.xxxx.aphone.common.entity.CoachingBookDetailEntity
import com.pelbelor.xxxx.aphone.common.entity.ExerciseBookDetailInfoEntity
import com.pelbelor.xxxx.aphone.common.entity.teach.LearnMenuEntity
import com.pelbelor.xxxx.aphone.common.entity.teach.QuesQrHttpEntity
import com.pelbelor.xxxx.aphone.common.entity.teach.QuestionQrEntity
import com.pelbelor.xxxx.aphone.common.entity.teach.SkipMediatorEntity
import com.pelbelor.xxxx.aphone.common.util.PrintHelper
import com.pelbelor.xxxx.aphone.common.viewmodel.MediatorViewModel
import com.pelbelor.xxxx.aphone.english.activity.course.AssignmentExplainVideoActivity
import com.pelbelor.xxxx.aphone.english.activity.study.ReadBookCampaignActivity
import com.pelbelor.xxxx.aphone.qiaokao.entity.RspDigitalBook
import com.pelbelor.xxxx.aphone.qiaokao.viewmodel.QRViewModel

import java.net.MalformedURLException
import java.net.URL

/**
 * Instances come from Launcher.show, which adds this fragment with no view, under a fixed tag. The
 * constructor stays public so the system can rebuild it with its activity.
 */
class QRFragment : QKBaseFragment() {
    private lateinit var qrViewModel: QRViewModel//扫码结果处理
    private lateinit var mediatorViewModel: MediatorViewModel

    /**
     * Holds the last parsed scan, which the observers read to pick the next step; every scan
     * replaces it, even with null.
     */
    private var qrEntity: QuesQrHttpEntity? = null
    /**
     * Kept so that a book detail arriving later can still open it.
     */
    private var digitalBook: RspDigitalBook? = null
    /**
     * Supplies grade and volume to openBook when present.
     */
    private var bookDetail: ExerciseBookDetailInfoEntity? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are registered only once the activity exists, because both view models are
        // taken from requireActivity and so are shared with the activity.
        bindViewModels()
    }

    private fun bindViewModels() {
        mediatorViewModel = ViewModelProviders.of(this.requireActivity())[MediatorViewModel::class.java]

        qrViewModel = ViewModelProviders.of(this.requireActivity())[QRViewModel::class.java]
        qrViewModel.qrLiveData().observe(
                this, Observer {
            handleQrData(it.qrData)
        })

        qrViewModel.digitalBookLiveData().observe(this, Observer {
            digitalBook = it
            // Nothing happens until a scan has been parsed. With a positive book_id, the detail is
            // fetched first and the book opens from the bookDetail observer; otherwise it opens
            // now, without grade or volume.
            qrEntity?.let { extra ->
                if (extra.book_id > 0) {
                    loadBook(extra.book_id)
                } else {
                    openBook(it)
                }
            }
        })
        qrViewModel.getMessageData().observe(this, Observer {
            onLoadFailed(it)
        })
        qrViewModel.bookDetailLiveData().observe(this, Observer {
            dismissProgressDialog()
            it.book_info?.let { info ->
                if (qrEntity != null && qrEntity!!.fid == 4) {
                    val coachingBookDetailEntity = CoachingBookDetailEntity()
                    coachingBookDetailEntity.grade_id = info.grade_id
                    coachingBookDetailEntity.volume = info.volume
                    coachingBookDetailEntity.id = qrEntity?.book_id ?: 0
                    val subjectId = info.subject_id
                    val split = subjectId?.split(",")
                    // A comma list such as "3,5" takes the first subject, 3; a single value such
                    // as "3" is converted directly.
                    if (split?.size ?: 0 > 1) {
                        coachingBookDetailEntity.subject_id = split?.get(0).toString().toInt()
                    } else {
                        coachingBookDetailEntity.subject_id = it.book_info.subject_id.toInt()
                    }
                    coachingBookDetailEntity.if_listen_speak_exercise = 0
                    ReadBookCampaignActivity.start(requireContext(), coachingBookDetailEntity)
                    finishIfNeeded()
                    return@Observer
                }
                // The detail is stored for openBook's grade and volume; the book opens here only
                // if a digital book has already arrived.
                this.bookDetail = it
                if (digitalBook != null) {
                    openBook(digitalBook!!)
                }
            }
        })
    }

    private fun loadBook(bookId: Int) {
        qrViewModel.loadBook(bookId)
    }

    private fun loadModel(modelId: Int, fid: Int) {
        qrViewModel.loadModel(modelId, fid)
    }

    private fun finishIfNeeded() {
        // The flag comes from the current scan result in the shared view model, not from the
        // entity parsed here.
        val entity = qrViewModel.qrLiveData().value
        if (entity != null && entity.needFinishActivity) {
            requireActivity().finish()
        }
    }

    /**
     * 解析扫一扫封装的请求
     */
    private fun parseQuery(query: String?): QuesQrHttpEntity? {
        if (query.isNullOrEmpty()) return null
        // The query is split on & and then on =. A piece such as "a=b=c" keeps only "b", and
        // pieces without = are skipped.
        val params = query.split("&")
        if (params.isNotEmpty()) {
            var entity: QuesQrHttpEntity? = null
            for (key_value in params) {
                val kv = key_value.split("=")
                if (kv.size > 1) {
                    val key = kv[0]
                    val value = kv[1]
                    // The entity is created lazily, so it stays null unless at least one key=value
                    // pair was seen; an unknown key still creates it.
                    if (entity == null) {
                        entity = QuesQrHttpEntity()
                    }
                    // Non-digit values throw NumberFormatException, which handleQrData turns into
                    // null. Later keys overwrite earlier ones, and "id" and "book_id" set the same
                    // field.
                    when (key) {
                        "id" -> entity.book_id = Integer.parseInt(value)
                        "book_id" -> entity.book_id = Integer.parseInt(value)
                        "model_id" -> entity.model_id = Integer.parseInt(value)
                        "fid" -> entity.fid = Integer.parseInt(value)
                        "type" -> {
                            entity.type = Integer.parseInt(value)
                            // Type 3 becomes type 2 with fid 6, but a later fid still wins:
                            // "type=3&fid=1" ends with fid 1, while "fid=1&type=3" ends with fid
                            // 6.
                            if (entity.type == 3) {
                                entity.type = 2
                                entity.fid = 6
                            }
                        }
                        "source_id" -> entity.source_id = Integer.parseInt(value)
                        "page_id" -> entity.page_id = Integer.parseInt(value)
                        "catalog_id" -> entity.catalog_id = Integer.parseInt(value)
                        "part_id" -> entity.part_id = Integer.parseInt(value)
                        "sid" -> entity.sid = Integer.parseInt(value)
                        "qid" -> entity.qid = value
                        else -> {
                        }
                    }
                }
            }
            return entity
        }
        return null
    }

    /**
     * 解析扫一扫url
     */
    private fun parseUrl(url: String): QuesQrHttpEntity? {
        // Any string containing "http" is parsed as a URL and only its query is read; with no "?"
        // the query is null, which yields null. Any other string is read as a bare query.
        return if (url.contains("http")) {
            val uri = URL(url)
            val query = uri.query
            parseQuery(query)
        } else {
            parseQuery(url)
        }
    }

    /**
     * 执行打开电子书
     */
    private fun openBook(digitalBook: RspDigitalBook) {
        dismissProgressDialog()
        // If model_list is null or has no entry matching model_id, a toast is shown and nothing
        // opens.
        val model = digitalBook.model_list?.find {
            it.model_id == digitalBook.model_id
        }
        if (model == null) {
            showToast("数据有误")
            return
        }
        val learnMenuEntity = LearnMenuEntity()
        learnMenuEntity.type = digitalBook.type
        learnMenuEntity.resource_name = digitalBook.title
        learnMenuEntity.resource_id = digitalBook.resource_id
        learnMenuEntity.model_list = digitalBook.model_list

        val skipMediatorEntity = SkipMediatorEntity()
        skipMediatorEntity.setModel(model).setLearnMenuEntity(learnMenuEntity).setSubjectId(digitalBook.subject_id.toString())
        skipMediatorEntity.setBookId(digitalBook.book_id).setMenuFunction(false).setNeedFinishActivity(true)
        skipMediatorEntity.setBookName(digitalBook.book_name)//书名
                .setSource(4)
        // Grade and volume default to 0 when the detail lacks them, and stay unset when no detail
        // has been loaded.
        bookDetail?.book_info?.let {
            skipMediatorEntity.grade = it.grade_id ?: 0
            skipMediatorEntity.volume = it.volume ?: 0
        }
        mediatorViewModel.openSkip(skipMediatorEntity)
    }

    private fun dispatchQrEntity(qrEntity: QuesQrHttpEntity?, isUrl: Boolean) {
        qrEntity?.let { entity ->
            if (entity.book_id <= 0) {
                showToast("不能识别该二维码")
                return
            }
            // Only the assistant source is handled; any other source, type or fid returns without
            // feedback.
            if (entity.source_id == QuestionQrEntity.QR_SOURCE_ASSISTANT) {
                when (entity.type) {
                    1 -> {
                        TeachingAssistantDetailActivity.start(requireActivity(), entity.book_id, "")
                        finishIfNeeded()
                        return
                    }
                    2 -> {
                        when (entity.fid) {
                            1 -> {
                                PrintHelper.openDigitalBook(requireActivity(), entity.book_id, "电子书")
                                finishIfNeeded()
                            }
                            2 -> {
                                TeachingAssistantDetailActivity.start(requireActivity(), entity.book_id, "")
                                finishIfNeeded()
                                return
                            }
                            3 -> {
                                showProgressDialog()
                                // This only fetches the detail; a book opens from it only if a
                                // digital book is already stored.
                                loadBook(entity.book_id)
                            }
                            4 -> {
                                // With a model id, the work continues in the digitalBook observer;
                                // without one, the entity goes straight to
                                // DigitalTeachingActivity.
                                if (entity.model_id > 0) {
                                    showProgressDialog()
                                    loadModel(entity.model_id, entity.fid)
                                } else {
                                    DigitalTeachingActivity.start(requireActivity(), entity)
                                    finishIfNeeded()
                                }
                            }
                            5 -> {
                                if (!TextUtils.isEmpty(entity.qid)) {
                                    AssignmentExplainVideoActivity.start(mActivity, entity.qid, entity.sid)
                                    finishIfNeeded()
                                } else {
                                    DigitalTeachingActivity.start(requireActivity(), entity)
                                    finishIfNeeded()
                                }
                            }
                            6 -> {
                                // Scans with type 3 land here, because parseQuery maps them to
                                // type 2 and fid 6.
                                if (entity.model_id > 0) {
                                    loadModel(entity.model_id, entity.fid)
                                } else {
                                    DigitalTeachingActivity.start(requireActivity(), entity)
                                    finishIfNeeded()
                                }
                            }
                        }
                    }
                }
            }
            return
        }
        showToast("不能识别该二维码")
    }

    /**
     * 扫码结果处理
     */
    private fun handleQrData(url: String) {
        // Malformed URLs and non-numeric values become null, which dispatchQrEntity reports with a
        // toast; other exceptions propagate.
        val qrEntity = try {
            parseUrl(url)
        } catch (e: NumberFormatException) {
            null
        } catch (e: MalformedURLException) {
            null
        }
        // The entity is stored before dispatch so the observers can read it when loads complete.
        this.qrEntity = qrEntity
        dispatchQrEntity(qrEntity, true)
    }

    companion object Launcher {
        private const val FRAGMENT_TAG = "QK_FRAGMENT_FUNCTION"

        fun show(activity: FragmentActivity) {
            val manager = activity.supportFragmentManager
            // Adding only when the tag is absent keeps a single instance per activity.
            if (manager.findFragmentByTag(FRAGMENT_TAG) == null) {
                manager.beginTransaction().add(QRFragment(), FRAGMENT_TAG).commit()
                // This runs the add at once, so a second show right after already finds the tag.
                manager.executePendingTransactions()
            }
        }
    }

}
