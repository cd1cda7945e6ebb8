/*
 * Draws four green line segments for a balance board: two horizontal arms and two vertical drops.
 * Callers set the start coordinates directly through the public fields. They then call showLine or
 * showRotateLine to set the end points and request a redraw. onDraw paints all four segments with
 * one shared Paint, whose stroke width follows lineWidth.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

class PhBalanceBoardLineView(context: Context?) : View(context) {

    var leftHorEndX = 0f
    var leftHorEndY = 0f
    var leftHorStartX = 0f
    var leftHorStartY = 0f

    var rightHorStarX = 0f
    var rightHorStarY = 0f

    var rightHorEndX = 0f
    var rightHorEndY = 0f


    var leftVerStartX = 0f
    var leftVerStartY = 0F

    /**
     * This is private, so it changes only through showLine or showRotateLine and stays 0 until one
     * of them is called.
     */
    private var leftVerEndY = 0F

    var rightVerStartX = 0f
    var rightVerStartY = 0f
    private var rightVerEndY = 0f

    private val paint = Paint()

    var lineWidth = 0f
        set(value) {
            field = value
            // Keeps the Paint in step, because drawLine reads the stroke width only from paint.
            paint.strokeWidth = value
        }

    init {
        paint.color = Color.GREEN
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
    }

    private fun drawLine(canvas: Canvas) {
        canvas.drawLine(leftHorStartX, leftHorStartY, leftHorEndX, leftHorEndY, paint)
        canvas.drawLine(rightHorStarX, rightHorStarY, rightHorEndX, rightHorEndY, paint)
        // Each vertical segment reuses its start X as its end X, so it is always drawn straight up
        // or down.
        canvas.drawLine(leftVerStartX, leftVerStartY, leftVerStartX, leftVerEndY, paint)
        canvas.drawLine(rightVerStartX, rightVerStartY, rightVerStartX, rightVerEndY, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLine(canvas)
    }

    fun showLine(leftHorEndX: Float,
                 rightHorStarX: Float,
                 leftVerEndY: Float,
                 rightVerEndY: Float) {
        this.leftHorEndX = leftHorEndX
        // This keeps the left arm level. It must run before the next assignment, which copies the
        // new leftHorEndY. As a result, rightHorStarY also ends up equal to leftHorStartY.
        leftHorEndY = leftHorStartY
        this.rightHorStarX = rightHorStarX
        // rightHorEndY is not touched here, so the right arm is level only if its end Y was
        // already set to the same value.
        rightHorStarY = leftHorEndY
        this.leftVerEndY = leftVerEndY
        this.rightVerEndY = rightVerEndY

        invalidate()
    }

    /**
     * Unlike showLine, this takes explicit Y values for the inner arm ends, so the arms can tilt.
     * The outer start and end points keep whatever the fields already hold.
     */
    fun showRotateLine(leftHorEndX: Float,
                leftHorEndY: Float,
                rightHorStarX: Float,
                rightHorStarY: Float,
                leftVerEndY: Float,
                rightVerEndY: Float) {
        this.leftHorEndX = leftHorEndX
        this.leftHorEndY = leftHorEndY
        this.rightHorStarX = rightHorStarX
        this.rightHorStarY = rightHorStarY

        this.leftVerEndY = leftVerEndY
        this.rightVerEndY = rightVerEndY

        invalidate()
    }

}
