/*
 * Lets the user draw freehand strokes over an image. A touch-down starts a stroke whose paint,
 * path and point lists are stored at once as a ToolBox. Later moves add to those same objects, so
 * onDraw, which paints every stored stroke in order, shows the stroke growing. rollBack drops the
 * newest stroke, and useCacheData rebuilds strokes from saved points with the same smoothing. Each
 * change is reported through drawListener.doDraw with whether any stroke exists, so drawListener
 * must be set before any of these run.
 */
package com.pelbelor.courseware.feedback

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView

class DrawImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private lateinit var curPaint: Paint
    private lateinit var curPath: Path
    private lateinit var curPointXs: MutableList<Float>
    private lateinit var curPointYs: MutableList<Float>

    lateinit var drawListener: PPTNoteDialog.IDrawListener

    private var mPreX: Float = 0f
    private var mPreY: Float = 0f

    /**
     * Read only at touch-down, so a change applies from the next stroke. It must be a string that
     * Color.parseColor accepts.
     */
    var currentColor = "#FB602D"

    var toolBoxes = mutableListOf<ToolBox>()

    private fun doActionDown(event: MotionEvent) {
        curPaint = Paint()
        curPaint.color = Color.parseColor(currentColor)
        curPaint.style = Paint.Style.STROKE
        curPaint.strokeWidth = 5f
        curPaint.isAntiAlias = true
        curPath = Path()
        curPointXs = ArrayList()
        curPointYs = ArrayList()
        // The stroke is stored before any point is added. The lists are the same objects filled
        // later, so the stored ToolBox keeps up with the stroke.
        addPath(curPaint, curPath, curPointXs, curPointYs, curPaint.color)
        curPath.moveTo(event.x, event.y)
        mPreX = event.x
        mPreY = event.y
        curPointXs.add(event.x)
        curPointYs.add(event.y)
    }

    private fun doActionMove(event: MotionEvent) {
        // Smooths the line by using the previous point as the control point and ending the curve
        // halfway to the new one. For example, previous (10,10) and new (20,30) give
        // quadTo(10,10,15,20).
        curPath.quadTo(mPreX, mPreY, (mPreX + event.x) / 2, (mPreY + event.y) / 2)
        mPreX = event.x
        mPreY = event.y
        curPointXs.add(event.x)
        curPointYs.add(event.y)
        invalidate()
    }

    fun addPath(curPaint: Paint, curPath: Path, pointXs: List<Float>, pointYs: List<Float>, color: Int) {
        toolBoxes.add(ToolBox(curPaint, curPath, pointXs, pointYs, color))
        drawListener.doDraw(true)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (toolBoxes.isNotEmpty()) {
            toolBoxes.forEach {
                canvas.drawPath(it.path, it.paint)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.run {
            // Returning true on ACTION_DOWN makes the view receive the following moves. Moves then
            // fall through to the superclass result.
            if (action == MotionEvent.ACTION_DOWN) {
                doActionDown(this)
                return true
            } else if (action == MotionEvent.ACTION_MOVE) {
                doActionMove(this)
            }
        }
        return super.onTouchEvent(event)
    }

    fun rollBack() {
        if (toolBoxes.isNotEmpty()) {
            toolBoxes.removeLast()
            invalidate()
        }
        // Reports whether any stroke is left, even when the list was already empty and nothing was
        // removed.
        if (toolBoxes.isNotEmpty()) {
            drawListener.doDraw(true)
        } else {
            drawListener.doDraw(false)
        }
    }

    fun useCacheData(cacheBoxes: MutableList<ToolBox>) {
        if (cacheBoxes.isNotEmpty()) {
            for (box in cacheBoxes) {
                // Skips strokes with fewer than two points or with X and Y lists of unequal
                // length. Only the points and color of a cached box are read; its paint and path
                // are rebuilt, and the result is appended to the existing strokes.
                if (box.pointXs.size > 1 && box.pointYs.size > 1 && box.pointXs.size == box.pointYs.size) {
                    val curPaint = Paint()
                    curPaint.color = box.color
                    curPaint.style = Paint.Style.STROKE
                    curPaint.strokeWidth = 5f
                    curPaint.isAntiAlias = true
                    val curPath = Path()
                    val curPointXs: MutableList<Float> = ArrayList()
                    val curPointYs: MutableList<Float> = ArrayList()
                    addPath(curPaint, curPath, curPointXs, curPointYs, curPaint.color)
                    curPath.moveTo(box.pointXs[0], box.pointYs[0])
                    var mPreX = box.pointXs[0]
                    var mPreY = box.pointYs[0]
                    curPointXs.add(box.pointXs[0])
                    curPointYs.add(box.pointYs[0])
                    // Replays the same midpoint smoothing as doActionMove, so restored strokes
                    // match how they were drawn.
                    for (index in 1 until box.pointXs.size) {
                        curPath.quadTo(
                            mPreX,
                            mPreY,
                            (mPreX + box.pointXs[index]) / 2,
                            (mPreY + box.pointYs[index]) / 2
                        )
                        mPreX = box.pointXs[index]
                        mPreY = box.pointYs[index]
                        curPointXs.add(box.pointXs[index])
                        curPointYs.add(box.pointYs[index])
                    }
                }
            }
            invalidate()
        }
    }

    /**
     * Keeps the raw points and color next to the paint and path, so useCacheData can rebuild a
     * stroke from them.
     */
    class ToolBox(
        val paint: Paint,
        val path: Path,
        val pointXs: List<Float>,
        val pointYs: List<Float>,
        val color: Int
    )
}
