/*
 * Draws the two vertical rope lines of a fixed-pulley setup. When enabled, it also draws two pairs
 * of horizontal dashed marker lines, one pair at the dynamometer hook's start and end heights and
 * one at the pulley hook's. Callers set hook coordinates through the update…Info methods and rope
 * ends through updateLine, which triggers the redraw. Each draw positions the optional
 * heightTextView labels between each dashed pair and fills in the pulley hook's vertical travel,
 * converted from pixels to millimetres with mmPerPix. When markers are off, or either pulley hook
 * y is not positive, the label is hidden instead.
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
 *     desc   : 定滑轮实验连线，间距高度，砝码，重物都用它
</pre> *
 */
class PhFixedPulleyLineView(context: Context) : View(context) {
    val lineWidth = ExperimentUtil.dipToPx(context, 2f)// 线宽
    private val paintLine: Paint = Paint()

    private var dottedLineWidth = ExperimentUtil.dipToPx(context, 2f) // 虚线宽度
    private var dottedLineSpace = ExperimentUtil.dipToPx(context, 1f) //虚线间隔
    private val pulleyDotPaint: Paint = Paint()
    private val dynamometerDotPaint: Paint = Paint()
    private val textPaint: Paint = Paint()
    private val textSize: Float = ExperimentUtil.spToPx(context, 10f)

    /**
     * Dash indices −10 to 9 give 20 dashes per marker line, and dash i starts at x + i·(dash+gap);
     * with a 4 px dash and 2 px gap one line spans x−60 to x+58.
     */
    private val dotCount = -10..9
    /**
     * The update methods below change these points in place without invalidating, so new values
     * only appear on the next redraw, for example after updateLine or a showHeightLine change.
     */
    var pulleyHookStartInfo = PointF()
    var pulleyHookEndInfo = PointF()
    var dynameterHookStartInfo = PointF()
    var dynameterHookEndInfo = PointF()

    private var leftEndY = 0f
    private var rightEndY = 0f

    /**
     * Measured height from onMeasure, passed to heightTextView.updateText on each pulley marker
     * draw; it stays 0 until the first measure pass.
     */
    private var viewHeight = 0


    //基准点最左边的高度,Line观察者
    lateinit var leftHeightStartPoint: PointF
    //基准点最右边的高度,Line观察者
    lateinit var rightHeightStartPoint: PointF
    //左边最上端的点,Line观察者
    lateinit var leftStartPoint: PointF
    //右边最上端的点,Line观察者
    lateinit var rightStartPoint: PointF
    /**
     * Every call on the label is skipped while this is null, so ropes and markers still draw
     * without it.
     */
    var heightTextView: PhPulleyHeightTextView? = null


    /**
     * Setting it redraws at once; false makes draw hide the label and skip both dashed pairs.
     */
    var showHeightLine = true
        set(value) {
            field = value
            invalidate()
        }

    private fun drawHeightDotLine(canvas: Canvas) {
    }

    private fun drawDynameterDotLine(canvas: Canvas) {
        for (i in dotCount) {
            canvas.drawLine(
                dynameterHookStartInfo.x + i * (dottedLineWidth + dottedLineSpace),
                dynameterHookStartInfo.y,
                dynameterHookStartInfo.x + i * (dottedLineWidth + dottedLineSpace) + dottedLineWidth,
                dynameterHookStartInfo.y,
                dynamometerDotPaint
            )
        }

        for (i in dotCount) {
            canvas.drawLine(
                dynameterHookEndInfo.x + i * (dottedLineWidth + dottedLineSpace),
                dynameterHookEndInfo.y,
                dynameterHookEndInfo.x + i * (dottedLineWidth + dottedLineSpace) + dottedLineWidth,
                dynameterHookEndInfo.y,
                dynamometerDotPaint
            )
        }

        // The label x is the start of dash index 7 (last index 9 minus 2), near the right end of
        // the dashes, so the text sits beside the marker lines.
        val startX = dynameterHookStartInfo.x+(dotCount.last-2)*(dottedLineWidth+dottedLineSpace)
        val toY = dynameterHookStartInfo.y-dynameterHookEndInfo.y
        // This equals the midpoint of the two hook heights plus half the text size, which lowers
        // the baseline to centre the text in the gap; for example, start y 300, end y 200 and
        // textSize 20 give 260.
        val textY = dynameterHookStartInfo.y-(toY/2)+textSize/2
        heightTextView?.updateDynamometerHookPoint(startX,textY)

    }

    /**
     * 画线
     */
    private fun drawLine(canvas: Canvas) {
        // leftStartPoint and rightStartPoint are lateinit, so both must be assigned before the
        // first draw or Kotlin throws UninitializedPropertyAccessException.
        canvas.drawLine(leftStartPoint.x, leftStartPoint.y, leftStartPoint.x, leftEndY, paintLine)
        canvas.drawLine(rightStartPoint.x, rightStartPoint.y, rightStartPoint.x, rightEndY, paintLine)
    }

