/*
 * Draws a green dashed measuring overlay for the slope experiment: one vertical line follows the
 * moving object, a second sits at the zero mark, and the distance between them appears in
 * centimetres with dashed leaders. updateDownMove and updateUpMove set the moving line's X and the
 * drawing state, then trigger a redraw. The owner sets zeroMarkX and cmPerPx, and the label reads
 * 0cm while cmPerPx is 0. The dash count and label row are computed once from the view height on
 * the first draw.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.view.View
import kotlin.math.abs

/**
 * comment 斜面板实验 竖线view
 */
class PhBevelledBoardLineView(context: Context) : View(context) {

    var zeroMarkX: Float = 0f

    var cmPerPx: Float = 0f

    private val linePaint = Paint()
    private val textPaint = Paint()

    /**
     * Dash length and gap in dp. Their pixel sum, oneLineLength, is the period of every dashed
     * line; 8 px plus 4 px gives a period of 12 px.
     */
    private val lineWidthDp = 8f
    private var lineWidth = 10
    private val lineSpaceDp = 4f
    private var lineSpace = 4

    private val textSizeSp = 10f
    private val rect = Rect()

    //当前手势 1down 2up
    private var currentStateFlag: Int = 0

    /**
     * X of the zero-mark line. In state 1 each draw resets it to zeroMarkX, and in state 2 it
     * keeps its last value.
     */
    var distanceLineStarX: Float = 0f

    private var oneLineLength = 0
    private var headLineStartX: Float = 0f
    private var distanceLineStartY: Float = 0f
    private var headLineStartY: Float = 0f
    /**
     * 0 means not yet computed. onDraw fills it and textStarY once, so later height changes are
     * not picked up.
     */
    private var verticalLineCount: Int = 0
    private var textStarY: Float = 0f
    private val textMarginDp = 5f
    private var textMargin = 0

    private val textStringBuilder = StringBuilder()

    init {
        linePaint.color = Color.GREEN
        linePaint.isAntiAlias = true
        linePaint.strokeWidth = ExperimentUtil.dipToPx(context, 1f).toFloat()
        linePaint.style = Paint.Style.FILL
        lineWidth = ExperimentUtil.dipToPx(context, lineWidthDp)
        lineSpace = ExperimentUtil.dipToPx(context, lineSpaceDp)
        oneLineLength = lineWidth + lineSpace

        textPaint.color = Color.GREEN
        textPaint.textSize = ExperimentUtil.spToPx(context, textSizeSp).toFloat()
        textPaint.typeface = Typeface.DEFAULT
        textMargin = ExperimentUtil.dipToPx(context, textMarginDp)

    }

    /**
     * 绘制纵线
     */
    private fun drawDistanceStartLine(canvas: Canvas) {

        // Dashes run down from distanceLineStartY, which stays 0, so the line starts at the top
        // edge.
        for (i in 1..verticalLineCount) {
            val startY = distanceLineStartY + ((i - 1) * oneLineLength)
            canvas.drawLine(
                distanceLineStarX, startY, distanceLineStarX,
                startY + lineWidth.toFloat(), linePaint
            )
        }
    }

    private fun drawHeadLine(canvas: Canvas) {

        for (i in 1..verticalLineCount) {
            val startY = headLineStartY + ((i - 1) * oneLineLength)

            canvas.drawLine(
                headLineStartX, startY, headLineStartX,
                startY + lineWidth.toFloat(), linePaint
            )
        }
    }

    /**
     * 绘制文字两侧的水平虚线
     */
    private fun drawHorizontalLine(canvas: Canvas, remaining: Float, textWidth: Int) {
        // Leaders start at whichever vertical line is further left, one before the text and one
        // after it.
        if (headLineStartX < distanceLineStarX) {
            drawTextLine(canvas, headLineStartX, remaining)
            drawTextLine(canvas, headLineStartX + remaining + textWidth, remaining)
        } else {
            drawTextLine(canvas, distanceLineStarX, remaining)
            drawTextLine(canvas, distanceLineStarX + remaining + textWidth, remaining)
        }
    }

