/*
 * Models a flat lens as a four-cornered outline inside the slide shape and traces a light ray
 * against it. getCrossPoint first rebuilds the corners from the shape's position, offsets and
 * scale. It then intersects the ray segment with each edge in turn and keeps the nearest candidate
 * in the inherited lightSpotInfo, which it both changes and returns. A hit on the top edge is
 * tagged Line and hits on the other edges Absorption. refractionOrReflection reads that tag:
 * absorption ends the ray, and a top-edge hit starts a new line whose slope comes from the
 * incidence angle.
 */
package com.pelbelor.courseware.optical.view

import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation
import com.pelbelor.courseware.optical.entity.CurveType
import com.pelbelor.courseware.optical.entity.LightSpotInfo
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.tan

@SuppressLint("ViewConstructor")
class OpFlatLens(shape: Presentation.Slide.Shape, params: FrameLayout.LayoutParams, slideViews: MutableList<View>, coursewareSlideView: CoursewareSlideView) :
    BaseLens(shape, params, slideViews, coursewareSlideView) {

    /**
     * 左上角点
     */
    private val lt = PointF()

    /**
     * 右上
     */
    private val rt = PointF()

    /**
     * 左下
     */
    private val lb = PointF()

    /**
     * 右下
     */
    private val rb = PointF()

    /**
     * 向量[(x1,y1)(x2,y2)]与[(x3,y3)(x4,y4)]的交点
     * 使用跨立实验，保证只有一个交点
     * 如果没有交点（直线与边平行或重叠或向量与直线不相交），则返回null
     */
    private fun segmentsIntr(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float, x4: Float, y4: Float): PointF? {
        /** 跨立实验 */
        val d1 = ((x1 - x3) * (y2 - y3) - (y1 - y3) * (x2 - x3))
        // d1 and d2 give the side of the line through P1-P2 on which P3 and P4 lie; a product of
        // zero or more means both lie on one side or one touches the line, so grazing and endpoint
        // contacts count as misses.
        val d2 = ((x1 - x4) * (y2 - y4) - (y1 - y4) * (x2 - x4))
        //不相交
        if (d1 * d2 >= 0f) return null

        val d3 = ((x3 - x1) * (y4 - y1) - (y3 - y1) * (x4 - x1))
        // d3 is the side of P1 relative to P3-P4, and by the cross-product identity d4 is the side
        // of P2, so the second test checks that the other segment straddles too.
        val d4 = d3 + d1 - d2
        //不相交
        if (d3 * d4 >= 0f) return null

        // 求交点
        val x = d3 / (d2 - d1)
        // x is the fraction along P1-P2: for (0,0)-(2,0) against (1,-1)-(1,1), d1=-2, d2=2 and
        // d3=2, so x=0.5 and the point is (1,0).
        tempPointF.x = x1 + x * (x2 - x1)
        tempPointF.y = y1 + x * (y2 - y1)

        // The shared tempPointF is returned and reused by the next call, so callers copy x and y
        // before intersecting again.
        return tempPointF
    }

    /**
     * Always returns true, so a caller can record a hit and set its flag in one assignment.
     */
    private fun setLightSpotInfo(x: Float, y: Float, curveType: CurveType): Boolean {
        lightSpotInfo.crossX = x
        lightSpotInfo.crossY = y
        lightSpotInfo.lens = this
        lightSpotInfo.curveType = curveType
        return true
    }

    private fun updatePoint() {
        val scaleRatio = groupStyle.ScaleRatio

        // The top edge sits lightLineYRatio of the scaled height below the shape's top, and the
        // bottom edge sits at the full scaled height.
        val childTop = (y + offsetY + gHeight * scaleRatio * extParams.lightLineYRatio).toFloat()

        val childBottom = (y + offsetY + gHeight * scaleRatio).toFloat()

        val childRight = (x + offsetX + gWidth * scaleRatio).toFloat()

        //子控件的区域，去掉上下左右的空白部分
        lt.set((x + gWidth * extParams.leftBlankRatio + offsetX + 0).toFloat(), childTop)
        // Only the top corners are inset by the blank ratios, so the side edges slant; these
        // insets use gWidth without scaleRatio.
        rt.set((childRight - gWidth * extParams.rightBlankRatio).toFloat(), childTop)
        lb.set((x + offsetX + 0).toFloat(), childBottom)
        rb.set(childRight, childBottom)
    }

    override fun getCrossPoint(sx: Float, sy: Float, vx: Float, vy: Float, reflection: Boolean, lastSpotInfo: LightSpotInfo): LightSpotInfo? {
        updatePoint()

        var result = false

        // A miss becomes Float.MAX_VALUE before the range check on each edge.
        val lineTop = segmentsIntr(sx, sy, vx, vy, lt.x, lt.y, rt.x, rt.y)
        val lineTopX = lineTop?.x ?: Float.MAX_VALUE
        val lineTopY = lineTop?.y ?: Float.MAX_VALUE
        // Only a top-edge hit is tagged Line, the one case refractionOrReflection bends.
        if (inGroup(lineTopX, lineTopY)) result = setLightSpotInfo(lineTopX, lineTopY, CurveType.Line)

        val lineLeft = segmentsIntr(sx, sy, vx, vy, lt.x, lt.y, lb.x, lb.y)
        val lineLeftX = lineLeft?.x ?: Float.MAX_VALUE
        val lineLeftY = lineLeft?.y ?: Float.MAX_VALUE
        if (yInGroup(lineLeftY)) {
            if (result) {
                val sl1y = abs(sy - lightSpotInfo.crossY)
                val sl2y = abs(sy - lineLeftY)
                val sl1x = abs(sx - lightSpotInfo.crossX)
                val sl2x = abs(sx - lineLeftX)
                // A later edge replaces the stored hit when it is horizontally closer to the start
                // and more than 0.01 from it, or when the stored hit sits on the start point and
                // this one does not; only x distance decides closeness.
                if (sl1x > sl2x && sl2x > 0.01) result = setLightSpotInfo(lineLeftX, lineLeftY, CurveType.Absorption)//sl2的点更近
                else if (sl1x < 0.01 && sl1y < 0.01 && (sl2x > 0.01 || sl2y > 0.01)) {//上一个交点与起点重合
                    result = setLightSpotInfo(lineLeftX, lineLeftY, CurveType.Absorption)
                }
            } else result = setLightSpotInfo(lineLeftX, lineLeftY, CurveType.Absorption)
        }

        val lineRight = segmentsIntr(sx, sy, vx, vy, rt.x, rt.y, rb.x, rb.y)
        val lineRightX = lineRight?.x ?: Float.MAX_VALUE
        val lineRightY = lineRight?.y ?: Float.MAX_VALUE
        if (yInGroup(lineRightY)) {
            if (result) {
                val sl1y = abs(sy - lightSpotInfo.crossY)
                val sl2y = abs(sy - lineRightY)
                val sl1x = abs(sx - lightSpotInfo.crossX)
                val sl2x = abs(sx - lineRightX)
                if (sl1x > sl2x && sl2x > 0.01) result = setLightSpotInfo(lineRightX, lineRightY, CurveType.Absorption)//sl2的点更近
                else if (sl1x < 0.01 && sl1y < 0.01 && (sl2x > 0.01 || sl2y > 0.01)) {//上一个交点与起点重合
                    result = setLightSpotInfo(lineRightX, lineRightY, CurveType.Absorption)
                }
            } else result = setLightSpotInfo(lineRightX, lineRightY, CurveType.Absorption)
        }

        val lineBottom = segmentsIntr(sx, sy, vx, vy, lb.x, lb.y, rb.x, rb.y)
        val lineBottomX = lineBottom?.x ?: Float.MAX_VALUE
        val lineBottomY = lineBottom?.y ?: Float.MAX_VALUE
        // The bottom edge is horizontal, so its hit is range-checked on x.
        if (xInGroup(lineBottomX)) {
            if (result) {
                val sl1y = abs(sy - lightSpotInfo.crossY)
                val sl2y = abs(sy - lineBottomY)
                val sl1x = abs(sx - lightSpotInfo.crossX)
                val sl2x = abs(sx - lineBottomX)
                if (sl1x > sl2x && sl2x > 0.01) result = setLightSpotInfo(lineBottomX, lineBottomY, CurveType.Absorption)//sl2的点更近
                else if (sl1x < 0.01 && sl1y < 0.01 && (sl2x > 0.01 || sl2y > 0.01)) {//上一个交点与起点重合
                    result = setLightSpotInfo(lineBottomX, lineBottomY, CurveType.Absorption)
                }
            } else result = setLightSpotInfo(lineBottomX, lineBottomY, CurveType.Absorption)
        }

        // Returns the shared object itself, so its fields change on the next call.
        if (result) return lightSpotInfo
        return null
    }

    override fun refractionOrReflection(
        sx: Float,
        sy: Float,
        lightSpotInfo: LightSpotInfo,
        continueLine: Boolean,
        bounce: Int,
        lightSource: BaseLightSource
    ) {
        if (lightSpotInfo.curveType == CurveType.Absorption) {
            // Absorption passes an all-zero line with zero bounces and stops.
            lightSource.updateLightLine(0f, 0f, 0f, 0, true, 0.0)
            return
        }

        val crossX = lightSpotInfo.crossX
        val crossY = lightSpotInfo.crossY

        tempVector1.set(crossX - sx, crossY - sy)//入射向量
        // Screen y grows downward, so a source below the hit gets an upward axis and one above it
        // a downward axis.
        if (sy > crossY) tempVector2.set(0f, -1f)//主光轴向量
        else tempVector2.set(0f, 1f)

        val d1 = getAngleByVector(tempVector1, tempVector2)//入射光与主光轴夹角
        tempVector1.set(1f, 0f)
        val d2 = getAngleByVector(tempVector1, tempVector2)//跟水平线的夹角
        val d3 = 180.0 - d1
        // Angles are in degrees, as the conversion below shows: with d1=30 and d2=90, d3=150 and
        // d4=-60, so k=tan(-60°)≈-1.73.
        val d4 = d2 - d3//折射光线与水平线夹角
        val k = tan(d4 / 180.0 * PI).toFloat()//斜率
        // The new line starts at the hit point with one bounce fewer.
        lightSource.updateLightLine(crossX, crossY, k, bounce - 1, true, d4)
    }
}
