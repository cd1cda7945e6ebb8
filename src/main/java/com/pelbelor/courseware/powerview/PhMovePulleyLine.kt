/*
 * Draws the rope lines of a movable-pulley setup and, when enabled, dashed height markers with
 * millimetre labels drawn directly on the canvas. Two fixed reference dashed lines sit at the
 * default hook points. Two more are offset from them by how far leftEndY and rightStartY, set
 * through updateLine, have moved from leftDefaultEndY and rightDefaultStartY. The left offset is
 * converted with mmPerPix and labelled, and the right label shows that same figure doubled. All
 * four lateinit points must be assigned before the first draw.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.view.View

import com.pelbelor.courseware.powerview.expand.toLastOne
import kotlin.math.abs

/**
 * <pre>
 *     desc   : 动滑轮连接线自定义view
</pre> *
 */
class PhMovePulleyLine(context: Context) : View(context) {
    private var dottedLineWidth = ExperimentUtil.dipToPx(context, 2f) // 虚线宽度
    private var dottedLineSpace = ExperimentUtil.dipToPx(context, 1f) //虚线间隔
    private val paintLine: Paint
    private val lineWidth = ExperimentUtil.dipToPx(context, 2f)// 线宽
    private val dotPaint: Paint
    private val textPaint: Paint
    private val textSize = ExperimentUtil.spToPx(context, 10f)

    //左块的起始点
    lateinit var leftStartPoint: PointF

    //右块的起始点
    lateinit var rightStartPoint: PointF

    //左块最高边的结束y点
    private var leftEndY = 0f

    //右块的起始y点
    private var rightStartY:Float = 0f

    //观察者初始动滑轮挂钩点
    lateinit var movePulleyHookDefaultPoint:PointF

    //弹簧秤起始Y点,除自重
    lateinit var moveSpringDefaultPoint: PointF

    // mmPerPix (比例)：每像素对应的毫米数
    var mmPerPix = 0f
    // 动滑轮的小横线位置，不能改，一直都是不变值，高度线的起始值
    var leftDefaultEndY = 0f
    /**
     * Offsets are measured from these reference values; while both stay 0, the whole current
     * leftEndY and rightStartY count as movement.
     */
    var rightDefaultStartY = 0f

    /**
     * Setting it redraws at once; false leaves only the rope lines.
     */
    var showHeightLine = true
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The ropes are drawn first so the markers paint over them.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawLine(canvas)

        if (showHeightLine) {
            drawHeightLine(canvas)
        }
    }

    /**
     * 画高度线
     */
    private fun drawHeightLine(canvas: Canvas) {
        // 画底层固定的高度线
        for (i in -8..7) {
            // Indices −8 to 7 give 16 dashes per line, and dash i starts at x + i·(dash+gap); with
            // a 4 px dash and 2 px gap one line spans x−48 to x+46.
            canvas.drawLine(
                movePulleyHookDefaultPoint.x + i * (dottedLineWidth + dottedLineSpace),
                movePulleyHookDefaultPoint.y,
                movePulleyHookDefaultPoint.x + i * (dottedLineWidth + dottedLineSpace) + dottedLineWidth,
                movePulleyHookDefaultPoint.y,
                dotPaint
            )
        }

        for (i in -8..7) {
            canvas.drawLine(
                moveSpringDefaultPoint.x + i * (dottedLineWidth + dottedLineSpace),
                moveSpringDefaultPoint.y,
                moveSpringDefaultPoint.x + i * (dottedLineWidth + dottedLineSpace) + dottedLineWidth,
                moveSpringDefaultPoint.y,
                dotPaint
            )
        }

        //左滑轮的高度片
        val toLeftY = (leftEndY - leftDefaultEndY)// 这里toY是跟随线下移导致的，所以后续所有东西都是基于默认值来移动的
        val newLeftY = movePulleyHookDefaultPoint.y + toLeftY
        for (i in -8..7) {
            canvas.drawLine(
                movePulleyHookDefaultPoint.x + i * (dottedLineWidth + dottedLineSpace),
                newLeftY,
                movePulleyHookDefaultPoint.x + i * (dottedLineWidth + dottedLineSpace) + dottedLineWidth,
                newLeftY,
                dotPaint
            )
        }

        // abs makes upward and downward moves read the same; the label needs a result above 0, so
        // a zero mmPerPix or zero offset hides it.
        val toLastOne = (abs(toLeftY) * mmPerPix).toLastOne()
        if (toLastOne > 0) {
            val textStartX =
                movePulleyHookDefaultPoint.x + 5 * (dottedLineWidth + dottedLineSpace)
            // This is the midpoint between the fixed and moved lines plus half the text size; for
            // example, hook y 200, offset 60 and textSize 20 give 240.
            val textStartY = movePulleyHookDefaultPoint.y + (toLeftY / 2) + textSize / 2
            canvas.drawText("${toLastOne}mm", textStartX, textStartY, textPaint)
        }

        //右滑轮高度片
        val toRightY = rightStartY - rightDefaultStartY
        val newRightY = moveSpringDefaultPoint.y + (toRightY)
        for (i in -8..7) {
            canvas.drawLine(
                moveSpringDefaultPoint.x + i * (dottedLineWidth + dottedLineSpace),
                newRightY,
                moveSpringDefaultPoint.x + i * (dottedLineWidth + dottedLineSpace) + dottedLineWidth,
                newRightY,
                dotPaint
            )
        }
        // This label shows whenever the right rope has moved at all, but its figure is the left
        // value doubled, so a left value of 10 prints 20mm.
        if (abs(toRightY) > 0) {
            val textStartX = moveSpringDefaultPoint.x + 5 * (dottedLineWidth + dottedLineSpace)
            val textStartY = moveSpringDefaultPoint.y + (toRightY / 2) + textSize / 2
            val sb = StringBuilder()
            sb.append(toLastOne * 2).append("mm")
            canvas.drawText(sb.toString(), textStartX, textStartY, textPaint)
        }
    }


    /**
     * 画线
     */
    private fun drawLine(canvas: Canvas) {
        canvas.drawLine(
            leftStartPoint.x,
            leftStartPoint.y,
            leftStartPoint.x,
            leftEndY,
            paintLine
        )
        // The right rope runs from rightStartY to leftEndY at the right start x, so its lower end
        // follows the left rope's end.
        canvas.drawLine(
            rightStartPoint.x,
            rightStartY,
            rightStartPoint.x,
            leftEndY,
            paintLine
        )
    }

    /**
     * 更新线的长度
     */
    fun updateLine(leftEndY: Float,rightStartY: Float) {
        // Stores both moving ends and invalidates; onDraw derives every offset from these two
        // values.
        this.leftEndY = leftEndY
        this.rightStartY = rightStartY
        invalidate()
    }

    /**
     * This runs after the property initializers above, so lineWidth and textSize are ready when
     * the paints are built.
     */
    init {
        paintLine = Paint()
        paintLine.color = Color.GREEN  //画笔颜色
        paintLine.strokeWidth = lineWidth.toFloat()  // 画笔宽度
        paintLine.style = Paint.Style.FILL
        paintLine.isAntiAlias = true
        dotPaint = Paint()
        dotPaint.color = Color.rgb(177, 218, 189)
        dotPaint.style = Paint.Style.FILL
        dotPaint.isAntiAlias = true
        dotPaint.strokeWidth = ExperimentUtil.dipToPx(context, 1f).toFloat()
        textPaint = Paint()
        textPaint.textSize = textSize
        textPaint.color = Color.rgb(0xff, 0x80, 0x00)
    }
}
