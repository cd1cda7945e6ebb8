package com.pelbelor.courseware.util

/** Taps on a list row: the row's item and position. */
interface IClickItemListener<T> {
    fun onClickItem(entity: T?, pos: Int)
    fun onLongClickItem(entity: T?, pos: Int)
}
