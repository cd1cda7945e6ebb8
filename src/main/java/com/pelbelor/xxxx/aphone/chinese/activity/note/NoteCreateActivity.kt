/*
 * Edits a course note: the title in a text field and the body as HTML in a rich editor. Both are
 * filled from the NoteListItemEntity passed in by start. On save, the same entity goes to either
 * the add request or the update request, depending on the EditorType it was opened with. On
 * success the screen closes; on a refusal or failure it stays open and shows the message.
 */
package com.pelbelor.xxxx.aphone.chinese.activity.note

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView

import com.pelbelor.xxxx.aphone.R
import com.pelbelor.xxxx.aphone.chinese.entity.note.NoteListItemEntity
import com.pelbelor.xxxx.aphone.chinese.poc.note.AddCourseNoteRequest
import com.pelbelor.xxxx.aphone.chinese.poc.note.UpdateCourseNoteRequest
import com.pelbelor.xxxx.aphone.common.activity.BaseStatisticsActivity

import de.greenrobot.event.EventBus

import events.NoteCloseEvent

import zhl.common.base.BaseActivity
import zhl.common.request.AbsResult
import zhl.common.request.RequestCallback
import zhl.common.request.RequestInfo
import zhl.richeditor.RichEditor

/**
 * Description: 笔记编辑页. Writes a new note (FROM_ADD) or changes a saved one; once the server
 * keeps it, the note screens before it close (NoteCloseEvent) and so does this one.
 */
class NoteCreateActivity : BaseStatisticsActivity() {

    /**
     * If the starter passes no type or no entity, these defaults remain, so the screen writes a
     * blank new note.
     */
    private var editorType: EditorType = EditorType.FROM_ADD
    private var entity = NoteListItemEntity()
    private lateinit var etTitle: EditText
    private lateinit var richEditor: RichEditor

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.note_create_activity)
        (intent.getSerializableExtra(INPUT_TYPE_KEY) as? EditorType)?.let { editorType = it }
        // A missing entity extra leaves the blank entity, whose empty strings then fill both
        // fields.
        intent.getParcelableExtra<NoteListItemEntity>(INPUT_ENTITY_KEY)?.let { entity = it }
        etTitle = findViewById<EditText>(R.id.et_title)!!
        richEditor = findViewById<RichEditor>(R.id.rich_editor)!!
        etTitle.setText(entity.title)
        richEditor.setHtml(entity.content)
        findViewById<TextView>(R.id.tv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_save).setOnClickListener { save() }
    }

    private fun save() {
        val title = etTitle.text.toString().trim()
        // The title is trimmed first, so a blank or whitespace-only title sends nothing. The
        // content may be empty.
        if (TextUtils.isEmpty(title)) {
            toast("请输入笔记标题")
            return
        }
        // The entity is changed in place, so its ids and course fields from the caller go out
        // unchanged with the new title and HTML.
        entity.title = title
        entity.content = richEditor.html
        // Only FROM_ADD adds a new note. Any other type, which here means FROM_LIST, sends an
        // update of the existing note.
        val request = if (editorType == EditorType.FROM_ADD) {
            AddCourseNoteRequest().addNote(entity)
        } else {
            UpdateCourseNoteRequest().updateNote(entity)
        }
        execute(request, object : RequestCallback {
            override fun onSuccess(requestInfo: RequestInfo, result: AbsResult<*>) {
                // When r is false, the server's message is shown and the screen stays open, with
                // the typed text kept for another try.
                if (result.r) {
                    // The close event is posted before finishing, so the other note screens get it
                    // in the same step.
                    EventBus.getDefault().post(NoteCloseEvent())
                    finish()
                } else {
                    toast(result.msg)
                }
            }

            // On a request failure, only the message is shown. The entity keeps the new title and
            // content, and they are sent again on the next save.
            override fun onFailure(requestInfo: RequestInfo, message: String) {
                toast(message)
            }
        })
    }

    companion object {
        private const val INPUT_TYPE_KEY = "INPUT_TYPE"
        private const val INPUT_ENTITY_KEY = "INPUT_ENTITY"

        @JvmStatic
        fun start(context: Context, type: EditorType?, entity: NoteListItemEntity) {
            val intent = Intent(context, NoteCreateActivity::class.java)
            // Any context that is not a BaseActivity, such as the application context, gets
            // NEW_TASK. Android requires this flag when an activity is started from outside an
            // activity.
            if (context !is BaseActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // A null type is stored as a null extra, so onCreate reads nothing back and falls back
            // to FROM_ADD.
            intent.putExtra(INPUT_TYPE_KEY, type)
            intent.putExtra(INPUT_ENTITY_KEY, entity)
            context.startActivity(intent)
        }
    }
}
