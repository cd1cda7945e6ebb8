package com.pelbelor.courseware.chemistry

import android.graphics.PointF
import android.graphics.RectF
import android.view.View
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.CollisionRecordEntity

/**
 * Geometry of the chemistry apparatus: positions on the slide ("actual", summed up to the
 * slide view), joint points given as fractions of a part's size, and drop targets.
 */
object ChemistryHelper {
    @JvmStatic
    fun getActualX(view: View?): Float = sumToSlide(view) { it.x }

    @JvmStatic
    fun getActualY(view: View?): Float = sumToSlide(view) { it.y }

    /** Adds up a value of the view and of each parent below the slide view. */
    private inline fun sumToSlide(view: View?, value: (View) -> Float): Float {
        var sum = 0f
        var v: View? = view
        while (v != null && v !is CoursewareSlideView) {
            sum += value(v)
            v = v.parent as? View
        }
        return sum
    }

    @JvmStatic
    fun getActualWidth(view: View): Float = view.width * view.scaleX

    @JvmStatic
    fun getActualHeight(view: View): Float = view.height * view.scaleY

    @JvmStatic
    fun getActualY_Bottom(view: View?): Float = if (view == null) 0f else getActualY(view) + getActualHeight(view)

    @JvmStatic
    fun getActualCenterX(view: View): Float = getActualX(view) + getActualWidth(view) / 2f

    @JvmStatic
    fun getActualCenterY(view: View): Float = getActualY(view) + getActualHeight(view) / 2f

    /** A joint (fractions of the part's width and height) on the slide. */
    @JvmStatic
    fun getJointPointInSlide(fx: Float, fy: Float, view: View?): PointF {
        if (view == null) return PointF()
        return PointF(getActualX(view) + fx * view.width, getActualY(view) + fy * view.height)
    }

    /** A joint of a part in the coordinates of the group that holds the part. */
    @JvmStatic
    fun pptImageViewJointConvertToPPTGroupJoint(fx: Float, fy: Float, view: View?): android.util.Pair<Float, Float> {
        val point = PointF()
        if (view != null) pptImageViewJointConvertToPPTGroupCoord(fx, fy, view, point)
        return android.util.Pair(point.x, point.y)
    }

    @JvmStatic
    fun pptImageViewJointConvertToPPTGroupCoord(fx: Float, fy: Float, view: View, out: PointF) {
        out.set(view.x + fx * view.width, view.y + fy * view.height)
    }

    /** Turns happen about the joint. */
    @JvmStatic
    fun setJointPivot(px: Float, py: Float, view: View?) {
        view?.pivotX = px
        view?.pivotY = py
    }

    /** Back to turning about the centre once the joint turn is over. */
    @JvmStatic
    fun reSetInitPivot(px: Float, py: Float, view: View?) {
        if (view == null) return
        view.pivotX = view.width / 2f
        view.pivotY = view.height / 2f
    }

    /** The first drop target the view overlaps, in their parents' shared coordinates. */
    @JvmStatic
    fun findCollision(view: View, records: List<CollisionRecordEntity>?): CollisionRecordEntity? {
        val self = scaledRect(view)
        return records?.firstOrNull {
            val t = it.targetView
            RectF.intersects(self, scaledRect(t))
        }
    }

    /** The view's drawn box, with its scale taken about its pivot. */
    private fun scaledRect(view: View): RectF {
        val left = getActualX(view) + view.pivotX * (1f - view.scaleX)
        val top = getActualY(view) + view.pivotY * (1f - view.scaleY)
        return RectF(left, top, left + getActualWidth(view), top + getActualHeight(view))
    }
}
