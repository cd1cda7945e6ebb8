/*
 * Adds a fillable water area to a hanging bucket in the buoyancy experiment and counts the
 * liquid's weight. handleOtherFunction sizes a trapezoid water view from corner fractions of the
 * bucket image. updateLiquid fixes the liquid's colour and density, and updateWater adds
 * millilitres and redraws the fill. getHookWeight adds density times volume to the base weight.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView

/**
 * comment 阿基米德实验 水桶
 */
class PhBucket(context: Context) : PhHookWeight(context) {

    private var waterView: TrapezoidWaterView? = null

    //每毫升 面积
    private var areaPerMl = 0f

    private var currentWaterMl = 0f

    //液体种类
    var liquidColor: String? = null
    var liquidDensity = 0f

    /**
     * Returns true when the point lies strictly between the bucket image's left and right edges
     * and above its top. One level of parent offset is added unless the parent is the slide view
     * itself.
     */
    fun canBeFilledWater(moveX: Float, moveY: Float): Boolean {
        val bucket = imgWeight
        bucket?.run {
            var xOffset = 0f
            var yOffset = 0f
            if (this@PhBucket.parent !is CoursewareSlideView) {
                val viewGroup = this@PhBucket.parent as ViewGroup
                xOffset = viewGroup.x
                yOffset = viewGroup.y
            }
            val left = x + this@PhBucket.x + xOffset
            val right = left + this.width
            val top = y + this@PhBucket.y + yOffset

            return moveX > left && moveX < right && top > moveY
        } ?: return false
    }

    /**
     * For example, density 1 with 200 ml adds 200 to the base weight.
     */
    override fun getHookWeight(): Float {
        return super.getHookWeight() + (liquidDensity * currentWaterMl)
    }

    /*
     * 水桶
     */
    override fun handleOtherFunction() {
        super.handleOtherFunction()

        val bucketView = imgWeight
        val hookAbove = hookAbove
        if (bucketView == null || hookAbove == null) {
            return
        }
        val topLeftPoint = getFloatArrayParam("topLeftPoint")
        val topRightPoint = getFloatArrayParam("topRightPoint")
        val btmLeftPoint = getFloatArrayParam("btmLeftPoint")
        val maxRange = getFloatParam("maxRange")
        getFloatArrayParam("range")

        val layoutParams = bucketView.layoutParams
        // The points are fractions of the bucket image's layout size. The water area's top is
        // pushed further down by the height of the hook view above the bucket.
        val bucketViewWidth = ((topRightPoint[0] - topLeftPoint[0]) * layoutParams.width).toInt()
        val bucketViewHeight =
            ((btmLeftPoint[1] - topLeftPoint[1]) * layoutParams.height).toInt()
        val bucketViewLeft = topLeftPoint[0] * layoutParams.width
        val bucketViewTop = topLeftPoint[1] * layoutParams.height + hookAbove.layoutParams.height
        // 桶底左端相对桶口左端的水平偏移
        val bottomOffset = (btmLeftPoint[0] - topLeftPoint[0]) * layoutParams.width
        // offsetWidth minus bottomOffset is the bottom base when the bucket tapers equally on both
        // sides.
        val offsetWidth = bucketViewWidth.toFloat() - bottomOffset


        // Area per millilitre: a mouth of 100, bottomOffset 10, height 80 and maxRange 500 give
        // (100 + 90 - 10) * 80 / 2 / 500 = 14.4.
        waterView = TrapezoidWaterView(mContext)

        // 梯形面积 (上底 + 下底) * 高 / 2 按最大量程换算
        areaPerMl =
            (bucketViewWidth.toFloat() + offsetWidth - bottomOffset) * bucketViewHeight.toFloat() / 2f / maxRange


        waterView?.initTrapezoidInfo(
            bottomOffset,
            offsetWidth,
            bucketViewWidth.toFloat(),
            bucketViewHeight.toFloat()
        )
        val layoutParam = FrameLayout.LayoutParams(bucketViewWidth, bucketViewHeight)
        layoutParam.leftMargin = bucketViewLeft.toInt()
        layoutParam.topMargin = bucketViewTop.toInt()
        waterView?.layoutParams = layoutParam
        addView(waterView)


    }


    fun updateLiquid(liquidColor: String, liquidDensity: Float) {
        // Only the first non-empty colour and the first non-zero density are kept, so later
        // liquids do not change them.
        if (TextUtils.isEmpty(this.liquidColor)) {
            this.liquidColor = liquidColor
            waterView?.run {
                setLiquidColor(liquidColor)
            }
        }
        if (this.liquidDensity == 0f) {
            this.liquidDensity = liquidDensity
        }
    }

    fun updateWater(value: Float) {
        // value is a change in millilitres, not a total. The fill is drawn from the accumulated
        // volume times areaPerMl, with no cap at maxRange.
        currentWaterMl += value
        waterView?.showWater(currentWaterMl * areaPerMl)
    }
}
