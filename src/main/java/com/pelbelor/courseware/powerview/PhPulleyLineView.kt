/*
 * Draws the ropes of a pulley experiment and, when enabled, dashed height markers for the
 * moving-pulley hook and the dynamometer hook. The owner pushes coordinates in through
 * updateLineView and the four hook setters. draw() renders the ropes from those values and passes
 * label positions and height text to heightTextView. The measured height comes from the lowest
 * tracked y, so the view grows to fit the ropes and markers.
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
import kotlin.math.max

/**
 * 画滑轮实验中的绳子和高度虚线
 */
class PhPulleyLineView : View {
    // 动滑轮之上挂钩处的x坐标
    private var moveAboveHookX = 0f

    // 动滑轮之上挂钩处的y坐标
    private var moveAboveHookY = 0f

    // 左边绳子连线的y坐标
    private var fixedAndMoveLeftEndY = 0f

    // 弹簧挂钩横坐标
    private var springHookX = 0f
    /**
     * Spring hook y; the right-hand rope starts here.
     */
    private var springHookY = 0f

    /**
     * Read only when fixedAndMoveLeftEndY is positive, so they must be assigned before that value
     * is set, or draw throws.
     */
    lateinit var fixedRightStartPoint: PointF
    lateinit var fixedLeftStartPoint: PointF
    lateinit var movedLeftEndPoint: PointF
    lateinit var movedRightEndPoint: PointF

    // 所占的高格比，固定滑轮与动滑轮左边的绳子所占的高格与动滑轮挂钩与弹簧测力计之间的绳子所占的高格比
    var heightMultiple = 1

    // 1mm所占的像素
    var mmPerPix = 0f

    // 控制是否画高度线，设置后重绘
    var showHeightLine = true
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The paints and sizes declared at the bottom are initialized before this body runs, so they
     * can be configured here.
     */
    constructor(context: Context) : super(context) {
        paintLine.color = Color.GREEN
        paintLine.strokeWidth = lineWidth.toFloat()
        paintLine.style = Paint.Style.FILL
        paintLine.isAntiAlias = true

        pulleyDotPaint.color = Color.rgb(0xB1, 0xDA, 0xBD)
        pulleyDotPaint.style = Paint.Style.FILL
        pulleyDotPaint.isAntiAlias = true
        pulleyDotPaint.strokeWidth = ExperimentUtil.dipToPx(context, 1f).toFloat()

        dynamometerDotPaint.color = Color.rgb(0xF1, 0x88, 0x80)
        dynamometerDotPaint.style = Paint.Style.FILL
        dynamometerDotPaint.isAntiAlias = true
        dynamometerDotPaint.strokeWidth = ExperimentUtil.dipToPx(context, 1f).toFloat()

        textPaint.textSize = textSize
        textPaint.color = Color.rgb(255, 128, 0)
    }

    /**
     * 画测力计挂钩处的虚线
     */
    private fun drawDynameterDotLine(canvas: Canvas) {
        // Each dash steps by width plus space. With the default 2dp and 1dp, indices -10..9 put
        // dashes from x-30dp to x+29dp around the anchor x.
        for (index in dotCount) {
            val startX = dynameterHookStartInfo.x + index * (dottedLineWidth + dottedLineSpace)
            canvas.drawLine(
                startX, dynameterHookStartInfo.y, startX + dottedLineWidth,
                dynameterHookStartInfo.y, dynamometerDotPaint
            )
        }
        for (index in dotCount) {
            val startX = dynameterHookEndInfo.x + index * (dottedLineWidth + dottedLineSpace)
            canvas.drawLine(
                startX, dynameterHookEndInfo.y, startX + dottedLineWidth,
                dynameterHookEndInfo.y, dynamometerDotPaint
            )
        }
        // diffY is start minus end, so start.y - diffY/2 is the midpoint of the two lines. Adding
        // textSize/2 lowers the baseline to centre the text there. Label x uses index 7, which is
        // 21dp right of the start x by default.
        val diffY = dynameterHookStartInfo.y - dynameterHookEndInfo.y
        heightTextView.updateDynamometerHookPoint(
            dynameterHookStartInfo.x + (dotCount.last - 2) * (dottedLineWidth + dottedLineSpace),
            dynameterHookStartInfo.y - diffY / 2 + textSize / 2
        )
    }

    /**
     * 画固定滑轮到动滑轮之上挂钩的那根线
     */
    private fun drawFixedAndMoveAboveHookLine(canvas: Canvas) {
        // 固定滑轮到动滑轮之上挂钩就看成一根绳子
        canvas.drawLine(
            fixedRightStartPoint.x, fixedRightStartPoint.y, moveAboveHookX,
            moveAboveHookY, paintLine
        )
    }

    /**
     * 画从固定滑轮到动滑轮左边这根线
     */
    private fun drawFixedAndMoveLeftLine(canvas: Canvas) {
        // Both ropes end at fixedAndMoveLeftEndY rather than at the endpoints' own y, which keeps
        // their lower ends level.
        canvas.drawLine(
            fixedLeftStartPoint.x, fixedLeftStartPoint.y, movedLeftEndPoint.x,
            fixedAndMoveLeftEndY, paintLine
        )
    }

    /**
     * 画动滑轮测力计那块绳子
     */
    private fun drawMoveAndSpringRightLine(canvas: Canvas) {
        canvas.drawLine(
            springHookX, springHookY, movedRightEndPoint.x, fixedAndMoveLeftEndY,
            paintLine
        )
    }