    private fun drawText(canvas: Canvas) {
        // When both lines share an X there is nothing to measure, so no label is drawn.
        val verticalLineWidth = abs(headLineStartX - distanceLineStarX)
        if (verticalLineWidth <= 0) {
            return
        }

        textStringBuilder.clear()
        // Truncates toward zero; 200 px at 0.25 cm per px gives 50cm.
        textStringBuilder.append((verticalLineWidth * cmPerPx).toInt())
        textStringBuilder.append("cm")

        val text = textStringBuilder.toString()
        textPaint.getTextBounds(text, 0, text.length, rect)
        val textWidth = rect.width() + textMargin
        val textHeight = rect.height()

        val textXBase: Float
        // A label that fits is centred between the lines, with leaders only when there is room for
        // more than two dash periods besides the text. A label that does not fit is right-aligned
        // to the right-hand line.
        if (verticalLineWidth > textWidth) {
            if (verticalLineWidth > (oneLineLength * 2 + textWidth)) {
                //画虚线
                val totalSurplus = verticalLineWidth - textWidth
                drawHorizontalLine(canvas, totalSurplus / 2f, textWidth)
            }
            textXBase = if (headLineStartX < distanceLineStarX) {
                headLineStartX + verticalLineWidth / 2f - textWidth / 2
            } else {
                distanceLineStarX + verticalLineWidth / 2f - textWidth / 2
            }

        } else {
            textXBase = if (headLineStartX < distanceLineStarX) {
                distanceLineStarX - textWidth
            } else {
                (distanceLineStarX + verticalLineWidth) - textWidth
            }
        }
        // The text starts half the margin in, and its baseline sits half a text height below the
        // bottom dash row.
        canvas.drawText(text, textXBase + textMargin / 2, textStarY + textHeight / 2, textPaint)

    }

    private fun drawTextLine(canvas: Canvas, startX: Float, range: Float) {
        // Draws whole dashes, then a final piece of the leftover length, so the leader ends at
        // startX plus range. Range 30 with period 12 gives dashes at 0 and 12 and a 6 px piece at
        // 24.
        val n = (range / oneLineLength).toInt()
        val surplus = (range % oneLineLength).toInt()

        for (i in 1..n) {
            val startX1 = startX + ((i - 1) * oneLineLength)
            canvas.drawLine(
                startX1, textStarY, startX1 + lineWidth.toFloat(),
                textStarY, linePaint
            )
        }
        if (surplus > 0) {
            val startX1 = startX + (n * oneLineLength)
            canvas.drawLine(
                startX1, textStarY, startX1 + surplus,
                textStarY, linePaint
            )
        }
    }

    override fun onDraw(canvas: Canvas) {

        if (verticalLineCount == 0) {
            // One extra dash lets the column reach the bottom; height 100 with period 12 gives 9
            // dashes and textStarY 96.
            verticalLineCount = ((height / oneLineLength) + 1)
            textStarY = (verticalLineCount - 1) * oneLineLength.toFloat()
        }

        // State 0 draws nothing. While the object moves, the zero line and label appear only once
        // the moving line is at or left of zeroMarkX.
        when (currentStateFlag) {
            1 -> {
                drawHeadLine(canvas)
                if (headLineStartX <= zeroMarkX) {
                    distanceLineStarX = zeroMarkX
                    drawDistanceStartLine(canvas)
                    drawText(canvas)
                }
            }
            2 -> {
                drawHeadLine(canvas)
                drawDistanceStartLine(canvas)
                drawText(canvas)
            }
        }
    }


    /**
     * 移动竖线
     */
    fun updateDownMove(moveX: Float) {
        currentStateFlag = 1
        headLineStartX = moveX
        invalidate()
    }

    /**
     * Called on release. State 2 draws both lines and the label whichever side the moving line is
     * on.
     */
    fun updateUpMove(endX: Float) {
        currentStateFlag = 2
        headLineStartX = endX
        invalidate()
    }
}
