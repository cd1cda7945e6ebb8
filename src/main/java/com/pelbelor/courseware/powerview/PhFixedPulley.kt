/*
 * Builds a fixed-pulley experiment view from shape descriptions, drawing the rope on both sides of
 * a pulley and moving the hook, wheel image and an attached vertical spring dynamometer as the
 * rope is pulled. handleOtherFunction creates the line view, then walks allShapes to add images
 * and derive rope anchors, default rope length and movement limits from the platform.
 * changeViewInfo, posted to run later, places the hook and dynamometer under the pulley ends, adds
 * the height label and draws the default rope. During a drag, handleDialImageActionDown records
 * start points and updateView recomputes both rope ends from the pulled height.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.graphics.PointF
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.FragmentActivity

import com.pelbelor.courseware.PPTImageView
import com.pelbelor.courseware.dialog.PhPulleyDialog

class PhFixedPulley(context: Context) : PhBasePulley(context) {

    private lateinit var fixedLineView: PhFixedPulleyLineView
    private lateinit var fixedCircle: PPTImageView
    lateinit var fixedHook: PPTImageView
    private lateinit var fixedPulley: PPTImageView
    private var defaultLineHeight = 0
    private val leftPulleyLinePoint = PointF()
    private val rightPulleyLinePoint = PointF()
    var rightEndY: Float = 0f

    /**
     * Setting a dynamometer links it back to this pulley and disables its own hook view; assigning
     * null only clears this side of the link.
     */
    var phVerticalSpring: PhVerticalSpringDynamometer? = null
        set(value) {
            field = value
            value?.phFixedPulley = this
            value?.disableHookView()
        }

    /**
     * Symmetric limits taken from the platform shape: minMoveDistance is always the negative of
     * maxMoveDistance.
     */
    var maxMoveDistance: Float = 0f
    var minMoveDistance: Float = 0f

    private var fixedCircleSpeed = 0f

    override fun handleOtherFunction() {
        // Created before the shape loop because the pulley and platform branches write anchor
        // points and scale into it; added first, so later images stack above the rope.
        fixedLineView = PhFixedPulleyLineView(context)
        fixedLineView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        addView(fixedLineView)

        for (info in allShapes) {
            when (val func = info.func) {
                PhConstants.FUNC_FIXED_CIRCLE -> {
                    fixedCircle = addPPTImageView(info, true)
                    // 360 / PI times the circle width
                    fixedCircleSpeed = (360 / Math.PI * fixedCircle.layoutParams.width).toFloat()
                }
                PhConstants.FUNC_FIXED_HOOK -> {
                    fixedHook = addPPTImageView(info)
                }
                PhConstants.FUNC_FIXED_PULLEY -> {
                    fixedPulley = addPPTImageView(info, true)
                    val layoutParams = fixedPulley.layoutParams as FrameLayout.LayoutParams

                    // Each anchor sits 2dp inside the pulley's edge at its vertical middle, e.g.
                    // leftMargin 100, width 40, topMargin 50, height 40, offset 4px gives left
                    // (104, 70) and right (136, 70).
                    val offsetPix = ExperimentUtil.dipToPx(mContext, 2f)

                    leftPulleyLinePoint.apply {
                        x = (layoutParams.leftMargin + offsetPix).toFloat()
                        y = (layoutParams.topMargin + layoutParams.height / 2).toFloat()
                    }

                    val rightLineY = leftPulleyLinePoint.y

                    rightPulleyLinePoint.apply {
                        x = (layoutParams.leftMargin + layoutParams.width - offsetPix).toFloat()
                        y = rightLineY
                    }

                    fixedLineView.leftStartPoint = leftPulleyLinePoint
                    fixedLineView.rightStartPoint = rightPulleyLinePoint
                }
                PhConstants.FUNC_FIXED_PLATFORM -> {
                    val platform = addPPTImageView(info, true)
                    val leftLineRatio = getFloatParam("leftLengthRatio")
                    var platformRealWidth = getFloatParam("platformRealWidth")
                    // Falls back to 150 when the parameter is missing or not positive.
                    platformRealWidth = if (platformRealWidth > 0) platformRealWidth else 150f
                    // Rope length below the pulley is platform width times leftLengthRatio, or the
                    // full width when the ratio is not positive, e.g. width 300 and ratio 0.5 give
                    // 150.
                    defaultLineHeight = when {
                        leftLineRatio > 0 -> platform.layoutParams.width * leftLineRatio
                        else -> platform.layoutParams.width
                    }.toInt()
                    val remainRatio = getFloatParam("remainRatio")
                    // With no positive remainRatio, 0.3 of the rope must remain, so a 150px rope
                    // allows 105px of travel each way.
                    maxMoveDistance = defaultLineHeight * (1 - (if (remainRatio > 0) remainRatio else 0.3f))
                    minMoveDistance = -maxMoveDistance

                    // Millimetres per pixel, e.g. 150 / 300 = 0.5.
                    fixedLineView.mmPerPix = platformRealWidth / platform.layoutParams.width
                }
                PhConstants.FUNC_FIXED_SETTING -> {
                    addPPTImageView(info).apply {
                        setOnClickListener {
                            showSettingDialog()
                        }
                    }
                }
                else -> addNoFuncShape(info)
            }
        }

        // Computed after the loop because it needs defaultLineHeight; if no platform shape exists
        // the height stays 0.
        fixedLineView.leftHeightStartPoint = PointF(
                leftPulleyLinePoint.x,
                (leftPulleyLinePoint.y + defaultLineHeight)
            )
        fixedLineView.rightHeightStartPoint = PointF(
                rightPulleyLinePoint.x,
                (rightPulleyLinePoint.y + defaultLineHeight)
            )
        // fixedHook must have come from allShapes, otherwise reading the lateinit property throws.
        pulleyHook = fixedHook
        rightEndY = rightPulleyLinePoint.y + defaultLineHeight
    }

    fun addHeightTextView() {
        val textView = PhPulleyHeightTextView(mContext).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        addView(textView)
        fixedLineView.heightTextView = textView
    }

    override fun changeWeight() {
        // Forwards the current weight so the attached dynamometer can update its force.
        phVerticalSpring?.handlePhPulleyForce(getWeight())
    }

    fun handleDialImageActionDown() {
        // Drag start is the hook's bottom centre and, with a dynamometer, the right rope end.
        fixedLineView.updatePulleyHookStartInfo(
            fixedHook.x + fixedHook.width / 2,
            fixedHook.y + fixedHook.height
        )
        if (phVerticalSpring != null) {
            fixedLineView.updateDynameterHookStartInfo(
                rightPulleyLinePoint.x,
                rightEndY
            )
        }
    }

    fun updateView(height: Float, rotationDegree: Float, dynamometerMoveHeight: Float) {
        // Right end drops by height and rises by rotationDegree, left end the reverse; anchor y
        // 70, rope 150, height 20, rotationDegree 5 give right 235 and left 205.
        rightEndY = rightPulleyLinePoint.y + defaultLineHeight + height - rotationDegree
        val leftEndY = leftPulleyLinePoint.y + defaultLineHeight - height + rotationDegree
        fixedLineView.updatePulleyHookEndInfo(
            fixedHook.x + fixedHook.width / 2,
            fixedHook.y + fixedHook.height
        )
        if (phVerticalSpring != null) {
            fixedLineView.updateDynameterHookEndInfo(
                rightPulleyLinePoint.x,
                rightEndY
            )
        }
        fixedLineView.updateLine(leftEndY, rightEndY)
        // Same example moves the hook up by 15px, and the wheel turns by height degrees.
        fixedHook.translationY = rotationDegree - height
        fixedCircle.rotation = height
        hookWeightMoveGroup?.let {
            // Added to the current offset, so dynamometerMoveHeight is a per-call change, not a
            // position.
            it.translationY += dynamometerMoveHeight
        }
    }

    private fun changeFixedHookPosition() {
        val params = fixedHook.layoutParams as FrameLayout.LayoutParams
        // Centres the hook under the left anchor with its top at the default rope end.
        params.leftMargin = ((leftPulleyLinePoint.x - params.width / 2).toInt())
        params.topMargin = ((defaultLineHeight + leftPulleyLinePoint.y).toInt())
        fixedHook.layoutParams = params
    }

    private fun changePhVerticalSpring() {
        phVerticalSpring?.run {
            val params = layoutParams as FrameLayout.LayoutParams
            val parentView = parent as ViewGroup
            // Removed from its old parent first because a view may have only one parent before
            // addView.
            parentView.removeView(this)
            params.topMargin = ((defaultLineHeight + rightPulleyLinePoint.y).toInt())
            params.leftMargin = (rightPulleyLinePoint.x - dial.width / 2).toInt()
            layoutParams = params
            this@PhFixedPulley.addView(this)
            // Rotation is deferred to a later message so the flip applies after the reparenting.
            post {
                rotation = 180f
            }
            moveLayout.hasHookWeight = true
        }
    }

    fun changeViewInfo() {
        // Posted so margins and dial.width are read after the views have been laid out.
        post {
            changeFixedHookPosition()
            changePhVerticalSpring()
            addHeightTextView()
            showDefaultLine()
        }
    }

    private fun showDefaultLine() {
        val moveHeight = leftPulleyLinePoint.y + defaultLineHeight
        // Both ends at the same y draw the resting rope.
        fixedLineView.updateLine(moveHeight, moveHeight)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Never intercepting or consuming leaves touches to the child views.
        return false
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    private fun showSettingDialog() {
        // Opens with the current height-line flag; the second argument is -1 and the listener
        // ignores realHeight.
        val dialog = PhPulleyDialog
            .instance(fixedLineView.showHeightLine, -1f)
            .apply {
                setListener { showHeightLine, realHeight ->
                    if (showHeightLine != fixedLineView.showHeightLine)
                        fixedLineView.showHeightLine = showHeightLine
                }
            }
        // Without a FragmentActivity context the dialog is never shown.
        if (context is FragmentActivity) {
            dialog.show((context as FragmentActivity).supportFragmentManager)
        }
    }
}
