/*
 * Binds each note to a list row: title, formatted update time, plain-text summary, an optional
 * course tip and an optional thumbnail. Long-pressing a row hides the overlay shown before and
 * then reveals that row's edit overlay. The adapter records the overlay it shows in editLayout, so
 * one long press leaves only one overlay open, and tapping an overlay hides it again. Clicks on
 * the course tip, delete and share views are registered as child clicks and go to the adapter's
 * item-child-click listener.
 */
package com.pelbelor.xxxx.aphone.chinese.adapter.note

import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelbelor.xxxx.aphone.R
import com.pelbelor.xxxx.aphone.chinese.entity.note.NoteListItemEntity
import com.pelbelor.xxxx.aphone.chinese.util.CourseLabelUtil
import com.pelbelor.xxxx.aphone.util.DensityUtil2
import com.pelbelor.xxxx.aphone.util.zhltime.TimeFormatter

import zhl.richeditor.RichTextUtil

/**
 * Description: 笔记列表
 */
class NoteListAdapter(layoutResId: Int) : BaseQuickAdapter<NoteListItemEntity, BaseViewHolder>(layoutResId) {

    /**
     * The edit overlay of the row most recently long-pressed, or null before any long press.
     * hideEditLayout uses it to close that overlay.
     */
    private var editLayout: FrameLayout? = null

    override fun convert(helper: BaseViewHolder, item: NoteListItemEntity) {
        helper.setText(R.id.tv_title, item.title)
        val updateTime = TimeFormatter.getNoteTime(item.update_time)
        helper.setText(R.id.tv_time, updateTime)

        // 内容
        val stripHtmlText = RichTextUtil.stripHtml(item.content)
        // The HTML body is reduced to plain text for the summary. An empty result clears the view,
        // so a reused row shows no text left from another note.
        if (!TextUtils.isEmpty(stripHtmlText)) {
            helper.setText(R.id.tv_disc, stripHtmlText)
        } else {
            helper.setText(R.id.tv_disc, "")
        }

        // 关联教材、课程的提示
        val vContentSpace = helper.getView<View>(R.id.v_content_space)
        val llTipCourse = helper.getView<LinearLayout>(R.id.ll_tip_course)
        val tvTipCourse = helper.getView<AppCompatTextView>(R.id.tv_tip_course)
        // 未关联教材、课程
        if (item.course_id <= 0 && item.book_id <= 0) {
            vContentSpace.visibility = View.VISIBLE
            llTipCourse.visibility = View.GONE
            tvTipCourse.text = ""
        } else {
            vContentSpace.visibility = View.GONE
            llTipCourse.visibility = View.VISIBLE
            // 文本
            tvTipCourse.text = CourseLabelUtil.getCourseLabel(item.subject_id, item.course_name, item.module_name, item.add_source_type, item.catalog_names)
        }

        // 笔记图片
        val ivSmallPic = helper.getView<ImageView>(R.id.iv_small_pic)
        // 文本区域
        val llTextContent = helper.getView<LinearLayout>(R.id.ll_text_content)
        if (!TextUtils.isEmpty(item.img_url)) {
            ivSmallPic.visibility = View.VISIBLE
            // The 4 dp corner radius is converted to pixels for the screen density. The
            // placeholder shows while the image loads.
            val options = RequestOptions.bitmapTransform(RoundedCorners(DensityUtil2.dp2px(mContext,4f)))
                    .placeholder(R.drawable.default_img_cover)
            Glide.with(mContext)
                    .load(item.img_url)
                    .apply(options)
                    .into(ivSmallPic)
        } else {
            // Rows are reused, so the thumbnail must be hidden explicitly, or it would still show
            // for a note without an image.
            ivSmallPic.visibility = View.GONE
        }

        helper.addOnClickListener(R.id.tv_tip_course).addOnClickListener(R.id.iv_delete).addOnClickListener(R.id.iv_share)

        // 长按编辑
        val flEdit = helper.getView<FrameLayout>(R.id.fl_edit)
        // Each bind resets the overlay to hidden, so a reused row never appears with its overlay
        // open.
        flEdit.visibility = View.GONE
        flEdit.setOnClickListener {
            hideLayout(flEdit, it)
        }
        helper.itemView.setOnLongClickListener {
            // The long-press handler returns true, which consumes the event, so no ordinary click
            // follows it.
            showEditLayoutOnLongClick(this, flEdit, it)
        }

    }

    /**
     * Hides the overlay shown before, then shows this one and records it in editLayout.
     */
    private fun showEditLayoutOnLongClick(adapter: NoteListAdapter, flEdit: FrameLayout, v: View): Boolean {
        adapter.hideEditLayout()
        flEdit.visibility = View.VISIBLE
        // 记录当前显示的区域
        adapter.editLayout = flEdit
        return true
    }

    /**
     * 从列表中删除一项
     */
    fun removeItem(position: Int) {
        // position must be a valid index into mData, or removeAt throws IndexOutOfBoundsException.
        mData.removeAt(position)
        notifyItemRemoved(position)
        notifyDataSetChanged()
    }

    /**
     * 隐藏编辑条目
     */
    fun hideEditLayout() {
        // Does nothing when no overlay has been shown yet.
        editLayout?.visibility = View.GONE
    }

    private fun hideLayout(flEdit: FrameLayout, it: View) {
        flEdit.visibility = View.GONE
    }

}
