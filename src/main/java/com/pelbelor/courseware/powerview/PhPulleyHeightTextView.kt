/*
 * Draws two orange text labels, one for the pulley hook's height and one for the dynamometer
 * hook's, each at its own point. Callers set the points with the update*Point methods, which do
 * not redraw. They then call updateText, which supplies both strings and the view height,
 * remeasures and redraws. hideText leaves the view blank until the next updateText.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

class PhPulleyHeightTextView(context: Context) : View(context) {

    private val textPaint = Paint()
    private val textSize = ExperimentUtil.spToPx(context, 10F)
    private var txtPulleyHookMoveHeight = ""
    private var txtDynamometerHookMoveHeight = ""

    private var pulleyHookMoveHeightX = 0F
    private var pulleyHookMoveHeightY = 0F

    private var dynamometerHookMoveHeightX = 0F
    private var dynamometerHookMoveHeightY = 0F

    private var clearText = false
    /**
     * The height that onMeasure reports; it stays 0 until updateText supplies the parent's height.
     */
    private var viewHeight = 0


    init {
        textPaint.textSize = textSize
        textPaint.color = Color.rgb(255,128, 0)
    }

    private fun drawDynamometerHookMoveHeight(canvas: Canvas) {
        // The y coordinate is the text baseline, so the glyphs sit mostly above that point.
        canvas.drawText(txtDynamometerHookMoveHeight, dynamometerHookMoveHeightX, dynamometerHookMoveHeightY, textPaint)
    }

    private fun drawPulleyHookMoveHeight(canvas: Canvas) {
        canvas.drawText(txtPulleyHookMoveHeight, pulleyHookMoveHeightX, pulleyHookMoveHeightY, textPaint)
    }

    fun hideText() {
        clearText = true
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (clearText) return
        drawPulleyHookMoveHeight(canvas)
        drawDynamometerHookMoveHeight(canvas)
    }

    /**
     * Width follows the normal measure spec, while height is taken from viewHeight regardless of
     * heightMeasureSpec.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        this.setMeasuredDimension(
            View.getDefaultSize(this.suggestedMinimumWidth, widthMeasureSpec),
            viewHeight
        )
    }

    fun updateDynamometerHookPoint(pointX: Float, pointY: Float) {
        dynamometerHookMoveHeightX = pointX
        dynamometerHookMoveHeightY = pointY
    }

    fun updatePulleyHookPoint(pointX: Float, pointY: Float) {
        pulleyHookMoveHeightX = pointX
        pulleyHookMoveHeightY = pointY
    }

    /**
     * 显示高度文字
     */
    fun updateText(parentHeight: Int, strPulleyHeight: String, strDynamometerHeight: String) {
        viewHeight = parentHeight
        txtPulleyHookMoveHeight = strPulleyHeight
        txtDynamometerHookMoveHeight = strDynamometerHeight
        clearText = false
        // requestLayout is needed because viewHeight may have changed, and only onMeasure applies
        // it.
        requestLayout()
        invalidate()
    }
}
