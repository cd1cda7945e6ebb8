/*
 * Shows a list of notes in a dialog docked to the right edge of the screen and reports which note
 * the user tapped. Callers must create it through newInstance, which writes the notes, size and
 * callback straight into fields. onCreate checks those fields, then onCreateDialog builds the
 * window, binds a NoteAdapter to the RecyclerView and switches between the list and the empty
 * text. Tapping a note closes the dialog and passes the note to IClickNoteListener.
 */
package com.pelbelor.courseware.feedback

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelbelor.courseware.R
import com.pelbelor.courseware.entity.NoteEntity
import com.pelbelor.courseware.preview.NoteAdapter
import com.pelbelor.courseware.util.IClickItemListener
import kotlin.properties.Delegates

class PPTNoteListDialog : DialogFragment(), View.OnClickListener {
    private var mDialog: Dialog? = null

    /**
     * Delegates.notNull throws if this is read before newInstance assigns it.
     */
    private var vpWidth by  Delegates.notNull<Int>()
    private var vpHeight by Delegates.notNull<Int>()


    private lateinit var notes: List<NoteEntity>
    private lateinit var noteAdapter: NoteAdapter
    private lateinit var rvNote: RecyclerView
    private lateinit var tvEmpty: TextView

    private lateinit var listener: IClickNoteListener
    companion object {
        /**
         * Values go into fields rather than the fragment arguments, so a fragment the system
         * recreates has none of them; onCreate handles that case.
         */
        fun newInstance(notes:List<NoteEntity>,w: Int, h: Int,listener: IClickNoteListener): PPTNoteListDialog {
            val frag = PPTNoteListDialog()
            frag.notes=notes
            frag.vpWidth = w
            frag.vpHeight = h
            frag.listener=listener
            return frag
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated without newInstance (e.g. after a configuration change): nothing to show.
        if (!::notes.isInitialized || !::listener.isInitialized) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built only once; later calls return the cached mDialog.
        if (mDialog == null && activity != null) {
            mDialog = Dialog(activity!!, R.style.feedback_dialog)

            mDialog?.setContentView(R.layout.dialog_ppt_note_list_layout)
            val window = mDialog?.window
            if (window != null) {
                // Full-screen side panel docked to the right edge
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )

                window.setGravity(Gravity.RIGHT)
                // Width follows the content while height fills the screen, so with right gravity
                // the panel sits along the right edge.
                window.setLayout(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                var decorView = window.decorView
                rvNote=decorView.findViewById(R.id.rv_note_list)
                tvEmpty=decorView.findViewById(R.id.tv_empty)
                // Only taps with a non-null entity react; long clicks do nothing.
                noteAdapter = NoteAdapter(notes, object : IClickItemListener<NoteEntity> {
                    override fun onClickItem(entity: NoteEntity?, pos: Int) {
                        entity?.apply {
                            // Dismissal comes before the callback, so the listener runs while the
                            // panel is already closing.
                            dismissAllowingStateLoss()
                            listener.onClickNote(this)
                        }
                    }

                    override fun onLongClickItem(entity: NoteEntity?, pos: Int) {
                    }

                })
                rvNote.layoutManager = LinearLayoutManager(context).apply {
                    orientation=LinearLayoutManager.VERTICAL
                }
                rvNote.adapter=noteAdapter
                // With zero notes, only the empty text is shown and the list is hidden.
                if (notes.isNotEmpty()){
                    rvNote.visibility=View.VISIBLE
                    tvEmpty.visibility=View.GONE
                }else{
                    rvNote.visibility=View.GONE
                    tvEmpty.visibility=View.VISIBLE
                }
            }
        }
        return mDialog!!
    }

    override fun onClick(v: View?) {
    }

    interface IClickNoteListener{
        fun onClickNote(e:NoteEntity)
    }
}
