/*
 * Shows a full-screen dialog where the user marks up a slide image on a drawing view, picks a
 * colour and types a note, then saves, keeps a draft or discards it. newInstance sets fields
 * directly, and onCreateDialog builds the window once, sizes it from the viewport, wires every
 * button to onClick, selects red and loads either a cached draft or the given base64 image. Drafts
 * live in PPTUtils under getCacheKey. doRetain writes one, while doNoRetain and doSave delete it.
 * doSave also encodes the drawing view to base64 and passes a PPTFeedbackEntity to the listener
 * after the dialog is dismissed.
 */
package com.pelbelor.courseware.feedback

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.util.Base64
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.bumptech.glide.Glide
import com.pelbelor.courseware.R
import com.pelbelor.courseware.entity.NoteCacheEntity
import com.pelbelor.courseware.entity.PPTFeedbackEntity
import com.pelbelor.courseware.util.PPTUtils
import kotlin.properties.Delegates

class  PPTNoteDialog : DialogFragment(), View.OnClickListener {

    companion object {
        /**
         * Values are assigned straight onto the instance rather than into the arguments Bundle, so
         * they exist only for a fragment built here.
         */
        fun newInstance(coursewareId: Long, guid: String?, curIndex: Int, base64Img: String, vpWidth: Int, vpHeight: Int, listener: ISaveNoteListener): PPTNoteDialog {
            val dialog = PPTNoteDialog()
            dialog.courseware_id = coursewareId
            dialog.guid = guid
            dialog.cur_index = curIndex
            dialog.base64Img = base64Img
            dialog.vpWidth = vpWidth
            dialog.vpHeight = vpHeight
            dialog.listener = listener
            return dialog
        }
    }

    /**
     * Delegates.notNull throws IllegalStateException if this is read before newInstance assigns
     * it.
     */
    private var courseware_id: Long by Delegates.notNull()
    /**
     * A null guid still yields a key, because string concatenation writes it as "null".
     */
    private var guid: String? = ""
    private var cur_index: Int by Delegates.notNull()
    private lateinit var base64Img: String
    private var vpWidth: Int by Delegates.notNull()
    private var vpHeight: Int by Delegates.notNull()
    private lateinit var listener: ISaveNoteListener

    // 记录上一次状态
    private var lastIsCanBack: Boolean = false

    /**
     * Holds the built Dialog so onCreateDialog runs its setup only once per fragment instance.
     */
    private var mDialog: Dialog? = null

    private lateinit var ivRed: ImageView
    private lateinit var ivOrange: ImageView
    private lateinit var ivYellow: ImageView
    private lateinit var ivGreen: ImageView
    private lateinit var ivBlue: ImageView
    private lateinit var ivBack: ImageView
    private lateinit var tvBack: TextView
    private lateinit var ivClose: ImageView
    private lateinit var ivContent: DrawImageView
    private lateinit var etContent: EditText
    private lateinit var tvSave: TextView
    private lateinit var tvNoRetain: TextView
    private lateinit var tvRetain: TextView
    private lateinit var flLeaveHint: FrameLayout

    interface ISaveNoteListener {
        fun onSave(entity: PPTFeedbackEntity)
    }

    /**
     * Closing only reveals the leave hint; the dialog stays up until tv_retain or tv_no_retain is
     * tapped.
     */
    private fun doClose() {
        flLeaveHint.visibility = View.VISIBLE
    }

    private fun doNoRetain() {
        PPTUtils.delete(getCacheKey())
        dismissAllowingStateLoss()
    }

    /**
     * Stores the incoming base64Img, not the drawn result, together with the typed text and
     * ivContent.toolBoxes, so a later open reloads the same image and replays the marks through
     * useCacheData.
     */
    private fun doRetain() {
        PPTUtils.putObject(getCacheKey(),
                NoteCacheEntity(base64Img, etContent.text.toString(), ivContent.toolBoxes))
        dismissAllowingStateLoss()
    }

    /**
     * Clears the draft first, so a saved note is never restored as a draft on the next open for
     * the same key.
     */
    private fun doSave() {
        PPTUtils.delete(getCacheKey())
        val feedbackEntity = PPTFeedbackEntity()
        // The drawing cache must be enabled before drawingCache is read, and it is destroyed right
        // after encoding to release the bitmap.
        ivContent.isDrawingCacheEnabled = true
        val base64 = PPTUtils.bitmapToBase64(ivContent.drawingCache)
        ivContent.destroyDrawingCache()
        feedbackEntity.feedback_base64_img = base64
        feedbackEntity.feedback_content = etContent.text.toString()

        // The dialog is dismissed before the listener runs, so onSave receives the entity after
        // this dialog has started closing.
        dismissAllowingStateLoss()
        listener.onSave(feedbackEntity)
    }

