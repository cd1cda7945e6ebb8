/*
 * Builds and animates an interactive mixed pulley: a fixed pulley, a movable pulley assembly with
 * hooks above and below it, and an optional vertical spring dynamometer, all laid out inside this
 * FrameLayout from shape descriptions. handleOtherFunction must run first: it creates the child
 * views, records where the rope leaves the fixed pulley, and feeds these shared points to a
 * PhPulleyLineView. changeViewInfo then waits for layout, centres the movable group under the
 * fixed circle, moves the dynamometer onto the right rope and draws the rope. After that,
 * updateView moves the group by a third of the combined offsets, and changeWeight sends a third of
 * the load to the dynamometer.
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

class PhMixedPulley(context: Context) : PhBasePulley(context) {

    /**
     * Assigned only in handleOtherFunction, and only when a shape with the matching func exists;
     * reading one before then throws UninitializedPropertyAccessException.
     */
    private lateinit var moveBelowHook: PPTImageView
    private lateinit var movePulley: PPTImageView
    private lateinit var moveCircle: PPTImageView
    private lateinit var moveCircleGroup: FrameLayout
    private lateinit var moveAboveHook: PPTImageView
    private lateinit var fixedCircle: PPTImageView
    private lateinit var lineView: PhPulleyLineView

    /**
     * 剩余长度
     */
    private var remainLineHeight: Float = 0.toFloat()
    /**
     * 默认线的高度
     */
    private var defaultLineHeight: Float = 0.toFloat()

    /**
     * Set in the second post of changeViewInfo, after repositioning; pulleyAnimationEnd uses it as
     * the base height.
     */
    var defaultViewHeight = 0

    /**
     * Sits on the fixed pulley's vertical centre, inset horizontally from its left and right
     * edges; the same PointF instances are handed to lineView, so later writes to them are seen
     * there too.
     */
    private val fixedPulleyLeftLineStartPoint = PointF()
    private val fixedPulleyRightLineStartPoint = PointF()

    /**
     * Only x is written, by calculateMoveEndPoint; these instances are also shared with lineView.
     */
    private val movedLeftEndPoint = PointF()
    private val movedRightEndPoint = PointF()

    private var movePulleyWeight = 0f

    /**
     * 最小移动距离
     */
    var minMoveDistance = 0f

    /**
     * 最大移动距离
     */
    var maxMoveDistance = 0f

    /**
     * Links the dynamometer back to this pulley and disables its own hook view, so the rope
     * attaches here instead.
     */
    var phVerticalSpring: PhVerticalSpringDynamometer? = null
        set(value) {
            field = value
            value?.phMixedPulley = this@PhMixedPulley
            value?.disableHookView()
        }


    /**
     * Finds the x where each rope end meets the movable pulley once it is centred under the fixed
     * circle. Example: circle margin 100 and width 40 give centre 120; pulley margin 70 and width
     * 60 give centre 100; diffX is 20, so with inset 4 the ends are 94 and 146.
     */
    private fun calculateMoveEndPoint(inset: Int) {
        val fixedPPTImageViewLayoutParams = fixedCircle.layoutParams as FrameLayout.LayoutParams
        val circleLeft = fixedPPTImageViewLayoutParams.leftMargin
        val circleWidth = fixedPPTImageViewLayoutParams.width
        val circleCenterX = circleLeft + circleWidth / 2

        val viewLayoutParams = movePulley.layoutParams as FrameLayout.LayoutParams
        val moveLeft = viewLayoutParams.leftMargin
        val moveWidth = viewLayoutParams.width
        val moveCenterX = moveLeft + moveWidth / 2

        val diffX = circleCenterX - moveCenterX
        movedLeftEndPoint.x = (moveLeft + diffX + inset).toFloat()
        movedRightEndPoint.x = (moveLeft + diffX + moveWidth - inset).toFloat()

        lineView.movedLeftEndPoint = movedLeftEndPoint
        lineView.movedRightEndPoint = movedRightEndPoint
    }

    /**
     * 改变当前view的高度
     *
     * @param height 最终高度
     */
    private fun changeCurrentViewHeight(height: Int) {
        // Changes the existing params and sets them back so a new layout is requested;
        // layoutParams must already be non-null.
        val layoutParams = layoutParams
        layoutParams.height = height
        setLayoutParams(layoutParams)
    }

    /**
     * 改变动滑轮组的位置
     */
    private fun changeMovePulleyGroupPosition() {
        // upOffset puts the group's centre defaultLineHeight below the fixed rope start. For
        // example, a start y of 50, a line height of 180 and a centre y of 100 give an upOffset of
        // 130. leftOffset lines the group's centre up with the fixed circle's centre.
        val moveCircleLayoutParams = moveCircleGroup.layoutParams as FrameLayout.LayoutParams
        val moveCircleCenterY = moveCircleLayoutParams.topMargin + moveCircleLayoutParams.height / 2
        val upOffset = (defaultLineHeight + fixedPulleyRightLineStartPoint.y - moveCircleCenterY).toInt()
        val fixedPulleyLayoutParams = fixedCircle.layoutParams as FrameLayout.LayoutParams
        val leftLayoutParams = moveCircleLayoutParams.leftMargin + moveCircleLayoutParams.width / 2
        // Reads the measured fixedCircle.width, which is only valid after layout; this is why
        // changeViewInfo calls this inside post.
        val leftOffset = fixedCircle.width / 2 + fixedPulleyLayoutParams.leftMargin - leftLayoutParams
        // All four views get the same deltas, so they keep their relative placement; the deltas
        // are added, so a second call shifts them again.
        updateViewMargin(moveAboveHook, upOffset, leftOffset)
        updateViewMargin(moveCircleGroup, upOffset, leftOffset)
        updateViewMargin(movePulley, upOffset, leftOffset)
        updateViewMargin(moveBelowHook, upOffset, leftOffset)
    }

    /**
     * 测力计往下面改变
     */
    private fun changePhVerticalSpring() {
        if (phVerticalSpring != null) {
            val verticalSpringLayoutParams = phVerticalSpring!!.getLayoutParams() as FrameLayout.LayoutParams
            (phVerticalSpring!!.getParent() as ViewGroup).removeView(phVerticalSpring)
            // The dynamometer's bottom lands (defaultLineHeight - remainLineHeight) below the
            // right rope start, and its dial is centred on that rope's x. It is removed from its
            // old parent first because a view can have only one parent.
            verticalSpringLayoutParams.topMargin = ((fixedPulleyRightLineStartPoint.y + (defaultLineHeight - remainLineHeight) - phVerticalSpring!!.getHeight())).toInt()
            verticalSpringLayoutParams.leftMargin = (fixedPulleyRightLineStartPoint.x - phVerticalSpring!!.dial.getWidth() / 2).toInt()
            phVerticalSpring!!.setLayoutParams(verticalSpringLayoutParams)
            addView(phVerticalSpring)
            phVerticalSpring!!.moveLayout.hasHookWeight = true
        }
    }

    /**
     * Reads current positions, which include translationY, so calling this after each translation
     * keeps the rope attached; without a dynamometer, its hook coordinates fall back to 0.
     */
    private fun updateLineView() {
        val aboveHookLeftX = moveAboveHook.x + moveAboveHook.width / 2
        val aboveHookEndY = moveAboveHook.y
        val movePulleyStartY = movePulley.y + movePulley.height / 2

        val dialImageHookRightX = phVerticalSpring?.let { it.getHookBottomX() + it.hook.width / 2 } ?: 0f
        val dialImageBottomHookY = phVerticalSpring?.getHookBottomY() ?: 0f

        val bottomMovePulleyStartX = moveBelowHook.x + moveBelowHook.width / 2
        val bottomMovePulleyStartY = moveBelowHook.y + moveBelowHook.height
        lineView.updatePulleyHookEndInfo(bottomMovePulleyStartX, bottomMovePulleyStartY)
        phVerticalSpring?.let {
            lineView.updateDynameterHookEndInfo(it.getHookBottomX() + it.hook.width / 2, it.getHookBottomY())
        }
        lineView.updateLineView(aboveHookLeftX, aboveHookEndY, movePulleyStartY, dialImageHookRightX, dialImageBottomHookY)
    }

    /**
     * Adds to the current margins instead of replacing them.
     */
    private fun updateViewMargin(viewGroup: ViewGroup, addTopMargin: Int, addLeftMargin: Int) {
        val viewGroupLayoutParams = viewGroup.layoutParams as FrameLayout.LayoutParams
        viewGroupLayoutParams.topMargin += addTopMargin
        viewGroupLayoutParams.leftMargin += addLeftMargin
        viewGroup.layoutParams = viewGroupLayoutParams
    }

    fun changeViewInfo() {
        // The outer post runs after layout so measured sizes are available; the inner post waits
        // for the new margins to be laid out before reading positions and height.
        post {
            changeMovePulleyGroupPosition()
            changePhVerticalSpring()
            post {
                //线
                updateLineView()
                defaultViewHeight = height
            }
        }
    }

    override fun changeWeight() {
        // The combined load is divided by 3, matching lineView.heightMultiple and the /3 in
        // updateView. For example, a weight of 6 with a pulley weight of 1.5 gives 2.5.
        phVerticalSpring?.handlePhPulleyForce((getWeight() + movePulleyWeight) / 3f)
    }

    /**
     * Records where the rope ends start when the dial is pressed; updateLineView later supplies
     * the matching end positions.
     */
    fun handleDialImageActionDown() {
        //移动的下面的挂钩
        val bottomMovePulleyStartX = moveBelowHook.x + moveBelowHook.width / 2
        val bottomMovePulleyStartY = moveBelowHook.y + moveBelowHook.height
        lineView.updatePulleyHookStartInfo(bottomMovePulleyStartX, bottomMovePulleyStartY)
        phVerticalSpring?.let {
            lineView.updateDynameterHookStartInfo(it.getHookBottomX() + it.hook.width / 2, it.getHookBottomY())
        }
    }

    override fun handleOtherFunction() {
        // Created before the loop because the fixed-platform and fixed-pulley branches write into
        // lineView.
        lineView = PhPulleyLineView(mContext)
        lineView.heightMultiple = 3
        val lineViewLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lineView.layoutParams = lineViewLayoutParams
        addView(lineView)
        movePulleyWeight = getFloatParam("movePullyWeight")
        var paddingHorizontal = ExperimentUtil.dipToPx(mContext, 2f)
        // Each shape is handled by its func, and any unmatched func goes to addNoFuncShape;
        // calculateMoveEndPoint after the loop needs the fixedCircle and movePulley shapes.
        for (shape in allShapes) {
            val func = shape.func
            if (func == PhConstants.FUNC_MOVE_PULLEY) {
                //           动滑轮
                movePulley = addPPTImageView(shape)
            } else if (func == PhConstants.FUNC_MOVE_CIRCLE) {
//            动滑轮
                moveCircleGroup = FrameLayout(mContext)
                // The circle image is wrapped in a square group the size of its width. The group
                // takes over the image's margins and the image sits at 0,0, so the group carries
                // the translation while the image rotates inside it.
                moveCircle = createPPTImageView(shape)
                val layoutParams = moveCircle.getLayoutParams() as FrameLayout.LayoutParams
                val width = layoutParams.width
                val frameLayoutParams = FrameLayout.LayoutParams(width, width)
                frameLayoutParams.leftMargin = layoutParams.leftMargin
                frameLayoutParams.topMargin = layoutParams.topMargin
                layoutParams.leftMargin = 0
                layoutParams.topMargin = 0

                moveCircleGroup.setLayoutParams(frameLayoutParams)
                addView(moveCircleGroup)
                moveCircle.setLayoutParams(layoutParams)

                moveCircleGroup.addView(moveCircle)
            } else if (func == PhConstants.FUNC_FIXED_PLATFORM) {
                val fixedPlatform = addPPTImageView(shape, true)
                val pptImageViewLayoutParams = fixedPlatform.layoutParams as FrameLayout.LayoutParams
                val rawDefaultLineHeight = getFloatParam("leftLengthRatio")
                // A ratio of 0 or below falls back to 1.8. A platform width of 100 then gives a
                // line height of 180, a minMoveDistance of -120 and, with the 0.3 default, a
                // remaining length of 30.
                defaultLineHeight = pptImageViewLayoutParams.width * if (rawDefaultLineHeight <= 0) 1.8f else rawDefaultLineHeight
                minMoveDistance = -defaultLineHeight * 2 / 3
                val rawRemainLineHeight = getFloatParam("remainRatio")
                remainLineHeight = pptImageViewLayoutParams.width * if (rawRemainLineHeight <= 0) 0.3f else rawRemainLineHeight

                //毫米
                val platformRealWidth = getFloatParam("platformRealWidth")
                // Millimetres per pixel, from the platform's real width (150 when the parameter is
                // 0 or below) divided by its pixel width.
                lineView.mmPerPix = (if (platformRealWidth <= 0) 150f else platformRealWidth) / fixedPlatform.layoutParams.width
            } else if (func == PhConstants.FUNC_MOVE_ABOVE_HOOK) {
                moveAboveHook = addPPTImageView(shape)
            } else if (func == PhConstants.FUNC_MOVE_BELOW_HOOK) {
                moveBelowHook = addPPTImageView(shape)
                pulleyHook = moveBelowHook
            } else if (func == PhConstants.FUNC_FIXED_SETTING) {
                addPPTImageView(shape).setOnClickListener { this@PhMixedPulley.showSettingDialog() }
            } else if (func == PhConstants.FUNC_FIXED_CIRCLE) {
                fixedCircle = addPPTImageView(shape)
            } else if (func == PhConstants.FUNC_FIXED_PULLEY) {
                val fixedPulley = addPPTImageView(shape)
                val fixedPPTImageViewLayoutParams = fixedPulley.layoutParams as FrameLayout.LayoutParams
                val pptImageLeft = fixedPPTImageViewLayoutParams.leftMargin
                // The rope starts paddingHorizontal pixels (2dp) inside each edge of the fixed
                // pulley; calculateMoveEndPoint uses the same inset.
                fixedPulleyLeftLineStartPoint.x = (pptImageLeft + paddingHorizontal).toFloat()
                val moveCircleCenterY = (fixedPPTImageViewLayoutParams.topMargin + fixedPPTImageViewLayoutParams.height / 2).toFloat()
                fixedPulleyLeftLineStartPoint.y = moveCircleCenterY
                fixedPulleyRightLineStartPoint.x = (pptImageLeft + fixedPPTImageViewLayoutParams.width - paddingHorizontal).toFloat()
                fixedPulleyRightLineStartPoint.y = moveCircleCenterY

                lineView.fixedLeftStartPoint = fixedPulleyLeftLineStartPoint
                lineView.fixedRightStartPoint = fixedPulleyRightLineStartPoint
            } else {
                addNoFuncShape(shape)
            }
        }

        val heightTextView = PhPulleyHeightTextView(mContext)
        val heightTextViewLayoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        heightTextView.layoutParams = heightTextViewLayoutParams
        addView(heightTextView)
        lineView.heightTextView = heightTextView
        // Needs fixedCircle and movePulley, so it runs only after every shape has been added.
        calculateMoveEndPoint(paddingHorizontal)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Not consuming touches leaves them to other handlers.
        return false
    }

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        // Never intercepting lets child views, such as the setting button, receive their touches.
        return false
    }


    /**
     * The new height is displayHeight plus defaultViewHeight. When a hanging weight group exists,
     * its measured height is added and 5dp taken off, inside a post on that group so the value is
     * read after it is measured.
     */
    fun pulleyAnimationEnd(displayHeight: Float) {
        if (hookWeightMoveGroup != null) {
            hookWeightMoveGroup?.let { hookWeightMoveGroup ->
                hookWeightMoveGroup.post(Runnable {
                    changeCurrentViewHeight((hookWeightMoveGroup.measuredHeight + displayHeight + defaultViewHeight - ExperimentUtil.dipToPx(getContext(), 5f)).toInt())
                })
            }
            return
        }
        changeCurrentViewHeight((displayHeight + defaultViewHeight).toInt())
    }


    private fun showSettingDialog() {
        // The dialog opens with the current height-line flag and pulley weight.
        val phPulleyDialog = PhPulleyDialog.instance(lineView.showHeightLine, movePulleyWeight)
        phPulleyDialog.setListener { displayX, weight ->
            if (displayX != lineView.showHeightLine) {
                lineView.showHeightLine = displayX
            }
            lineView.showHeightLine = displayX
            // An unchanged weight returns early, so no new force is sent to the dynamometer.
            if (movePulleyWeight == weight) {
                return@setListener
            }
            movePulleyWeight = weight
            changeWeight()
        }
        // The dialog is shown only when the context is a FragmentActivity; otherwise nothing
        // appears.
        if (context is FragmentActivity) {
            phPulleyDialog.show((context as FragmentActivity).supportFragmentManager)
        }
    }

    /**
     * 改变动滑轮动画
     *
     * @param pullyOffset  动滑轮
     * @param dialOffset   挂钩代表的偏移
     * @param hookByOffset 重物偏移
     */
    fun updateView(pullyOffset: Float, dialOffset: Float, hookByOffset: Float) {
        // The group moves a third of the combined offset; pullyOffset 30 with dialOffset 0 gives
        // 10. Both circles take pullyOffset directly as rotation degrees.
        val offset = pullyOffset / 3 + dialOffset / 3
        moveAboveHook.translationY = offset
        movePulley.translationY = offset
        moveCircleGroup.translationY = offset
        moveBelowHook.translationY = offset
        moveCircle.rotation = pullyOffset
        fixedCircle.rotation = pullyOffset
        updateLineView()
        hookWeightMoveGroup?.let {
            // Uses +=, so hookByOffset acts as a per-call change, while the group's translationY
            // above is set outright.
            it.translationY += hookByOffset / 3
        }
    }

}
