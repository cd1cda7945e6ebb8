/*
 * Moves a hook, a pointer and a group of hung weights together along the vertical axis by setting
 * the same translationY on all three, clamped to the range from 0 to maxMoveDistance. Target
 * distances come from the total hung weight, a pulley weight, a reverse force or a relative drag,
 * each scaled by pxPerN. Weight changes settle with a bouncy spring, pulley changes with a 200 ms
 * linear animation that reports each step to a PhVerticalSpringDynamometer parent, and drags or
 * reverse forces jump straight to the target. After the spring ends, this view and its parent are
 * resized from defaultHeight, so calculateDefaultHeight must run first.
 */
package com.pelbelor.courseware.powerview

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.dynamicanimation.animation.FloatValueHolder
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.pelbelor.courseware.PPTImageView

class PhVerticalMoveGroup(context: Context) : FrameLayout(context) {
    var hook: PhVerticalHookView? = null
    var pointerView: PPTImageView? = null
    var hookWeightMoveGroup: PhHookWeightMoveGroup? = null

    /**物体每增加或减少1N，移动距离的像素值*/
    var pxPerN = 0f
    /**最大移动距离*/
    var maxMoveDistance = 0f
    /**拉力使物体移动的距离*/
    var forceMoveDistance = 0f
    private var animation: SpringAnimation? = null
    private var defaultHeight = 0

    var moveListener: MoveListener? = null
    var hasHookWeight: Boolean = false

    /**
     * 拉力势能
     * 受力时物体的移动距离因受力大小而被决定，反向受力时以这个距离为基准减去反向力对应的距离
     */
    private var noReverseForceMoveDistance = 0f
    private var valueAnimator: ValueAnimator? = null

    /**
     * Last reported pulley value, used to turn each animation frame into a delta for the parent.
     */
    private var valueAnimatorPreValue = 0f

    init {
        // Keeps translated children drawn when they move past this view's bounds.
        clipChildren = false
    }

