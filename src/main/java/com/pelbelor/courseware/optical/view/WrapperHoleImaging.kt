/*
 * Wraps a single child in a draggable frame that takes over the child's tag and disables the
 * child, so touches reach the wrapper. Dragging moves the frame by translation, clamped
 * horizontally between leftLimit and rightLimit. Each translation change through the normal
 * setters notifies every registered listener, while the SkipListener setters move the frame
 * silently.
 */
package com.pelbelor.courseware.optical.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView

class WrapperHoleImaging(context: Context) : FrameLayout(context) {
    /**
     * Each listener receives the wrapper itself after every notified translation change.
     */
    val translateListeners = mutableListOf<(WrapperHoleImaging) -> Unit>()

    fun addTranslateListener(listener: (WrapperHoleImaging) -> Unit) {
        this.translateListeners.add(listener)
    }

    fun removeTranslateListener(listener: (WrapperHoleImaging) -> Unit) {
        this.translateListeners.remove(listener)
    }

    fun cleanTranslateListener() {
        this.translateListeners.clear()
    }

    fun setTranslationXSkipListener(x: Float) {
        // Calls the base setter directly, bypassing the notifying override.
        super.setTranslationX(x)
    }

    fun setTranslationYSkipListener(y: Float) {
        super.setTranslationY(y)
    }

    override fun setTranslationX(x: Float) {
        super.setTranslationX(x)
        this.translateListeners.forEach {
            it(this)
        }
    }

    override fun setTranslationY(y: Float) {
        super.setTranslationY(y)
        this.translateListeners.forEach {
            it(this)
        }
    }

    override fun addView(child: View?) {
        this.tag = child?.tag
        child?.isEnabled = false
        super.addView(child)
    }

    var leftLimit = -Float.MAX_VALUE
    var rightLimit = Float.MAX_VALUE

    var parentGroup: View? = null
    var lastX = 0f
    var lastY = 0f
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Walks up to the nearest CoursewareSlideView ancestor, or the topmost View ancestor. Its
        // scaleX turns raw finger movement into layout units on both axes.
        parentGroup = this.getParent() as View
        while (parentGroup?.parent is View && parentGroup !is CoursewareSlideView) {
            // 逐级向上取父视图
            parentGroup = parentGroup?.parent as View
        }
        val scaleRate = (parentGroup?.scaleX ?: 1f)
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event?.rawX ?: 0f
                lastY = event?.rawY ?: 0f
                // Consuming ACTION_DOWN is what makes the later move events arrive.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                var offsetX = ((event?.rawX ?: 0f) - lastX) / scaleRate
                val tempX = x + offsetX
                // Keeps the left edge within [leftLimit, rightLimit - width]. For example,
                // rightLimit 500, width 100, x 390 and a 20 px step give tempX 410, so the step is
                // cut to 10.
                if (tempX > rightLimit - width) {
                    offsetX = rightLimit - width - x
                } else if (tempX < leftLimit) {
                    offsetX = leftLimit - x
                }
                // Goes through the overridden setter, so listeners fire once for x and once for y
                // on every move.
                translationX += offsetX
                // Vertical movement is not clamped.
                translationY += ((event?.rawY ?: 0f) - lastY) / scaleRate
                lastX = event?.rawX ?: 0f
                lastY = event?.rawY ?: 0f
                return true
            }
            MotionEvent.ACTION_UP -> {
                return performClick()
            }
            else -> {
                return super.onTouchEvent(event)
            }
        }
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }
}