    private fun drawPulleyDotLine(canvas: Canvas) {
        for (i in dotCount) {
            canvas.drawLine(
                pulleyHookStartInfo.x + i * (dottedLineWidth + dottedLineSpace),
                pulleyHookStartInfo.y,
                pulleyHookStartInfo.x + i * (dottedLineWidth + dottedLineSpace) + dottedLineWidth,
                pulleyHookStartInfo.y,
                pulleyDotPaint
            )
        }

        for (i in dotCount) {
            canvas.drawLine(
                pulleyHookEndInfo.x + i * (dottedLineWidth + dottedLineSpace),
                pulleyHookEndInfo.y,
                pulleyHookEndInfo.x + i * (dottedLineWidth + dottedLineSpace) + dottedLineWidth,
                pulleyHookEndInfo.y,
                pulleyDotPaint
            )
        }

        val startX = pulleyHookStartInfo.x+(dotCount.last-2)*(dottedLineWidth+dottedLineSpace)
        val toY = pulleyHookEndInfo.y-pulleyHookStartInfo.y
        val textY = pulleyHookEndInfo.y-(toY/2)+textSize/2
        heightTextView?.updatePulleyHookPoint(startX,textY)

        // The absolute vertical distance between the pulley hook lines is scaled by mmPerPix, so
        // direction of travel doesn't matter; 50 px at 0.2 mm/px is 10 before toLastOne, and with
        // mmPerPix still 0 the figure is 0.
        val toLastOne = (abs(pulleyHookEndInfo.y - pulleyHookStartInfo.y) * mmPerPix).toLastOne()
        val height = "${toLastOne}mm"
        val inlay = "${toLastOne}mm"
        // Both text arguments receive the same string.
        heightTextView?.updateText(viewHeight,height,inlay)
    }



    // mmPerPix (比例)：每像素对应的毫米数
    var mmPerPix = 0f


    /**
     * The ropes are drawn on every pass, before any marker work, so the dashes paint on top of
     * them.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        drawLine(canvas)

        // Only the pulley hook y values are checked; a y of 0, the PointF default, counts as
        // unset, hides the label and skips both dashed pairs.
        if(!showHeightLine || pulleyHookStartInfo.y<=0 || pulleyHookEndInfo.y<=0){
            heightTextView?.hideText()
            return
        }

        drawDynameterDotLine(canvas)
        drawPulleyDotLine(canvas)
    }


    /**
     * 更新线的长度
     */
    fun updateLine(leftEndY: Float, rightEndY: Float) {
        // Stores the lower ends of both rope lines and invalidates; this is the redraw that also
        // picks up hook positions set earlier.
        this.leftEndY = leftEndY
        this.rightEndY = rightEndY
        invalidate()
    }


    /**
     * Both sizes come straight from the measure specs via getDefaultSize; the height is kept for
     * the label.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        viewHeight = getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        setMeasuredDimension(width, viewHeight)
    }

    fun updatePulleyHookStartInfo(x: Float, y: Float) {
        pulleyHookStartInfo.x = x
        pulleyHookStartInfo.y = y
    }

    fun updatePulleyHookEndInfo(x: Float, y: Float) {
        pulleyHookEndInfo.x = x
        pulleyHookEndInfo.y = y
    }

    fun updateDynameterHookStartInfo(x: Float,y: Float){
        dynameterHookStartInfo.x = x
        dynameterHookStartInfo.y = y
    }

    fun updateDynameterHookEndInfo(x: Float,y: Float){
        dynameterHookEndInfo.x = x
        dynameterHookEndInfo.y = y
    }

    /**
     * This runs after the property initializers above, so the paints and textSize already exist
     * when they are configured here.
     */
    init {
        paintLine.color = Color.GREEN  //画笔颜色
        paintLine.strokeWidth = lineWidth.toFloat()  // 画笔宽度
        paintLine.style = Paint.Style.FILL
        paintLine.isAntiAlias = true

        pulleyDotPaint.color = Color.rgb(177, 218, 189)
        pulleyDotPaint.style = Paint.Style.FILL
        pulleyDotPaint.isAntiAlias = true
        pulleyDotPaint.strokeWidth = ExperimentUtil.dipToPx(context, 1f).toFloat()

        dynamometerDotPaint.color = Color.rgb(241, 136, 128)
        dynamometerDotPaint.style = Paint.Style.FILL
        dynamometerDotPaint.isAntiAlias = true
        dynamometerDotPaint.strokeWidth = ExperimentUtil.dipToPx(context, 1f).toFloat()

        textPaint.textSize = textSize
        textPaint.color = Color.rgb(0xff, 0x80, 0x00)

    }
}
