/*
 * Fills two orange rectangles, one on the left and one on the right. Callers first set each
 * rectangle's full bounds with the update*DefaultValue methods, then move only their tops through
 * updatePressure, which redraws. The left, right and bottom edges keep the values from the default
 * calls.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

/**
 *  压强计指示器画布 （用于显示液面高度）
 */
class PhPressureGaugeIndicatorView(context: Context) : View(context) {

    private val leftRectF = RectF()
    private val rightRectF = RectF()

    private val paint = Paint()
    init {
        paint.color = Color.rgb(225, 133, 60)
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    private fun drawLeftIndicator(canvas: Canvas) {
        canvas.drawRect(leftRectF, paint)
    }

    private fun drawRightIndicator(canvas: Canvas) {
        canvas.drawRect(rightRectF, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLeftIndicator(canvas)
        drawRightIndicator(canvas)
    }

    /**
     * Copies the values instead of keeping the caller's RectF, so later changes to that object do
     * not move the bar; no redraw is requested here.
     */
    fun updateLeftDefaultValue(rectF: RectF) {
        leftRectF.left = rectF.left
        leftRectF.top = rectF.top
        leftRectF.right = rectF.right
        leftRectF.bottom = rectF.bottom

    }

    fun updateRightDefaultValue(rectF: RectF) {
        rightRectF.left = rectF.left
        rightRectF.top = rectF.top
        rightRectF.right = rectF.right
        rightRectF.bottom = rectF.bottom

    }

    /**
     * A smaller top makes a taller bar; e.g. with bottom 100, a top of 40 fills 60 px.
     */
    fun updatePressure(leftTop: Float, rightTop: Float) {
        leftRectF.top = leftTop
        rightRectF.top = rightTop
        invalidate()
    }
}
