/*
 * Builds a vertical spring dynamometer from slide shapes (dial, pointer, readout and a hook inside
 * a PhVerticalMoveGroup) and turns the move group's force travel in pixels into a reading in
 * newtons. Assigning the beaker list or one of the three pulley types records which setup the dial
 * serves through dial.handleType. A collision check against beaker bottlenecks picks the current
 * beaker and derives buoyancy-per-pixel values from the hung solid and the liquid density. The
 * pulley move handlers clamp this group's translationY and pass each step on to the pulley.
 * handleOtherFunction must run first, since it creates the lateinit views that the setters and
 * most methods touch.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import com.pelbelor.courseware.PPTImageView
import com.pelbelor.courseware.PPTRichView
import com.pelbelor.courseware.powerview.expand.toLastSix
import java.text.DecimalFormat

class PhVerticalSpringDynamometer(context: Context) : PhViewGroup(context) {

    lateinit var dial: PhDialImageView
    lateinit var hook: PhVerticalHookView
    private lateinit var number: PPTRichView
    private lateinit var pointer: PPTImageView
    val moveLayout = PhVerticalMoveGroup(context)
    /**
     * Each of these four setters writes dial.handleType (1 beakers, 2 fixed, 3 moving, 4 mixed
     * pulley), so the last one assigned decides the value, and the dial must already exist.
     */
    var phBeakerViewList: List<PhBeakerView>? = null
        set(value) {
            field = value
            dial.handleType = 1
        }
    var phFixedPulley: PhFixedPulley? = null
        set(value) {
            field = value
            dial.handleType = 2
        }
    var phMovePulley: PhMovePulley? = null
        set(value) {
            field = value
            dial.handleType = 3
        }
    var phMixedPulley: PhMixedPulley? = null
        set(value) {
            field = value
            dial.handleType = 4
        }

    var buoyancyPerPx: Float = 0F      // 每像素浮力
    var buoyancyPerPxWithOutWater: Float = 0F      // 每像素浮力
    /**
     * Shared by all three pulley move handlers; each call passes the difference from this value as
     * moveDistance and then stores the new translationY here.
     */
    private var preTranslationY: Float = 0F // 上一个滑动距离
    var solidBuoyancyMaxDistance: Float = 0F  // 固体完全浸没时，距离水面最大距离
    var solidMaxBuoyancy: Float = 0F  // 固体完全浸没时， 所受浮力
    var phHookSolid: PhHookSolid? = null // 重物数据对象

    private var currentPhBeakerView: PhBeakerView? = null  // 与悬挂物接触时，当前接触烧杯
    /**
     * Liquid density copied from the matched beaker in calculateParam; it stays 0 until a
     * collision, and while it is 0 handleWaterLevelChange does nothing.
     */
    private var waterP = 0F
    /**
     * The inverse of moveLayout.pxPerN; the readout multiplies the force travel in pixels by it.
     */
    private var newPerPix = 0F  // 每像素表示的力(N)

    private val decimalFormat = DecimalFormat("0.00")

    /**
     * Neither consumes nor intercepts touches, so events go on to the children, such as the hook
     * inside the move group.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    fun changeHookState(isWeighHasHook: Boolean) {
        moveLayout.hasHookWeight = isWeighHasHook
    }


    /**
     * Worked case for the dial branch: dial height 500 px with the default pointRange 0.6 gives
     * maxMoveDistance 300 px, and the default Range 5 gives newPerPix 5/300 ≈ 0.0167 N per pixel
     * and pxPerN 60.
     */
    override fun handleOtherFunction() {
        allShapes.forEach {
            when (it.func) {
                PhConstants.FUNC_VERTICAL_DIAL -> {
                    dial = PhDialImageView(context)
                    dial.setCoursewareSlideView(slideView)
                    initShapeBaseInfo(dial, it)
                    addView(dial)
                    // Inside let, `it` is the parameter value, not the shape; any value of 0 or
                    // below falls back to the default.
                    val range  = getFloatParam("pointRange").let {
                        if(it > 0) {
                            it
                        } else {
                            0.6F
                        }
                    }
                    val maxMoveDistance = dial.layoutParams.height * range
                    val dialRange = getIntParam("Range").let {
                        if (it > 0) {
                            it
                        } else {
                            5
                        }
                    }
                    newPerPix = dialRange.toFloat() / maxMoveDistance
                    moveLayout.maxMoveDistance = maxMoveDistance
                    moveLayout.pxPerN = maxMoveDistance / dialRange
                }
                PhConstants.FUNC_VERTICAL_POINTER -> {
                    pointer = PPTImageView(mContext)
                    initShapeBaseInfo(pointer, it)
                    addView(pointer)
                    moveLayout.pointerView = pointer
                }
                PhConstants.FUNC_VERTICAL_HOOK -> {
                    hook = PhVerticalHookView(mContext)
                    hook.setCoursewareSlideView(slideView)
                    initShapeBaseInfo(hook, it)
                    // The move group is added to this view only in the hook branch, with the hook
                    // as its child.
                    moveLayout.layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

                    addView(moveLayout)
                    moveLayout.addView(hook)
                    moveLayout.hook = hook

                }
                PhConstants.FUNC_VERTICAL_NUMBER -> {
                    number = PPTRichView(mContext, it.shapeType)
                    initShapeBaseInfo(number, it)
                    addView(number)
                    // The readout is wired only when a number shape exists, because showNumber
                    // uses the lateinit number view.
                    moveLayout.moveListener = object : DefaultMoveListener() {
                        override fun onActionMove(forceMoveDistance: Float) {
                            val force = forceMoveDistance * newPerPix
                            showNumber(force)
                        }
                    }
                }
                else -> {
                    addNoFuncShape(it)
                }
            }
        }
        // Only positive values replace the default of 1 in hookY.
        getFloatParam("hookY").let {
            if(it > 0) {
                hookY = it
            }
        }
        // Runs after the loop, so the move group already holds the hook.
        moveLayout.calculateDefaultHeight()
        handlePivot()
    }

    private var hookY = 1f
    private fun handlePivot() {
        // Deferred with post so that dial.width and height are read after layout; the pivot is the
        // dial's horizontal centre and the group's vertical middle.
        post {
            pivotX = dial.width / 2f
            pivotY = height / 2f
        }
    }

    /**
     * A beaker matches only when src lies strictly inside its bottleneck sideways and between its
     * top and bottom. The first match becomes the current beaker and recomputes the buoyancy
     * values. With no match, or a null list, the result is false and the previous current beaker
     * is kept.
     */
    fun isInPhBeakerCollision(src: RectF): Boolean {
        phBeakerViewList?.forEach { beakerView ->
            val bottleneckRect = beakerView.bottleneckRect()
            if(src.left > bottleneckRect.left
                && src.right < bottleneckRect.right
                && src.top > bottleneckRect.top) {
                if(src.bottom < bottleneckRect.bottom) {
                    currentPhBeakerView = beakerView
                    calculateParam(currentPhBeakerView)
                    return true
                }
            }
        }
        return false
    }

    fun handleWaterLevelChange(force: Float) {
        if (waterP > 0F) {
            // For example, waterP 1000 gives 10, so a force of 2 is passed to changeWater as 0.2.
            val literPre100 = waterP * 10 / 1000
            currentPhBeakerView?.changeWater(force / literPre100)
        }
    }

    fun getBeakerViewBottomWaterY() = currentPhBeakerView?.bottomWaterY() ?: 0f

    fun getBeakerWaterLevelY() = currentPhBeakerView?.waterLevelY ?: 0f

    /**
     * Worked case: hook height 100, volumePerPx 0.5 and mlPerPx 2 give a submerged level of
     * 100/(1+1) = 50. weightVolume 100 and waterP 1000 give a dividend of 100·1000/1000·10 = 1000,
     * so buoyancyPerPx is 20 and buoyancyPerPxWithOutWater is 10. Without a hung solid, all of the
     * solid's inputs stay 0.
     */
    private fun calculateParam(phBeakerView: PhBeakerView?) {
        var hookHeight = 0
        /** 每毫升物体高度 **/
        var volumePerPx = 0F

        /** 物体重量体积 **/
        var weightVolume = 0F

        phHookSolid?.let {
            hookHeight = it.imgWeight.height
            volumePerPx = it.volumePerPx
            weightVolume = it.weightVolume
        }

        /** 每毫升水高度 **/
        var mlPerPx = 0F

        phBeakerView?.let {
            mlPerPx = it.mlPerPx
            waterP = it.liquidDensity
        }

        /** 物体完成淹没在水中时所占体积时，此时水平面距离杯底距离 **/
        val solidTotalSubmergedLevel = hookHeight.toFloat() / (1 + volumePerPx * mlPerPx)
        solidBuoyancyMaxDistance = toLastSix(solidTotalSubmergedLevel)
        val dividend = weightVolume * waterP / 1000 * 10
        solidMaxBuoyancy = dividend

        // A level of 0 leaves the previous buoyancyPerPx in place instead of dividing by zero.
        if (solidBuoyancyMaxDistance > 0) {
            buoyancyPerPx = dividend / solidBuoyancyMaxDistance
        }
        buoyancyPerPxWithOutWater = dividend  / hookHeight
    }


    /**
     * Adds the step to the current translationY and clamps it to the pulley's range: at 40 with a
     * step of 30 and a maximum of 60, the result is 60. The pulley then gets the travel since the
     * previous call.
     */
    fun handlePhMovePulleyMoveBusiness(translationY: Float) {
        phMovePulley?.let {

            var newTranslationY = this.translationY + translationY
            if (newTranslationY > it.maxMoveDistance) {
                newTranslationY = it.maxMoveDistance
            } else if (newTranslationY < it.minMoveDistance) {
                newTranslationY = it.minMoveDistance
            }
            this.translationY = newTranslationY

            val forceMoveDistance = moveLayout.forceMoveDistance

            val moveDistance = newTranslationY - preTranslationY

            it.updateView(newTranslationY, forceMoveDistance, moveDistance)
            preTranslationY = newTranslationY
        }
    }


    /**
     * Same clamping and step logic as the moving pulley, applied to the mixed pulley.
     */
    fun handlePhMixedPulleyMoveBusiness(translationY: Float) {
        phMixedPulley?.let {

            var newTranslationY = this.translationY + translationY
            if (newTranslationY > it.maxMoveDistance) {
                newTranslationY = it.maxMoveDistance
            } else if (newTranslationY < it.minMoveDistance) {
                newTranslationY = it.minMoveDistance
            }
            this.translationY = newTranslationY

            val forceMoveDistance = moveLayout.forceMoveDistance

            val moveDistance = newTranslationY - preTranslationY

            it.updateView(newTranslationY, forceMoveDistance, moveDistance)
            preTranslationY = newTranslationY
        }
    }

    /**
     * Both bounds are shifted by the current force travel: with a maximum of 100 and
     * forceMoveDistance 20, translationY stops at 120.
     */
    fun handlePhFixedMoveBusiness(translationY: Float) {
        phFixedPulley?.let {
            var newTranslationY = this.translationY + translationY
            if (newTranslationY > it.maxMoveDistance + moveLayout.forceMoveDistance) {
                newTranslationY = it.maxMoveDistance + moveLayout.forceMoveDistance
            } else if (newTranslationY < it.minMoveDistance + moveLayout.forceMoveDistance) {
                newTranslationY = it.minMoveDistance + moveLayout.forceMoveDistance
            }
            this.translationY = newTranslationY
            val forceMoveDistance = moveLayout.forceMoveDistance

            // 定滑轮的移动方向与测力计相反
            val moveDistance = preTranslationY - newTranslationY


            it.updateView(newTranslationY, forceMoveDistance, moveDistance)
            preTranslationY = newTranslationY
        }
    }


    fun handlePhPulleyForce(newWeight: Float) {
        moveLayout.handlePulleyWeight(newWeight)
    }

    fun handlePhPulleyForceMove(force: Float, distance: Float) {
        // Only the pulleys that are set are updated; the fixed one is offset by minus the force
        // and the others by plus the force, each with zero force travel and the distance negated.
        phFixedPulley?.updateView(translationY - force, 0F, -distance)
        phMovePulley?.updateView(translationY + force, 0F, -distance)
        phMixedPulley?.updateView(translationY + force, 0F, -distance)
    }

    fun pulleyAnimationEnd(force: Float) {
        phMixedPulley?.pulleyAnimationEnd(force)
    }

    fun handBeakerViewTouchEnable(touchEnable: Boolean) {
        currentPhBeakerView?.touchEnable = touchEnable
    }

    /**
     * Spans the hook's scaled width and, vertically, from hookY of its scaled height down to its
     * bottom: height 80, scaleY 0.5 and hookY 0.75 put the top 30 px and the bottom 40 px below
     * the hook's y.
     */
    fun getHookRef(): RectF {
        val list = getViewLocation(hook)

        val left = list[0].toFloat()
        val top = list[1] + hook.height * hookY * slideView.scaleY
        val right = list[0] + hook.width * slideView.scaleX
        val bottom = list[1] + hook.height * slideView.scaleY
        return RectF(left, top, right, bottom)
    }

    fun disableHookView() {
        hook.toucheEnable = false
    }

    /**
     * Adds up x offsets through move group and this group, giving a position in this group's
     * parent's coordinates.
     */
    fun getHookBottomX(): Float {
        return hook.x + moveLayout.x + x
    }

    /**
     * Adds the unscaled hook height, so this is the hook's lower edge.
     */
    fun getHookBottomY(): Float {
        return hook.y + moveLayout.y + y + hook.height
    }

    /**
     * Gives the bottom fifth of the weight (integer division: a height of 52 gives a strip of 10),
     * in this group's parent coordinates; it is an empty RectF when no weight hangs on the hook.
     */
    fun getWeightRect(): RectF {
        moveLayout.phHookWeight?.let {
            val parent = it.parent as ViewGroup
            val left = x + moveLayout.x + it.x + parent.x
            val bottom = y + moveLayout.y + it.y + it.height + parent.y
            val right = it.width + left
            var top = bottom - it.height / 5
            return RectF(left, top, right, bottom)
        }
        return RectF()
    }

    fun hasHookWeight() = moveLayout.hasHookWeight

    fun handleReverseForce(reversePullDownForce: Float) {
        moveLayout.handleReverseForce(reversePullDownForce)
    }

    /**
     * Forwarded to whichever pulleys are set.
     */
    fun handleDialImageActionDown() {
        phMixedPulley?.handleDialImageActionDown()
        phMovePulley?.handleDialImageActionDown()
        phFixedPulley?.handleDialImageActionDown()
    }

    /**
     * Two decimals plus a unit, so 0.5 shows as "0.50N".
     */
    private fun showNumber(newForce: Float) {
        number.showVariableValue(decimalFormat.format(newForce) + "N")
    }

    fun getDialImageViewWidth(): Int {
        return dial.width
    }

    /**
     * An empty RectF when no beaker has matched yet.
     */
    fun getBreakBottleneckRect(): RectF {
        return currentPhBeakerView?.bottleneckRect() ?: RectF()
    }
}
