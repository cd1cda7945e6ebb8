package com.pelbelor.xxxx.aphone.chinese.entity.note

import android.os.Parcel
import android.os.Parcelable

/**
 * One study note of a course, as the note requests send it and the server returns it. Ids of 0
 * mean "not set" (the add request leaves them out). It travels between the note screens as a
 * Parcelable.
 */
class NoteListItemEntity() : Parcelable {
    var id: Int = 0
    var course_id: Int = 0
    var book_id: Int = 0
    var courseware_id: Long = 0
    var courseware_page_no: Int = 0
    var img_id: Int = 0
    var module_id: Int = 0
    var subject_id: Int = 0
    var module_name: String = ""
    var img_url: String = ""
    var content: String = ""
    var title: String = ""
    var add_source_type: Int = 0
    var course_name: String = ""
    /** The textbook catalogue path of a note taken in a book, e.g. "第一单元 > 静夜思". */
    var catalog_names: String = ""
    /** When the note was last changed, in seconds since 1970. */
    var update_time: Long = 0

    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        course_id = parcel.readInt()
        book_id = parcel.readInt()
        courseware_id = parcel.readLong()
        courseware_page_no = parcel.readInt()
        img_id = parcel.readInt()
        module_id = parcel.readInt()
        subject_id = parcel.readInt()
        module_name = parcel.readString() ?: ""
        img_url = parcel.readString() ?: ""
        content = parcel.readString() ?: ""
        title = parcel.readString() ?: ""
        add_source_type = parcel.readInt()
        course_name = parcel.readString() ?: ""
        catalog_names = parcel.readString() ?: ""
        update_time = parcel.readLong()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(course_id)
        parcel.writeInt(book_id)
        parcel.writeLong(courseware_id)
        parcel.writeInt(courseware_page_no)
        parcel.writeInt(img_id)
        parcel.writeInt(module_id)
        parcel.writeInt(subject_id)
        parcel.writeString(module_name)
        parcel.writeString(img_url)
        parcel.writeString(content)
        parcel.writeString(title)
        parcel.writeInt(add_source_type)
        parcel.writeString(course_name)
        parcel.writeString(catalog_names)
        parcel.writeLong(update_time)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NoteListItemEntity> {
            override fun createFromParcel(parcel: Parcel) = NoteListItemEntity(parcel)
            override fun newArray(size: Int) = arrayOfNulls<NoteListItemEntity>(size)
        }
    }
}
