/*
 * A movable-pulley experiment view built on PhBasePulley. handleOtherFunction turns the configured
 * shapes into child views, records the rope start points, line lengths and scale, and hands these
 * to a PhPulleyLineView. After layout, changeViewInfo places the vertical spring dynamometer and
 * the pulley group, pushes the load to the dynamometer, then captures hook positions and the view
 * height. While dragging, updateView moves the pulley parts and redraws the rope, and
 * pulleyAnimationEnd resizes the view. handleOtherFunction must run before the other methods,
 * because the lateinit views are only assigned there.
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

class PhMovePulley constructor(context: Context) : PhBasePulley(context) {

    /**
     * These lateinit views are assigned only in handleOtherFunction, and only when a shape with
     * the matching func exists; reading one that was never assigned throws.
     */
    private lateinit var moveAboveHook: PPTImageView
    private lateinit var moveCircle: PPTImageView
    private lateinit var moveCircleGroup: FrameLayout
    private lateinit var movePulley: PPTImageView
    private lateinit var moveBelowHook: PPTImageView
    private lateinit var movePlatform: PPTImageView
    private lateinit var lineView: PhPulleyLineView

    //钩码移动完成后改变当前view高度时使用的基准高度
    var defaultViewHeight = 0
    /**
     * Assigning a dynamometer also stores this pulley on it as a back reference and disables its
     * own hook view; assigning null only clears the field.
     */
    var phVerticalSpring: PhVerticalSpringDynamometer? = null
        set(value) {
            field = value
            value?.let {
                field?.phMovePulley = this
            }
            value?.disableHookView()
        }

    private var movePulleyWeight = 0f

    /**
     * defaultLineHeight:movePlatform宽度乘以leftLengthRatio
     * remainLineHeight:movePlatform宽度乘以remainRatio
     */
    private var defaultLineHeight: Float = 0f
    private var remainLineHeight = 0f

    /**
     * These PointF objects are handed to lineView by reference, so later writes to their x or y
     * are seen by the line view without reassigning.
     */
    private val leftStartPoint: PointF = PointF()
    private val rightStartPoint: PointF = PointF()
    private val movedLeftEndPoint: PointF = PointF()
    private val movedRightEndPoint: PointF = PointF()

    /**
     * 动滑轮允许移动的最大距离
     */
    var maxMoveDistance: Float = 0f

    /**
     * 动滑轮允许移动的最小距离
     */
    var minMoveDistance: Float = 0f

    //添加动作滑轮绘线view
    private fun addLineView() {
        // MATCH_PARENT on both axes. It is added before the shape views, so the rope lines draw
        // beneath them in FrameLayout child order.
        lineView = PhPulleyLineView(mContext).also {
            val layoutParams = FrameLayout.LayoutParams(-1, -1)
            it.layoutParams = layoutParams
            it.heightMultiple = 2
            addView(it)
        }
    }

    /**
     * 计算钩码移动完成后的线段端点
     */
    private fun calculateMoveEndPoint(offset: Int) {
        // Only the end-point x values are copied from the start points. The same objects are then
        // shared with lineView.
        val moveCircleLayoutParams = moveCircle.layoutParams as FrameLayout.LayoutParams
        val circleWidth = moveCircleLayoutParams.width
        val pulleyLayoutParams = movePulley.layoutParams as FrameLayout.LayoutParams
        val leftMargin = pulleyLayoutParams.leftMargin
        movedLeftEndPoint.x = leftStartPoint.x
        movedRightEndPoint.x = rightStartPoint.x
        lineView.movedLeftEndPoint = movedLeftEndPoint
        lineView.movedRightEndPoint = movedRightEndPoint
    }

    private fun changeCurrentViewHeight(targetHeight: Int) {
        val layoutParams = layoutParams
        layoutParams.height = targetHeight
        setLayoutParams(layoutParams)
    }


    /**
     * 动滑轮和moveCircle整体机构的移动
     */
    private fun changeMovePulleyGroupPosition() {
        // The group's centre y is topMargin plus half its width; the group is square, as built in
        // handleOtherFunction.
        val moveCircleGroupLayoutParams = moveCircleGroup.layoutParams as FrameLayout.LayoutParams
        val target = moveCircleGroupLayoutParams.topMargin
        val targetHeight = target + moveCircleGroupLayoutParams.width / 2
        //moveCircle中心点与目标位置(defaultLineHeight + leftStartPoint.y)的差值
        val moveDistance = (defaultLineHeight + leftStartPoint.y - targetHeight).toInt()
        if (moveDistance != 0) {
            updateViewTopMargin(moveAboveHook, moveDistance)
            updateViewTopMargin(moveCircleGroup, moveDistance)
            updateViewTopMargin(movePulley, moveDistance)
            updateViewTopMargin(moveBelowHook, moveDistance)
        }
    }

    private fun updateViewTopMargin(group: ViewGroup, moveDistance: Int) {
        val layoutParams = group.layoutParams as FrameLayout.LayoutParams
        layoutParams.topMargin = layoutParams.topMargin + moveDistance
        group.layoutParams = layoutParams
    }

    /**
     * 布局完成后再调整拉力计和动滑轮位置,并计算绘线点
     */
    fun changeViewInfo() {
        // The outer post runs after the first layout, so view sizes are known. The inner post
        // waits for the layout caused by the margin changes, so hook x/y and height reflect the
        // new positions before they are recorded.
        post {
            changePhVerticalSpring()
            changeMovePulleyGroupPosition()
            changeWeight()
            post {
                updateLineViewInfo()
                defaultViewHeight = height
            }
        }
    }


    /**
     * 重新放置垂直拉力计的布局位置
     */
    private fun changePhVerticalSpring() {
        // checkNotNull is inline, so when the dynamometer is null the message lambda runs and its
        // return leaves this method with nothing moved.
        checkNotNull(phVerticalSpring) {
            return
        }
        val phVerticalSpringLayoutParams = phVerticalSpring!!.layoutParams as FrameLayout.LayoutParams
        val parent = phVerticalSpring!!.parent as ViewGroup
        // A view can have only one parent, so it is detached before being added to this layout.
        parent.removeView(phVerticalSpring)
        // This places the dynamometer's bottom remainLineHeight above the rope's lower end
        // (defaultLineHeight below leftStartPoint.y). The next statement centres its dial on the
        // right rope start x.
        phVerticalSpringLayoutParams.topMargin =
            (defaultLineHeight - remainLineHeight - phVerticalSpring!!.height + leftStartPoint.y).toInt()
        phVerticalSpringLayoutParams.leftMargin =
            (rightStartPoint.x - phVerticalSpring!!.dial.width / 2).toInt()
        phVerticalSpring!!.layoutParams = phVerticalSpringLayoutParams
        addView(phVerticalSpring)
        phVerticalSpring!!.moveLayout.hasHookWeight = true

    }


    //根据钩码和动滑轮的总重量更新拉力计
    override fun changeWeight() {
        // The hook weight plus the pulley's own weight is split across the two rope segments.
        // Example: 1.0 plus 0.2 sends 0.6 to the dynamometer.
        phVerticalSpring?.handlePhPulleyForce((getWeight() + movePulleyWeight) / 2)
    }

    /**
     * Records current end positions for the lower hook and the dynamometer hook. Paired with the
     * start positions saved in handleDialImageActionDown, these let lineView measure movement.
     */
    private fun updateLineViewInfo() {
        val moveAboveHookX = moveAboveHook.x + moveAboveHook.width / 2
        val moveAboveHookY = moveAboveHook.y
        val movePulleyY = movePulley.y + movePulley.height / 2
        //拉力计存在时取其挂钩底部位置
        var dynameterHookX = 0f
        var dynameterHookY = 0f
        // Without a dynamometer, the hook coordinates passed to updateLineView stay at 0.
        if (phVerticalSpring != null) {
            dynameterHookX = phVerticalSpring!!.getHookBottomX() + phVerticalSpring!!.hook.width / 2
            dynameterHookY = phVerticalSpring!!.getHookBottomY()
        }
        val moveBelowHookX = moveBelowHook.x + moveBelowHook.width / 2
        val moveBelowHookY = moveBelowHook.y + moveBelowHook.height
        lineView.updatePulleyHookEndInfo(moveBelowHookX.toFloat(), moveBelowHookY.toFloat())
        if (phVerticalSpring != null) {
            lineView.updateDynameterHookEndInfo(
                (phVerticalSpring!!.getHookBottomX() + phVerticalSpring!!.hook.width / 2).toFloat(),
                phVerticalSpring!!.getHookBottomY()
            )
        }
        lineView.updateLineView(
            moveAboveHookX.toFloat(), moveAboveHookY.toFloat(),
            movePulleyY.toFloat(), dynameterHookX, dynameterHookY
        )
    }

    /**
     * 记录绘线起始点
     */
    fun handleDialImageActionDown() {
        // Saves the starting positions of the lower hook and the dynamometer hook, against which
        // later end positions are compared.
        val moveBelowHookX = moveBelowHook.x + moveBelowHook.width / 2
        val moveBelowHookY = moveBelowHook.y + moveBelowHook.height
        lineView.updatePulleyHookStartInfo(moveBelowHookX.toFloat(), moveBelowHookY.toFloat())
        if (phVerticalSpring != null) {
            lineView.updateDynameterHookStartInfo(
                (phVerticalSpring!!.getHookBottomX() + phVerticalSpring!!.hook.width / 2).toFloat(),
                phVerticalSpring!!.getHookBottomY()
            )
        }

    }


    override fun handleOtherFunction() {
        // movePulleyWeight comes from the "movePullyWeight" parameter and feeds changeWeight and
        // the settings dialog.
        movePulleyWeight = getFloatParam("movePullyWeight")
        addLineView()
        val padding = ExperimentUtil.dipToPx(mContext, 2f)
        for (shape in allShapes) {
            when (shape.func) {
                PhConstants.FUNC_MOVE_PULLEY -> {
                    movePulley = addPPTImageView(shape)
                    val layoutParams: FrameLayout.LayoutParams =
                        movePulley.layoutParams as FrameLayout.LayoutParams
                    val leftMargin = layoutParams.leftMargin
                    // The rope starts are inset by the padding on both sides of the pulley.
                    // Example: margin 100, width 60, padding 4 give x = 104 and 156.
                    leftStartPoint.x = leftMargin + padding.toFloat()
                    rightStartPoint.x = leftMargin + layoutParams.width - padding.toFloat()
                }
                PhConstants.FUNC_MOVE_CIRCLE -> {
                    // The circle's margins move to a square wrapper of its own width and the
                    // circle sits at the wrapper's origin. Translations then apply to the wrapper,
                    // while rotation stays on the circle.
                    moveCircleGroup = FrameLayout(mContext)
                    moveCircle = createPPTImageView(shape)
                    //moveCircle使用rotation进行旋转,所以放在单独的group里面进行布局
                    val moveCircleLayoutParams = moveCircle.layoutParams as FrameLayout.LayoutParams
                    val moveCircleWidth = moveCircleLayoutParams.width
                    val groupLayoutParams = FrameLayout.LayoutParams(moveCircleWidth, moveCircleWidth)
                    groupLayoutParams.leftMargin = moveCircleLayoutParams.leftMargin
                    groupLayoutParams.topMargin = moveCircleLayoutParams.topMargin
                    moveCircleLayoutParams.leftMargin = 0
                    moveCircleLayoutParams.topMargin = 0
                    moveCircleGroup.layoutParams = groupLayoutParams
                    addView(moveCircleGroup)
                    moveCircle.layoutParams = moveCircleLayoutParams
                    moveCircleGroup.addView(moveCircle)
                }
                PhConstants.FUNC_MOVE_PLATFORM -> {
                    movePlatform = addPPTImageView(shape, true)
                    val phLayoutParams: FrameLayout.LayoutParams =
                        movePlatform.layoutParams as FrameLayout.LayoutParams
                    var leftLineRatio = getFloatParam("leftLengthRatio").toFloat()
                    // A non-positive ratio falls back to defaults. Example: platform width 200
                    // with no ratios gives defaultLineHeight 360, minMoveDistance -180 and
                    // remainLineHeight 60.
                    defaultLineHeight = if (leftLineRatio > 0) {
                        leftLineRatio * phLayoutParams.width
                    } else {
                        1.8f * phLayoutParams.width
                    }
                    minMoveDistance = -(defaultLineHeight / 2)
                    var remainLineRatio = getFloatParam("remainRatio").toFloat()
                    remainLineHeight = if (remainLineRatio > 0) {
                        remainLineRatio * phLayoutParams.width
                    } else {
                        0.3f * phLayoutParams.width
                    }
                    // The rope's fixed start y is the bottom edge of the platform.
                    leftStartPoint.y = (phLayoutParams.topMargin + phLayoutParams.height).toFloat()
                    var platformRealWidth = getFloatParam("platformRealWidth").toFloat()
                    // A non-positive real width falls back to 150, so a 200 px platform gives
                    // mmPerPix 0.75.
                    if (platformRealWidth <= 0) {
                        platformRealWidth = 150f
                    }
                    lineView.mmPerPix = platformRealWidth / movePlatform.layoutParams.width
                }
                PhConstants.FUNC_MOVE_ABOVE_HOOK -> moveAboveHook = addPPTImageView(shape)
                PhConstants.FUNC_MOVE_BELOW_HOOK -> {
                    moveBelowHook = addPPTImageView(shape)
                    // The lower hook also serves as the base class's pulleyHook.
                    pulleyHook = moveBelowHook
                }
                PhConstants.FUNC_MOVE_SETTING -> {
                    val settingView = addPPTImageView(shape)
                    settingView.setOnClickListener { showSettingDialog() }
                }
                else -> addNoFuncShape(shape)
            }
        }
        lineView.fixedLeftStartPoint = leftStartPoint
        lineView.fixedRightStartPoint = rightStartPoint
        val heightTextView = PhPulleyHeightTextView(mContext)
        heightTextView.layoutParams = FrameLayout.LayoutParams(-1, -2)
        addView(heightTextView)
        lineView.heightTextView = heightTextView
        // The padding is passed here but is not used by calculateMoveEndPoint.
        calculateMoveEndPoint(padding)
    }

    /**
     * 移动动画结束后进行的处理
     * @param deltaY 移动下落的距离
     */
    fun pulleyAnimationEnd(deltaY: Float) {
        // When a hook weight group exists, the resize waits for it to be measured, then adds its
        // height and deltaY to the recorded height, less a 5 dp margin. Otherwise only deltaY is
        // added to defaultViewHeight.
        if (hookWeightMoveGroup != null) {
            hookWeightMoveGroup?.let { group ->
                group.post {
                    changeCurrentViewHeight((group.measuredHeight + deltaY + defaultViewHeight - ExperimentUtil.dipToPx(context, 5f)).toInt())
                }
            }
        } else {
            changeCurrentViewHeight((defaultViewHeight + deltaY).toInt())
        }
    }

    private fun showSettingDialog() {
        // The dialog starts with the current height-line flag and pulley weight. Its callback
        // updates the flag every time, but recomputes the force only when the weight actually
        // changed.
        val settingDialog = PhPulleyDialog.instance(lineView.showHeightLine, movePulleyWeight)
        settingDialog.setListener { showHeightLine: Boolean, newWeight: Float ->
            if (showHeightLine != lineView.showHeightLine) lineView.showHeightLine = showHeightLine
            lineView.showHeightLine = showHeightLine
            if (movePulleyWeight == newWeight) return@setListener
            movePulleyWeight = newWeight
            changeWeight()
        }
        // The dialog is only shown when the context is a FragmentActivity; otherwise the click
        // does nothing.
        if (context is FragmentActivity) {
            settingDialog.show(
                ((context as FragmentActivity).supportFragmentManager)
            )
        }
    }

    fun updateView(pulleyDeltaY: Float, dynameterDeltaY: Float, hookWeightDeltaY: Float) {
        //动滑轮整体平移两个位移和的一半
        val halfDeltaY = (pulleyDeltaY / 2 + dynameterDeltaY / 2)
        moveAboveHook.translationY = halfDeltaY
        movePulley.translationY = halfDeltaY
        moveCircleGroup.translationY = halfDeltaY
        moveBelowHook.translationY = halfDeltaY
        // The circle's rotation in degrees is set equal to pulleyDeltaY.
        moveCircle.rotation = pulleyDeltaY
        updateLineViewInfo()
        // Unlike the pulley parts, the weight group accumulates: each call adds half of
        // hookWeightDeltaY to its current translation.
        hookWeightMoveGroup?.apply {
            val offSet = hookWeightDeltaY / 2
            this.translationY = this.translationY + offSet
        }
    }

    /**
     * Neither intercepting nor consuming touches leaves events to the child views, such as the
     * settings button.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }
}
