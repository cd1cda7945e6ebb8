package com.pelbelor.courseware.powerview

/** Follows a drag of a scene part: its start, each move and its end, with the distance moved. */
interface MoveListener {
    fun onActionDown()
    fun onActionMove(distance: Float)
    fun onActionUp(distance: Float)
}

/** A [MoveListener] that ignores everything; override the steps you need. */
open class DefaultMoveListener : MoveListener {
    override fun onActionDown() {}
    override fun onActionMove(distance: Float) {}
    override fun onActionUp(distance: Float) {}
}
