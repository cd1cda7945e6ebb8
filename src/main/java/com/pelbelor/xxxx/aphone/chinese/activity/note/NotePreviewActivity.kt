/*
 * Shows a read-only preview of one note passed in through the launching Intent: an optional course
 * label, the title, and the HTML body rendered in a rich editor. onCreate inflates the binding and
 * registers with the default EventBus. It then reads the extras before rendering and wiring the
 * buttons, because rendering depends on editorType and entity. The print, edit and back buttons
 * pass the same entity to the print helper or NoteCreateActivity, or close the page. A
 * NoteCloseEvent on the bus also closes the page, and onDestroy undoes the registration.
 */
package com.pelbelor.xxxx.aphone.chinese.activity.note

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.databinding.DataBindingUtil

import com.pelbelor.xxxx.aphone.R
import com.pelbelor.xxxx.aphone.chinese.entity.note.NoteListItemEntity
import com.pelbelor.xxxx.aphone.chinese.util.CourseLabelUtil
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity
import com.pelbelor.xxxx.aphone.common.entity.PrintInfo
import com.pelbelor.xxxx.aphone.common.util.PrintHelper
import com.pelbelor.xxxx.aphone.databinding.NotePreviewActivityBinding
import com.pelbelor.xxxx.aphone.util.DebugLog

import de.greenrobot.event.EventBus

import events.NoteCloseEvent

import zhl.common.base.BaseActivity

/**
 * Description: 笔记预览页
 */
class NotePreviewActivity : BaseStatisticsActivity() {

    /**
     * Starts as FROM_ADD, so a launch with no extras previews as a new note. readExtras overwrites
     * it with the passed value, which is null if that extra is missing or is not an EditorType.
     */
    private var editorType: EditorType? = EditorType.FROM_ADD
    private lateinit var previewBinding: NotePreviewActivityBinding
    /**
     * An empty entity until readExtras replaces it. It stays empty when no parcelable was passed.
     */
    private var entity = NoteListItemEntity()

    private fun setListeners() {
        previewBinding.ivPrint.setOnClickListener {
            val printInfo = PrintInfo()
            // 打印来源：笔记
            printInfo.sourceType = 8
            printInfo.notes_id = entity.id
            PrintHelper.print(mContext, printInfo)
        }
        previewBinding.ivEdit.setOnClickListener {
            // Hands on the current editorType and the unaltered entity, so the editor gets the
            // original content, not the HTML shown here.
            NoteCreateActivity.start(this, editorType, entity)
        }
        previewBinding.tvBack.setOnClickListener {
            finish()
        }
    }

    private fun readExtras() {
        val bundle = intent.extras
        if (bundle != null) {
            // The as? cast turns a missing or mismatched extra into null instead of throwing. That
            // null triggers the error toast and finish below.
            editorType = bundle.getSerializable(inputTypeKey) as? EditorType
            bundle.getParcelable<NoteListItemEntity>(inputEntityKey)?.let {
                entity = it
            }
            // This check only runs when a bundle exists. finish() does not end onCreate, so
            // showContent and setListeners still run after it.
            if (editorType == null) {
                toast("数据错误，请重试")
                finish()
            }
        }
    }

    private fun showContent() {
        // New notes hide the course label. Other notes show it, but its text is set only when the
        // note is linked, meaning course_id or book_id is above zero.
        if (editorType == EditorType.FROM_ADD) {
            previewBinding.tvContentCourse.visibility = View.GONE
        } else {
            previewBinding.tvContentCourse.visibility = View.VISIBLE
            if (entity.course_id > 0 || entity.book_id > 0) {
                previewBinding.tvContentCourse.text = CourseLabelUtil.getCourseLabel(entity.subject_id, entity.course_name, entity.module_name, entity.add_source_type, entity.catalog_names)
            }
        }
        if (!TextUtils.isEmpty(entity.title)) {
            previewBinding.tvTitle.text = entity.title
        }
        if (!TextUtils.isEmpty(entity.content)) {
            DebugLog.log("yy-----预览 content:${entity.content}")
            // Every single quote becomes a double quote for display only. The entity later handed
            // to NoteCreateActivity keeps the original content.
            previewBinding.richEditor.setHtml(entity.content.replace("'", "\""))
        }
        // The image is inserted only when there is no HTML content, so a note with both content
        // and img_url shows just the content.
        if (!TextUtils.isEmpty(entity.img_url) && TextUtils.isEmpty(entity.content)) {
            DebugLog.log("yy-----预览插入图片:${entity.img_url}")
            previewBinding.richEditor.insertImage(entity.img_url)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        previewBinding = DataBindingUtil.inflate(layoutInflater, R.layout.note_preview_activity, null, false)
        setContentView(previewBinding.root)
        // Must be paired with unregister in onDestroy. The bus delivers NoteCloseEvent to
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this)
        readExtras()
        showContent()
        setListeners()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    public fun onEventMainThread(event: NoteCloseEvent?) {
        event?.let {
            finish()
        }
    }

    companion object {

        private const val inputTypeKey = "INPUT_TYPE"
        private const val inputEntityKey = "INPUT_ENTITY"

        @JvmStatic
        fun start(context: Context, type: EditorType, entity: NoteListItemEntity) {
            val intent = Intent(context, NotePreviewActivity::class.java)
            // Contexts that are not a BaseActivity get FLAG_ACTIVITY_NEW_TASK, which Android
            // requires when starting an activity from outside an activity.
            if (context !is BaseActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // The type goes in as a Serializable extra and the entity as a Parcelable, matching
            // the getSerializable and getParcelable calls in readExtras.
            intent.putExtra(inputTypeKey, type)
            intent.putExtra(inputEntityKey, entity)
            context.startActivity(intent)
        }

    }
}
