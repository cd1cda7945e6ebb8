/*
 * Shows a list of notes in a RecyclerView, with each row inflated from ppt_note_item_layout. Each
 * row shows an image loaded by Glide from the note's img_url and text converted from the note's
 * HTML content. Tapping a row's container hands the bound note and its position to the supplied
 * listener.
 */
package com.pelbelor.courseware.preview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pelbelor.courseware.R
import com.pelbelor.courseware.entity.NoteEntity
import com.pelbelor.courseware.util.IClickItemListener
import com.pelbelor.courseware.util.PPTUtils

class NoteAdapter(private val notes: List<NoteEntity>, private val listener: IClickItemListener<NoteEntity>) : RecyclerView.Adapter<NoteAdapter.Companion.ViewHolder>() {

    override fun getItemCount(): Int = notes.size

    override fun onBindViewHolder(holder: Companion.ViewHolder, position: Int) {
        notes[position].let {
            Glide.with(holder.ivNote.context).load(it.img_url).into(holder.ivNote)
            holder.tvNote.text = PPTUtils.getTextFormHtml(it.content)
            // A new click listener is set on every bind and replaces the one left from the row's
            // previous note, so a recycled row reports the note and position it was last bound
            // with.
            holder.rlItem.setOnClickListener { view ->
                listener.onClickItem(it, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Companion.ViewHolder =
        Companion.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.ppt_note_item_layout, parent, false))

    companion object {
        // Looks up the three child views once per inflated row, so binding does not repeat
        // findViewById.
        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivNote: AppCompatImageView = itemView.findViewById(R.id.iv_note)
            val tvNote: AppCompatTextView = itemView.findViewById(R.id.tv_note)
            val rlItem: RelativeLayout = itemView.findViewById(R.id.rl_item)
        }
    }
}