    /**
     * No separator follows the prefix; courseware_id 12, cur_index 3 and guid "abc" give
     * "ppt_note_dialog12,3,abc".
     */
    private fun getCacheKey(): String {
        return "ppt_note_dialog" +
                courseware_id + "," + cur_index + "," + guid
    }

    private fun rollBack() {
        ivContent.rollBack()
    }

    /**
     * Each switchTo method shows exactly one swatch as checked and the other four as unchecked,
     * then hands its hex colour string to ivContent.
     */
    private fun switchToBlue() {
        ivRed.setImageResource(R.drawable.ppt_paint_red_unchecked)
        ivOrange.setImageResource(R.drawable.ppt_paint_orange_unchecked)
        ivYellow.setImageResource(R.drawable.ppt_paint_yellow_unchecked)
        ivGreen.setImageResource(R.drawable.ppt_paint_green_unchecked)
        ivBlue.setImageResource(R.drawable.ppt_paint_blue_checked)
        ivContent.currentColor = "#4A90E2"
    }

    private fun switchToGreen() {
        ivRed.setImageResource(R.drawable.ppt_paint_red_unchecked)
        ivOrange.setImageResource(R.drawable.ppt_paint_orange_unchecked)
        ivYellow.setImageResource(R.drawable.ppt_paint_yellow_unchecked)
        ivGreen.setImageResource(R.drawable.ppt_paint_green_checked)
        ivBlue.setImageResource(R.drawable.ppt_paint_blue_unchecked)
        ivContent.currentColor = "#7ED321"
    }

    private fun switchToOrange() {
        ivRed.setImageResource(R.drawable.ppt_paint_red_unchecked)
        ivOrange.setImageResource(R.drawable.ppt_paint_orange_checked)
        ivYellow.setImageResource(R.drawable.ppt_paint_yellow_unchecked)
        ivGreen.setImageResource(R.drawable.ppt_paint_green_unchecked)
        ivBlue.setImageResource(R.drawable.ppt_paint_blue_unchecked)
        ivContent.currentColor = "#F5A623"
    }

    private fun switchToRed() {
        ivRed.setImageResource(R.drawable.ppt_paint_red_checked)
        ivOrange.setImageResource(R.drawable.ppt_paint_orange_unchecked)
        ivYellow.setImageResource(R.drawable.ppt_paint_yellow_unchecked)
        ivGreen.setImageResource(R.drawable.ppt_paint_green_unchecked)
        ivBlue.setImageResource(R.drawable.ppt_paint_blue_unchecked)
        ivContent.currentColor = "#FB602D"
    }

    private fun switchToYellow() {
        ivRed.setImageResource(R.drawable.ppt_paint_red_unchecked)
        ivOrange.setImageResource(R.drawable.ppt_paint_orange_unchecked)
        ivYellow.setImageResource(R.drawable.ppt_paint_yellow_checked)
        ivGreen.setImageResource(R.drawable.ppt_paint_green_unchecked)
        ivBlue.setImageResource(R.drawable.ppt_paint_blue_unchecked)
        ivContent.currentColor = "#F8E71C"
    }

