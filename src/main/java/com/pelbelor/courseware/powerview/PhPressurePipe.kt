/*
 * Strokes a tube as one path: a straight segment between the first two gauge points, then a
 * Catmull-Rom spline through the stored points. updatePipe rebuilds that point list from the
 * second, third and fourth control points plus the caller's points. onDraw traces the list, so
 * updatePipe must run before the first draw, since an empty list has no last point. The lateinit
 * points must be assigned before either method runs, and pipeWidth sets the stroke width.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.View

class PhPressurePipe(context: Context) : View(context) {
    lateinit var controlPoint1ForGauge : PointF
    lateinit var controlPoint2ForGauge : PointF
    lateinit var controlPoint3ForGauge : PointF
    lateinit var controlPoint4ForGrass : PointF

    /**
     * The setter keeps the paint's stroke width in step, so the new width shows at the next draw.
     */
    var pipeWidth : Float = 0f
        set(value) {
            field = value
            paint.strokeWidth = field
        }

    private val paint = Paint()
    private val path = Path()

    init {
        paint.color = Color.rgb(171, 164, 71)
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }
    private val pointsList = mutableListOf<PointF>()

    private fun drawPressurePipe(canvas: Canvas) {
        path.reset()
        path.moveTo(controlPoint1ForGauge.x, controlPoint1ForGauge.y)
        path.lineTo(controlPoint2ForGauge.x , controlPoint2ForGauge.y)
        // Works on a copy, so the end point that update duplicates does not pile up in pointsList
        // on each redraw.
        update(pointsList.toMutableList())

        canvas.drawPath(path, paint)
    }

    /**
     * Catmull-Rom算法，绘制管道曲线
     */
    private fun update(list: MutableList<PointF>) {
        //所有的点绘制成一条Path：此处是Android中点绘制成线的算法描述
        val point = list.get(list.size - 1)
        // Repeats the last point so the final span has a fourth neighbour; e.g. [A,B,C,D] becomes
        // [A,B,C,D,D].
        list.add(list.size - 1, point)

        var x0: Float
        var x1: Float
        var x2: Float
        var x3: Float
        var y0: Float
        var y1: Float
        var y2: Float
        var y3: Float
        var j = 0
        val a = 10
        var i = 1
        // Each i draws the span from point i to point i+1, using points i-1 and i+2 as neighbours.
        // With the doubled start point, the first span runs from the second control point to the
        // third, where the path already stands.
        while (i < list.size - 2) {
            x0 = list.get(i - 1).x
            x1 = list.get(i).x
            x2 = list.get(i + 1).x
            x3 = list.get(i + 2).x
            y0 = list.get(i - 1).y
            y1 = list.get(i).y
            y2 = list.get(i + 1).y
            y3 = list.get(i + 2).y
            //两个连续点之间最小单位的描点
            j = 1
            // Nine inner samples per span, at t = 0.1 to 0.9; the span's end point is added after
            // this loop.
            while (j < a) {
                var t = j * (1.0f / a)
                // The Catmull-Rom polynomial is computed at double size and halved below; at t = 0
                // it gives 2*x1*0.5, which is x1.
                var x =
                    2 * x1 + (x2 - x0) * t + (2 * x0 - 5 * x1 + 4 * x2 - x3) * t * t + (3 * x1 - x0 - 3 * x2 + x3) * t * t * t
                var y =
                    2 * y1 + (y2 - y0) * t + (2 * y0 - 5 * y1 + 4 * y2 - y3) * t * t + (3 * y1 - y0 - 3 * y2 + y3) * t * t * t
                x = (x * 0.5).toFloat()
                y = (y * 0.5).toFloat()
                path.lineTo(x, y)
                j++
            }
            //在完成两个点之间的平滑描点操作后，连续描线
            path.lineTo(x2, y2)
            i++
        }
        path!!.lineTo(
            list.get(list.size - 1).x,
            list.get(list.size - 1).y
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawPressurePipe(canvas)
    }

    /**
     * The second control point is added twice so it is both the outer neighbour and the start of
     * the first span. bInvalidate defaults to false, so callers that leave it out must trigger a
     * redraw themselves.
     */
    fun updatePipe(pointF: Array<PointF>, bInvalidate : Boolean = false) {
        pointsList.clear()
        pointsList.add(controlPoint2ForGauge)
        pointsList.add(controlPoint2ForGauge)
        pointsList.add(controlPoint3ForGauge)
        pointsList.add(controlPoint4ForGrass)
        pointsList.addAll(pointF)
        if(bInvalidate){
            invalidate()
        }
    }
}