    /**
     * 画动滑轮挂钩处的虚线，并更新高度文本
     */
    private fun drawPulleyDotLine(canvas: Canvas) {
        for (index in dotCount) {
            val startX = pulleyHookStartInfo.x + index * (dottedLineWidth + dottedLineSpace)
            canvas.drawLine(
                startX, pulleyHookStartInfo.y, startX + dottedLineWidth,
                pulleyHookStartInfo.y, pulleyDotPaint
            )
        }
        for (index in dotCount) {
            val startX = pulleyHookEndInfo.x + index * (dottedLineWidth + dottedLineSpace)
            canvas.drawLine(
                startX, pulleyHookEndInfo.y, startX + dottedLineWidth,
                pulleyHookEndInfo.y, pulleyDotPaint
            )
        }
        // Here diffY is end minus start, so end.y - diffY/2 is again the midpoint.
        val diffY = pulleyHookEndInfo.y - pulleyHookStartInfo.y
        // 这个是虚线靠右方的坐标
        val heightWidth = pulleyHookStartInfo.x + (dotCount.last - 2) * (dottedLineWidth + dottedLineSpace)

        heightTextView.updatePulleyHookPoint(
            heightWidth, pulleyHookEndInfo.y - diffY / 2 + textSize / 2
        )

        //增加文本处理
        val pullHeight = toLastOne(abs(pulleyHookEndInfo.y - pulleyHookStartInfo.y) * mmPerPix)
        val pullHeightBeforeText = pullHeight.toString() + "mm"
        val pullHeightAfterText = toLastOne(pullHeight * heightMultiple).toString() + "mm"
        heightTextView.updateText(viewHeight, pullHeightBeforeText, pullHeightAfterText)
    }

    /**
     * Ropes appear only once the owner supplies a positive left-rope y, since zero is the initial
     * state.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // 左边绳子的y坐标大于0时才画线
        if (fixedAndMoveLeftEndY > 0) {
            // The diagonal to the hook above the moving pulley is drawn only when heightMultiple
            // is exactly 3.
            if (heightMultiple == 3) {
                drawFixedAndMoveAboveHookLine(canvas)
            }
            drawFixedAndMoveLeftLine(canvas)
            drawMoveAndSpringRightLine(canvas)
        }
        // The early return keeps the label shown. Every other path reaches hideText, so
        // heightTextView is used on every draw.
        if (showHeightLine && pulleyHookStartInfo.x > 0) {
            drawDynameterDotLine(canvas)
            drawPulleyDotLine(canvas)
            return
        }
        heightTextView.hideText()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val viewWidth = getDefaultSize(suggestedMinimumWidth, widthMeasureSpec)
        // Ignores heightMeasureSpec and takes the largest tracked y, truncated. For example,
        // 120.7, 300.2 and 250 give 300. draw later passes viewHeight to updateText.
        viewHeight = max(max(fixedAndMoveLeftEndY, pulleyHookEndInfo.y), pulleyHookStartInfo.y).toInt()
        setMeasuredDimension(viewWidth, viewHeight)
    }

    /**
     * 设置测力计对应高度线结束处的线
     */
    fun updateDynameterHookEndInfo(x: Float, y: Float) {
        // These setters change the shared PointF in place and neither redraw nor relayout, so the
        // caller must trigger that. Pulley hook changes also alter the measured height.
        dynameterHookEndInfo.x = x
        dynameterHookEndInfo.y = y
    }

    /**
     * 设置测力计对应高度线开始处的线
     */
    fun updateDynameterHookStartInfo(x: Float, y: Float) {
        dynameterHookStartInfo.x = x
        dynameterHookStartInfo.y = y
    }

    fun updateLineView(
        moveAboveHookX: Float, moveAboveHookY: Float, fixedAndMoveLeftEndY: Float,
        springHookX: Float, springHookY: Float
    ) {
        this.moveAboveHookX = moveAboveHookX
        this.moveAboveHookY = moveAboveHookY
        this.fixedAndMoveLeftEndY = fixedAndMoveLeftEndY
        this.springHookX = springHookX
        this.springHookY = springHookY
        // Makes onMeasure recompute viewHeight from the new left-rope y.
        requestLayout()
    }

    /**
     * 设置动滑轮挂钩线结束处的线
     */
    fun updatePulleyHookEndInfo(x: Float, y: Float) {
        pulleyHookEndInfo.x = x
        pulleyHookEndInfo.y = y
    }

    /**
     * 设置动滑轮挂钩线开始处的线
     */
    fun updatePulleyHookStartInfo(x: Float, y: Float) {
        pulleyHookStartInfo.x = x
        pulleyHookStartInfo.y = y
    }

    // 画绳子的画笔
    private val paintLine = Paint()

    // 线条的宽度
    private val lineWidth = ExperimentUtil.dipToPx(context, 2f)

    private var dottedLineWidth = ExperimentUtil.dipToPx(context, 2f)
    private var dottedLineSpace = ExperimentUtil.dipToPx(context, 1f)

    // 画动滑轮范围虚线的画笔
    private val pulleyDotPaint = Paint()

    // 画测力计范围虚线的画笔
    private val dynamometerDotPaint = Paint()

    // 画文本的画笔
    private val textPaint = Paint()
    private val textSize = ExperimentUtil.spToPx(context, 10f)
    private var viewHeight = 0

    /**
     * Must be assigned before the first draw, because every draw path calls it.
     */
    lateinit var heightTextView: PhPulleyHeightTextView

    // 动滑轮那边的范围线
    var pulleyHookStartInfo = PointF()
    var pulleyHookEndInfo = PointF()

    // 测力计那边的范围线
    var dynameterHookStartInfo = PointF()
    var dynameterHookEndInfo = PointF()

    /**
     * Twenty dash indices, half of them negative, so each dashed line straddles its anchor.
     */
    private val dotCount = -10..9
}