    /**
     * Both the back icon and the back label route to rollBack, and ids not listed here are
     * ignored.
     */
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.iv_red -> {
                    switchToRed()
                }
                R.id.iv_orange -> {
                    switchToOrange()
                }
                R.id.iv_yellow -> {
                    switchToYellow()
                }
                R.id.iv_green -> {
                    switchToGreen()
                }
                R.id.iv_blue -> {
                    switchToBlue()
                }
                R.id.iv_back, R.id.tv_back -> {
                    rollBack()
                }
                R.id.iv_close -> {
                    doClose()
                }
                R.id.tv_save -> {
                    doSave()
                }
                R.id.tv_no_retain -> {
                    doNoRetain()
                }
                R.id.tv_retain -> {
                    doRetain()
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment recreated by the system was not made by newInstance and has no arguments or
        // listener, so it closes itself instead of building the note view, as PPTNoteListDialog does.
        if (savedInstanceState != null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // When mDialog already exists, the setup is skipped and the same Dialog is returned.
        if (mDialog == null && activity != null) {
            mDialog = Dialog(activity!!, R.style.feedback_dialog)
            mDialog?.setContentView(R.layout.dialog_ppt_note_layout)
            mDialog?.window?.let {
                it.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN)
                it.setGravity(Gravity.CENTER)
                // The window is the viewport minus fixed dp margins; if dipToPx returns 120 and
                // 100, a 1080x720 viewport gives a 960x620 window.
                it.setLayout(vpWidth - PPTUtils.dipToPx(activity, 60f),
                        vpHeight - PPTUtils.dipToPx(activity, 50f))
                // Views are found through the decorView, which holds the layout set by
                // setContentView above.
                val rootView = it.decorView

                ivRed = rootView.findViewById(R.id.iv_red)
                ivOrange = rootView.findViewById(R.id.iv_orange)
                ivYellow = rootView.findViewById(R.id.iv_yellow)
                ivGreen = rootView.findViewById(R.id.iv_green)
                ivBlue = rootView.findViewById(R.id.iv_blue)
                ivBack = rootView.findViewById(R.id.iv_back)
                tvBack = rootView.findViewById(R.id.tv_back)
                ivClose = rootView.findViewById(R.id.iv_close)
                ivContent = rootView.findViewById(R.id.iv_content)
                etContent = rootView.findViewById(R.id.et_content)
                tvSave = rootView.findViewById(R.id.tv_save)
                tvNoRetain = rootView.findViewById(R.id.tv_no_retain)
                tvRetain = rootView.findViewById(R.id.tv_retain)
                flLeaveHint = rootView.findViewById(R.id.fl_leave_hint)

                ivRed.setOnClickListener(this)
                ivOrange.setOnClickListener(this)
                ivYellow.setOnClickListener(this)
                ivGreen.setOnClickListener(this)
                ivBlue.setOnClickListener(this)
                ivBack.setOnClickListener(this)
                tvBack.setOnClickListener(this)
                ivClose.setOnClickListener(this)
                tvSave.setOnClickListener(this)
                tvNoRetain.setOnClickListener(this)
                tvRetain.setOnClickListener(this)

                // lastIsCanBack makes the back button change its icon and text colour only when
                // canBack flips, not on every draw callback.
                ivContent.drawListener = object : IDrawListener {
                    override fun doDraw(canBack: Boolean) {
                        // 可回退
                        if (canBack) {
                            if (!lastIsCanBack) {
                                lastIsCanBack = true
                                ivBack.setImageResource(R.drawable.ppt_note_back_can)
                                tvBack.setTextColor(Color.parseColor("#333333"))
                            }
                        } else {
                            if (lastIsCanBack) {
                                lastIsCanBack = false
                                ivBack.setImageResource(R.drawable.ppt_note_back)
                                tvBack.setTextColor(Color.parseColor("#B3B3B3"))
                            }
                        }
                    }
                }

                // Red is selected on every open, including when a draft is restored, because the
                // colour is not part of NoteCacheEntity.
                switchToRed()

                // A blank base64Img skips the draft lookup and the image load, leaving ivContent
                // empty.
                if (!base64Img.isBlank() && context != null) {
                    val o = PPTUtils.getObject(getCacheKey(), null)
                    if (o != null) {
                        // The cast relies on the key holding only what doRetain wrote, which is a
                        // NoteCacheEntity.
                        val cacheEntity = o as NoteCacheEntity
                        Glide.with(this@PPTNoteDialog)
                                .load(Base64.decode(cacheEntity.base64Img, Base64.DEFAULT))
                                .into(ivContent)
                        etContent.setText(cacheEntity.content)
                        // Posting defers useCacheData to a later UI-thread message, after the view
                        // has been attached and laid out.
                        rootView.post { ivContent.useCacheData(cacheEntity.toolBoxes) }
                    } else {
                        Glide.with(this@PPTNoteDialog)
                                .load(Base64.decode(base64Img, Base64.DEFAULT))
                                .into(ivContent)
                    }
                }
            }
        }
        return mDialog!!
    }

    /**
     * ivContent calls this with canBack, and the dialog uses that flag to enable or grey out the
     * back button.
     */
    interface IDrawListener {
        fun doDraw(canBack: Boolean)
    }
}