    /**
     * Never intercepts, so touches always reach the hook and weights.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = false

    private fun changeParentViewHeight(value: Int) {
        (parent as ViewGroup).layoutParams = (parent as ViewGroup).layoutParams.apply { height = value }
    }

    private fun changeViewHeight(offset: Float) {
        if (hookWeightMoveGroup != null) {
            hookWeightMoveGroup?.let { weightGroup ->
                weightGroup.post {
                    val height =
                        (weightGroup.measuredHeight + offset + defaultHeight - ExperimentUtil.dipToPx(
                            context,
                            5f
                        )).toInt()
                    changeCurrentViewHeight(height)
                    changeParentViewHeight(height)
                }
            }
            return
        }

        val height = (defaultHeight + offset).toInt()
        changeCurrentViewHeight(height)
        changeParentViewHeight(height)
    }

    fun calculateDefaultHeight() {
        // Posted so the height is read after layout; before that it would be 0.
        post {
            defaultHeight = height
        }
    }

    private fun startAnimation(initValue: Float, force: Float) {
        val springForce = SpringForce(force)
            .apply {
                dampingRatio = 0.2f
                stiffness = 200f
            }
        // A running spring is cancelled so two springs never drive the hook at once.
        this.animation?.cancel()
        val animation = SpringAnimation(FloatValueHolder()).apply {
            spring = springForce
            // Starts from the hook's current offset, so motion continues from wherever the hook
            // is.
            setStartValue(initValue)
            addUpdateListener { _, value, _ ->
                changeViewPosition(value)
            }
            addEndListener { _, _, _, _ ->
                changeViewHeight(force)
            }
            // Spring values outside 0..maxMoveDistance are clamped, limiting the overshoot of the
            // 0.2 damping ratio.
            setMinValue(0f)
            setMaxValue(maxMoveDistance)
            start()
        }
        this.animation = animation
    }

    //处理弹簧测力计配合定滑轮拉力改变数值动画过程
    private fun startPulleyAnimation(initValue: Float, value: Float) {
        valueAnimator?.cancel()
        // Reset before starting so the first frame's delta is measured from the start value.
        valueAnimatorPreValue = initValue
        val valueAnimator = ValueAnimator.ofFloat(initValue, value).apply {
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener {
                val animatedValue = it.animatedValue as Float
                changeViewPosition(animatedValue)
                val parent = parent
                /**弹簧测力计配合定滑轮拉力改变数值*/
                if (parent is PhVerticalSpringDynamometer) {
                    // The second argument is the drop since the previous frame, positive when
                    // moving up.
                    parent.handlePhPulleyForceMove(animatedValue, valueAnimatorPreValue - animatedValue)
                }
                valueAnimatorPreValue = animatedValue
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    val parent = parent
                    if (parent is PhVerticalSpringDynamometer) {
                        parent.pulleyAnimationEnd(value)
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            start()
        }
        this.valueAnimator = valueAnimator
    }

    private fun handleViewMove(distance: Float, isAnimated: Boolean, isFromPulleyForce: Boolean = false) {
        // Clamps the target; with maxMoveDistance 300, a distance of 350 becomes 300 and -10
        // becomes 0.
        val targetHeight = when {
            distance < 0 -> 0f
            distance > maxMoveDistance -> maxMoveDistance
            else -> distance
        }
        if (isAnimated) {
            if (isFromPulleyForce) {
                startPulleyAnimation(hook?.translationY ?: 0f, targetHeight)
            } else {
                startAnimation(hook?.translationY ?: 0f, targetHeight)
            }
        } else {
            // Non-animated moves cancel both animations so neither overwrites the new position.
            animation?.cancel()
            valueAnimator?.cancel()
            changeViewPosition(targetHeight)
        }
    }

    fun handleMove(distance: Float) {
        // Relative move: with the hook at 40 and a drag of 15, the target is 55.
        val moveDistance = distance + (hook?.translationY ?: 0f)
        handleViewMove(moveDistance, false)
    }

    fun changeWeight() {
        var allWeight = 0f
        val childCount = hookWeightMoveGroup?.childCount ?: 0
        if (childCount > 0) {
            (0..childCount).forEach { weightIndex ->
                val weightView = hookWeightMoveGroup?.getChildAt(weightIndex)
                weightView?.let { allWeight += (it as PhHookWeight).getHookWeight() }
            }
        }
        // Total weight is scaled by 0.01 and pxPerN; a total of 500 with pxPerN 4 gives 20 px.
        forceMoveDistance = allWeight * 0.01f * pxPerN
        noReverseForceMoveDistance = forceMoveDistance
        handleViewMove(forceMoveDistance, true)
    }

    val phHookWeight: PhHookWeight?
        get() {
            (hookWeightMoveGroup)?.let { hookWeightMovegroup ->
                if (hookWeightMovegroup.childCount > 0) {
                    // Only the first child is returned, even when several weights hang.
                    return hookWeightMovegroup.getChildAt(0) as PhHookWeight
                }
            }
            return null
        }

    private fun changeCurrentViewHeight(height: Int) {
        layoutParams = layoutParams.apply {
            this.height = height
        }
    }

    fun handlePulleyWeight(weight: Float) {
        // Same scaling as changeWeight but without updating noReverseForceMoveDistance.
        forceMoveDistance = weight * 0.01f * this.pxPerN
        handleViewMove(forceMoveDistance, true, true)
    }

    private fun changeViewPosition(translateY: Float) {
        hook?.translationY = translateY
        pointerView?.translationY = translateY
        hookWeightMoveGroup?.translationY = translateY
        // Listener gets the clamped offset on every step, animated or not.
        moveListener?.onActionMove(translateY)
    }

    fun handleReverseForce(force: Float) {
        // With a base of 120 px, force 10 and pxPerN 4, the target is 120 - 40 = 80 px.
        val moveDistance = force * this.pxPerN
        handleViewMove(noReverseForceMoveDistance - moveDistance, false)
    }

    fun handleUp() {
        // On release the hook springs back to the distance set by the hung weights.
        changeWeight()
    }

    fun reset() {
        // Only drops the reference and flag; the current translation and heights stay as they are.
        hookWeightMoveGroup = null
        hasHookWeight = false
    }
}
