/*
 * A block that the user drags only horizontally, using a point one fifteenth of its width to the
 * right of x, clamped between leftMaxX and rightMaxX. While dragged, it pushes an attached
 * bevelled view to the left so that the view's right edge stays at the dragged point. Its mass and
 * u come from shape parameters.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.view.MotionEvent

class PhWood(context: Context) : PhViewGroup(context) {
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!touchEnable) {
            return false
        }
        motionEventUtil.onTouchEvent(event)

        when (event.actionMasked) {

            MotionEvent.ACTION_DOWN -> {
                handleActionDown(event)
            }
            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount == 1 && !motionEventUtil.handleScale) {
                    // Worked case: width 150 puts the tracked point 10 px right of x; x 100 with a
                    // move of 50 gives 160, which a rightMaxX of 150 clamps, leaving x at 140.
                    var newX = x + width.toFloat() / 15 + motionEventUtil.moveDistanceX
                    if (newX > rightMaxX) {
                        newX = rightMaxX
                    } else if (newX < leftMaxX) {
                        newX = leftMaxX
                    }
                    x = newX - width.toFloat() / 15
                    handleTouchMove(newX)
                }
            }
            MotionEvent.ACTION_UP -> {
                handleActionUp()
            }
            MotionEvent.ACTION_CANCEL -> {
                handleActionCancel(event)
            }
        }
        return true
    }

    var phBaseBevelledMoveView : PhBaseBevelledMoveView? = null
    var m: Float = 0F   // 质量
    var woodU = 0f

    private fun handleTouchMove(movedX: Float) {
        phBaseBevelledMoveView?.let {
            // Moves the bevelled view only when the point is left of its right edge, so the block
            // pushes it but never pulls it back.
            if (movedX < it.x + it.width) {
                it.x = movedX - it.width
                it.drawDownMoveHeadLine(it.x + it.width)
            }
        }
    }


    override fun handleOtherFunction() {
        showAllShapes()
        m = getFloatParam("quality")
        woodU = getFloatParam("u")
    }

    /**
     * The bounds apply to the tracked point, not to x; while both are 0, every drag pins that
     * point at 0.
     */
    var leftMaxX = 0f
    var rightMaxX = 0f
}
