/*
 * Draws its children under a curved top edge with a white outline. Each dispatchDraw builds a
 * quadratic curve from the top-left to the top-right corner, bent toward controlY. It cuts the
 * area under that curve out of the canvas before the children draw, then strokes the same curve
 * over them.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Region
import com.pelbelor.courseware.PPTImageView

class PhPressureEnlargeDetector(context: Context) : PPTImageView(context) {

    private val path = Path()
    private val pathLine = Path()
    private val paintLine = Paint()
    /**
     * Y of the quadratic control point; 0 gives a straight top edge, and larger values bend the
     * curve further down.
     */
    private var controlY = 0f

    init {
        paintLine.strokeWidth = ExperimentUtil.dipToPx(context, 2f).toFloat()
        paintLine.style = Paint.Style.STROKE
        paintLine.isAntiAlias = true
        paintLine.color = Color.WHITE
    }


    override fun dispatchDraw(canvas: Canvas) {

        path.reset()
        path.moveTo(0f, 0f)
        path.quadTo((width / 2).toFloat(), controlY, width.toFloat(), 0f)
        path.close()
        // Taking the difference with the full canvas hides the area under the curve from the
        // children drawn below.
        canvas.clipPath(path, Region.Op.DIFFERENCE)

        //重新初始化pathLine
        pathLine.reset()
        pathLine.moveTo(0f, 0f)
        pathLine.quadTo((width / 2).toFloat(), controlY, width.toFloat(), 0f)
        // Children draw after the clip, so nothing shows inside the curve; the outline is drawn
        // after super so it lies on top of them.
        super.dispatchDraw(canvas)
        canvas.drawPath(pathLine, paintLine)
    }

    fun updateControlY(controlY: Float) {
        this.controlY = controlY
        requestLayout()
        invalidate()
    }
}
