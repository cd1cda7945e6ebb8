/*
 * Builds an interactive balance scene from slide shapes: a wooden frame, a trolley that slides
 * sideways, two hooks, and a line view that draws the strings between them. handleOtherFunction
 * creates the children and converts the template's point fractions into pixels.
 * changeViewInitPosition then places the children and, after a post, converts the frame points to
 * this view's coordinates and draws the resting strings. Every movement goes through updateUI with
 * one signed offset h: the trolley gets translationX h, the left hook translationY -h and the
 * right hook h, and any attached weight groups shift by the same change as their hook.
 * changeWeight compares the weight counts on the two hooks and uses a Choreographer frame loop to
 * drive h toward the heavier side until it reaches plus or minus verLengthRatioY.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.graphics.RectF
import android.text.TextUtils
import android.view.Choreographer
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout

import com.pelbelor.courseware.PPTImageView
import com.pelbelor.courseware.entity.Presentation
import kotlin.math.max

/**
 * 天平
 */
class PhBalanceBoard(context: Context) : PhViewGroup(context) {
    /**
     * Frame holding the pulley points; its layout params decide where the trolley and the hooks
     * are placed.
     */
    private var shapeWoodenTable: PhMoveImageView? = null
    private var shapeTrolley: PPTImageView? = null
    /**
     * lateinit, set only when a trolley shape is configured; showRotateCarImage and
     * showDefaultCarImage read it, so they need that shape to exist.
     */
    private lateinit var carShape: Presentation.Slide.Shape
    var shapeLeftHock: PhBalanceBoardHook? = null
    var shapeRightHock: PhBalanceBoardHook? = null
    /**
     * Weight group hanging on the left hook, assigned from outside; while it is non-null, updateUI
     * moves it with the hook and changeWeight counts its children as the left weight.
     */
    var leftHookWeightMoveGroup: PhHookWeightMoveGroup? = null
    var rightHookWeightMoveGroup: PhHookWeightMoveGroup? = null
    private var shapeRotateButton: PhBalanceBoardRotateButton? = null
    /**
     * True while the frame loop should keep reposting itself; stop clears it.
     */
    private var needRefresh = false
    /**
     * Pixels the trolley moves per frame; changeWeight sets it to four times the difference in
     * weight counts.
     */
    private var speed = 4
    private var leftHookDefaultY = 0f
    private var rightHookDefaultY = 0f
    private var audioMoveDistance = 0f
    private var leftHookAlreadyTranslationY = 0f
    private var rightHookAlreadyTranslationY = 0f
    private var moveDirection = 0//1代表左下右上，2左上右下
    /**
     * The h applied by the previous updateUI call; it starts at 0, matching the trolley's initial
     * translationX, so updateUI can move the weight groups by the change rather than by the
     * absolute value.
     */
    private var carPreTranslationX = 0f
    /**
     * Half of the trolley's sideways travel in pixels; h is always clamped to the range from
     * -verLengthRatioY to verLengthRatioY, and the hooks rest this far below the vertical pulley
     * points.
     */
    private var verLengthRatioY = 0f
    private val verLengthRatioYDeFault = 0.10f
    /**
     * Set while the rotated trolley picture and strings are shown, so the next updateUI switches
     * back to the default picture.
     */
    private var isCarRotate = false
    private val lineView = PhBalanceBoardLineView(mContext)
    /**
     * 1.5dp converted to pixels.
     */
    private var lineWidth = ExperimentUtil.dipToPx(mContext, 1.5f).toFloat()

    init {
        lineView.lineWidth = lineWidth
    }

    /**
     * Pulley points in pixels, relative to the frame's top-left corner, filled in by
     * convertPulleyPointInfo.
     */
    private var leftPulleyHoriPointX = 0f
    private var leftPulleyHoriPointY = 0f
    private var leftPulleyVerPointX = 0f
    private var leftPulleyVerPointY = 0f
    private var rightPulleyHoriPointX = 0f
    private var rightPulleyHoriPointY = 0f
    private var rightPulleyVerPointX = 0f
    private var rightPulleyVerPointY = 0f
    private var carDefaultX = 0f
    private var carDefaultY = 0f
    /**
     * Trolley string attachment points in pixels, relative to the trolley, for the level (Normal)
     * picture and for the rotated picture.
     */
    private var carNormalPointLeftX = 0f
    private var carNormalPointLeftY = 0f
    private var carNormalPointRightX = 0f
    private var carNormalPointRightY = 0f
    private var carRotatePointLeftX = 0f
    private var carRotatePointLeftY = 0f
    private var carRotatePointRightX = 0f
    private var carRotatePointRightY = 0f
    /**
     * Height of this view after the initial layout, measured in the post inside
     * changeViewInitPosition; changeViewHeight adds the taller weight group to it.
     */
    private var initHeight = 0
    /**
     * The same pulley points in this view's coordinates, computed by convertPulleyCoordinate once
     * the frame has been laid out.
     */
    private var leftPulleyHorStartX = 0f
    private var leftPulleyHorStartY = 0f
    private var leftPulleyVerStartX = 0f
    private var leftPulleyVerStartY = 0f
    private var rightPulleyHorStartX = 0f
    private var rightPulleyHorStartY = 0f
    private var rightPulleyVerStartX = 0f
    private var rightPulleyVerStartY = 0f
    /**
     * Set from outside, cleared by resetLeftHook and resetRightHook, and tested together by
     * isLeftHookAndRightHookHasHookWeight.
     */
    var leftHookHasHookWeight = false
    var rightHookHasHookWeight = false
    /**
     * Choreographer of the thread that creates this view; the frame loop runs on it.
     */
    private val choreographer = Choreographer.getInstance()
    /**
     * Turns template point fractions into pixels within the frame: each pair [fx, fy] becomes
     * (width * fx, height * fy), e.g. width 400, height 200 and [0.25, 0.5] give (100, 100). A
     * missing pair, or one with fewer than two values, leaves the previous value, which starts at
     * 0.
     */
    private fun convertPulleyPointInfo(pptImageViewWidth: Int, pptImageViewHeight: Int) {
        val leftPulleyHoriPoint = getFloatArrayParam("leftPulleyHoriPoint")
        if (leftPulleyHoriPoint.size > 1) {
            leftPulleyHoriPointX = pptImageViewWidth * leftPulleyHoriPoint[0]
            leftPulleyHoriPointY = pptImageViewHeight * leftPulleyHoriPoint[1]
        }
        val leftPulleyVerPoint = getFloatArrayParam("leftPulleyVerPoint")
        if (leftPulleyVerPoint.size > 1) {
            leftPulleyVerPointX = pptImageViewWidth * leftPulleyVerPoint[0]
            leftPulleyVerPointY = pptImageViewHeight * leftPulleyVerPoint[1]
        }
        val rightPulleyHoriPoint = getFloatArrayParam("rightPulleyHoriPoint")
        if (rightPulleyHoriPoint.size > 1) {
            rightPulleyHoriPointX = pptImageViewWidth * rightPulleyHoriPoint[0]
            rightPulleyHoriPointY = pptImageViewHeight * rightPulleyHoriPoint[1]
        }
        val rightPulleyVerPoint = getFloatArrayParam("rightPulleyVerPoint")
        if (rightPulleyVerPoint.size > 1) {
            rightPulleyVerPointX = pptImageViewWidth * rightPulleyVerPoint[0]
            rightPulleyVerPointY = pptImageViewHeight * rightPulleyVerPoint[1]
        }
        // The vertical range is scaled by the frame's width, not its height: width 400 and ratio
        // 0.05 give 20 px, and a result of 0 falls back to 0.10, giving 40 px.
        val verLengthRatio = getFloatParam("verLengthRatio")
        //竖直可移动距离按木架宽度的比例计算
        verLengthRatioY = pptImageViewWidth * verLengthRatio
        if (verLengthRatioY == 0f) {//兼容 如果模板配置 verLengthRatio为0
            //使用默认比例 verLengthRatioYDeFault
            verLengthRatioY = pptImageViewWidth * verLengthRatioYDeFault
        }
    }

    /**
     * Same fraction-to-pixel conversion for the trolley's string attachment points, scaled by the
     * trolley's own width and height from its layout params.
     */
    private fun convertCarPointInfo(pptImageViewWidth: Int, pptImageViewHeight: Int) {
        val carNormalPointLeft = getFloatArrayParam("carNormalPointLeft")
        if (carNormalPointLeft.size > 1) {
            carNormalPointLeftX = pptImageViewWidth * carNormalPointLeft[0]
            carNormalPointLeftY = pptImageViewHeight * carNormalPointLeft[1]
        }
        val carNormalPointRight = getFloatArrayParam("carNormalPointRight")
        if (carNormalPointRight.size > 1) {
            carNormalPointRightX = pptImageViewWidth * carNormalPointRight[0]
            carNormalPointRightY = pptImageViewHeight * carNormalPointRight[1]
        }
        val carRotatePointLeft = getFloatArrayParam("carRotatePointLeft")
        if (carRotatePointLeft.size > 1) {
            carRotatePointLeftX = pptImageViewWidth * carRotatePointLeft[0]
            carRotatePointLeftY = pptImageViewHeight * carRotatePointLeft[1]
        }
        val carRotatePointRight = getFloatArrayParam("carRotatePointRight")
        if (carRotatePointRight.size > 1) {
            carRotatePointRightX = pptImageViewWidth * carRotatePointRight[0]
            carRotatePointRightY = pptImageViewHeight * carRotatePointRight[1]
        }
    }

    /**
     * 转换天平木架上的点的坐标
     */
    private fun convertPulleyCoordinate() {
        // View x and y include the translation and only hold real positions after layout, which is
        // why this runs from the post in changeViewInitPosition.
        if (shapeWoodenTable != null) {
            leftPulleyHorStartX = shapeWoodenTable!!.x + leftPulleyHoriPointX
            leftPulleyHorStartY = shapeWoodenTable!!.y + leftPulleyHoriPointY
            leftPulleyVerStartX = shapeWoodenTable!!.x + leftPulleyVerPointX
            leftPulleyVerStartY = shapeWoodenTable!!.y + leftPulleyVerPointY
            rightPulleyHorStartX = shapeWoodenTable!!.x + rightPulleyHoriPointX
            rightPulleyHorStartY = shapeWoodenTable!!.y + rightPulleyHoriPointY
            rightPulleyVerStartX = shapeWoodenTable!!.x + rightPulleyVerPointX
            rightPulleyVerStartY = shapeWoodenTable!!.y + rightPulleyVerPointY
            // Hands the converted points to the line view; the right horizontal pulley point
            // becomes its end point.
            lineView.leftHorStartX = leftPulleyHorStartX
            lineView.leftHorStartY = leftPulleyHorStartY
            lineView.leftVerStartX = leftPulleyVerStartX
            lineView.leftVerStartY = leftPulleyVerStartY
            lineView.rightHorEndX = rightPulleyHorStartX
            lineView.rightHorEndY = rightPulleyHorStartY
            lineView.rightVerStartX = rightPulleyVerStartX
            lineView.rightVerStartY = rightPulleyVerStartY
        }
    }

    /**
     * Creates one child view per shape according to its func, in allShapes order, so later shapes
     * are drawn above earlier ones; shapes with an empty or unrecognized func go to
     * addNoFuncShape.
     */
    override fun handleOtherFunction() {
        for (shape in allShapes) {
            if (!TextUtils.isEmpty(shape.func)) {
                when (shape.func) {
                    PhConstants.FUNC_BALANCE_TROLLEY -> {
                        shapeTrolley = PPTImageView(mContext)
                        initShapeBaseInfo(shapeTrolley, shape)
                        addView(shapeTrolley)
                        // The trolley points are scaled by the width and height in the layout
                        // params prepared for this shape by initShapeBaseInfo.
                        if (shapeTrolley != null) {
                            convertCarPointInfo(
                                shapeTrolley!!.layoutParams.width,
                                shapeTrolley!!.layoutParams.height
                            )
                        }
                        // Kept so the trolley can switch between its base picture and its first
                        // state picture.
                        carShape = shape
                    }
                    PhConstants.FUNC_BALANCE_LEFTHOCK -> {
                        shapeLeftHock = PhBalanceBoardHook(mContext)
                        shapeLeftHock!!.setCoursewareSlideView(slideView)
                        // Dragging a hook moves the whole balance as the finger moves; releasing
                        // it lets the weights settle the balance through changeWeight.
                        shapeLeftHock!!.moveListener = object : DefaultMoveListener() {
                            override fun onActionMove(distance: Float) {
                                handleLeftTouchMove(distance)
                            }

                            override fun onActionUp(distance: Float) {
                                changeWeight()
                            }
                        }
                        initShapeBaseInfo(shapeLeftHock, shape)
                        addView(shapeLeftHock)
                    }
                    PhConstants.FUNC_BALANCE_RIGHTHOCK -> {
                        shapeRightHock = PhBalanceBoardHook(mContext)
                        shapeRightHock!!.setCoursewareSlideView(slideView)
                        shapeRightHock!!.moveListener = object : DefaultMoveListener() {
                            override fun onActionMove(distance: Float) {
                                handleRightTouchMove(distance)
                            }

                            override fun onActionUp(distance: Float) {
                                changeWeight()
                            }
                        }
                        initShapeBaseInfo(shapeRightHock, shape)
                        addView(shapeRightHock)
                    }
                    PhConstants.FUNC_BALANCE_WOODENTABLE -> {
                        shapeWoodenTable = PhMoveImageView(mContext)
                        initShapeBaseInfo(shapeWoodenTable, shape)
                        addView(shapeWoodenTable)
                        if (shapeWoodenTable != null) {
                            shapeWoodenTable!!.setCoursewareSlideView(slideView)
                            convertPulleyPointInfo(
                                shapeWoodenTable!!.layoutParams.width,
                                shapeWoodenTable!!.layoutParams.height
                            )
                        }
                    }
                    PhConstants.FUNC_BALANCE_ROTATEBUTTON -> {
                        shapeRotateButton = PhBalanceBoardRotateButton(mContext)
                        // Pressing stops any motion and shows the rotated trolley. Release only
                        // restores the default picture and resettles when at least one hook
                        // carries a weight group; otherwise the rotated picture stays until the
                        // next updateUI.
                        shapeRotateButton!!.moveListener = object : DefaultMoveListener() {
                            override fun onActionDown() {
                                showRotateCarImage()
                            }

                            override fun onActionUp(distance: Float) {
                                if (leftHookWeightMoveGroup != null || rightHookWeightMoveGroup != null) {
                                    showDefaultCarImage()
                                    changeWeight()
                                }
                            }
                        }
                        initShapeBaseInfo(shapeRotateButton, shape)
                        addView(shapeRotateButton)
                    }
                    else -> {
                        addNoFuncShape(shape)
                    }
                }
            } else {
                addNoFuncShape(shape)
            }
        }
        // Full width and wrapped height; it is added after all the shapes, so the strings are
        // drawn above them.
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lineView.layoutParams = layoutParams
        addView(lineView)
    }
    /*-----------------------------------更新线段以及砝码数据开始----------------------------------*/
    /**
     * 根据两边砝码的高度调整视图高度
     */
    private fun changeViewHeight() {
        // For example, initHeight 600 with a left group 120 tall and a right group 80 tall gives
        // 720; a missing group counts as 0. Only the groups' heights are used, not their
        // translation.
        val leftHeight = leftHookWeightMoveGroup?.height ?: 0
        val rightHeight = rightHookWeightMoveGroup?.height ?: 0
        layoutParams.height = initHeight + max(leftHeight, rightHeight)
        this.layoutParams = layoutParams
    }

    /**
     * 修改视图的初始位置
     */
    fun changeViewInitPosition() {
        //木架
        if (shapeWoodenTable != null) {
            // Only repositions children that handleOtherFunction has already created, and all
            // placement is relative to the frame's margins.
            val tableLayoutParams = shapeWoodenTable!!.layoutParams as FrameLayout.LayoutParams
            val topStartYPosition = tableLayoutParams.topMargin + leftPulleyHoriPointY
            //平衡车
            if (shapeTrolley != null) {
                // Places the trolley so that its left level attachment point is level with the
                // left horizontal pulley point, then centers it horizontally on the frame.
                val top = topStartYPosition - carNormalPointLeftY
                val layoutTrolley = shapeTrolley!!.layoutParams as FrameLayout.LayoutParams
                layoutTrolley.topMargin = top.toInt()
                layoutTrolley.leftMargin = tableLayoutParams.leftMargin + tableLayoutParams.width / 2 - layoutTrolley.width / 2
                shapeTrolley!!.layoutParams = layoutTrolley
            }
            //天平线所有线段距离
            val verLeng = tableLayoutParams.topMargin + leftPulleyVerPointY + verLengthRatioY

            //左钩子
            if (shapeLeftHock != null) {
                val layoutHook = shapeLeftHock!!.layoutParams as FrameLayout.LayoutParams
                // Each hook is centered under its vertical pulley point and hangs verLengthRatioY
                // below it, so h can move it equally far up or down from this resting position.
                val left = tableLayoutParams.leftMargin + leftPulleyVerPointX - layoutHook.width / 2
                layoutHook.leftMargin = left.toInt()
                layoutHook.topMargin = verLeng.toInt()
                shapeLeftHock!!.layoutParams = layoutHook
            }
            //右钩子
            if (shapeRightHock != null) {
                val layoutHook = shapeRightHock!!.layoutParams as FrameLayout.LayoutParams
                val left = tableLayoutParams.leftMargin + rightPulleyVerPointX - layoutHook.width / 2
                layoutHook.leftMargin = left.toInt()
                layoutHook.topMargin = verLeng.toInt()
                shapeRightHock!!.layoutParams = layoutHook
            }
            // Deferred until after layout so that height and the children's x and y reflect the
            // new margins; initHeight becomes the base for changeViewHeight.
            post {
                initHeight = height
                //处理天平木架上点的坐标
                convertPulleyCoordinate()
                showDefaultLine()
            }
        }
    }

    /**
     * 处理天平车的移动
     */
    private fun doAnimationFrame() {
        // One animation step moves the trolley by speed toward the chosen side and clamps it at
        // the end of the range. On reaching the end, stop() ends the loop, but this last clamped
        // value is still applied. E.g. translationX -35, speed 8, range 40: -43 is clamped to -40
        // and the loop stops. Any other moveDirection, such as 0 before the first changeWeight,
        // does nothing.
        when (moveDirection) {
            MOVE_DIRECTION_LEFT_DOWN_RIGHT_UP -> {
                if (shapeTrolley != null) {
                    var trolleyHoriTranY = shapeTrolley!!.translationX
                    trolleyHoriTranY -= speed.toFloat()
                    if (-verLengthRatioY > trolleyHoriTranY) {
                        trolleyHoriTranY = -verLengthRatioY
                        stop()
                    }
                    updateUI(trolleyHoriTranY)
                }
            }
            MOVE_DIRECTION_LEFT_UP_RIGHT_DOWN -> {
                if (shapeTrolley != null) {
                    var trolleyHoriTranY = shapeTrolley!!.translationX
                    trolleyHoriTranY += speed.toFloat()
                    if (trolleyHoriTranY > verLengthRatioY) {
                        trolleyHoriTranY = verLengthRatioY
                        stop()
                    }
                    updateUI(trolleyHoriTranY)
                }
            }
        }
    }

    /**
     * Runs one step per frame and reposts itself while needRefresh holds; a stop() inside the step
     * clears it, so the loop ends on that same frame.
     */
    private val frameCallback = Choreographer.FrameCallback {
        doAnimationFrame()
        if (needRefresh){
            startAnimation()
        }
    }


    private fun startAnimation (){
        choreographer.postFrameCallback(frameCallback)
    }

    /**
     * 开始移动
     */
    private fun start() {
        // Removes any pending callback first, so only one frame loop runs at a time.
        stop()
        needRefresh = true
        startAnimation()
    }

    /**
     * 结束动画移动
     */
    private fun stop() {
        needRefresh = false
        choreographer.removeFrameCallback(frameCallback)
        // Posted so the height changes after the current frame's work is done.
        post { changeViewHeight() }
    }


    /**
     * 处理左钩子移动
     */
    private fun handleLeftTouchMove(moveDistance: Float) {
        // Dragging the left hook by d shifts h by -d, so the left hook's translationY (-h) changes
        // by +d and the right hook's by -d; e.g. h 10 and d 5 give h 5.
        if (shapeTrolley != null) {
            val trolleyHoriTranY = shapeTrolley!!.translationX - moveDistance
            handleTouchMove(trolleyHoriTranY)
        }
    }

    /**
     * 处理右勾子移动
     *
     * @param moveDistance
     */
    private fun handleRightTouchMove(moveDistance: Float) {
        if (shapeTrolley != null) {
            val trolleyHoriTranY = shapeTrolley!!.translationX + moveDistance
            handleTouchMove(trolleyHoriTranY)
        }
    }

    /**
     * Clamps to the range from -verLengthRatioY to verLengthRatioY before applying; e.g. with
     * range 40, an input of 55 becomes 40.
     */
    private fun handleTouchMove(horizontalY: Float) {
        val realHori = when {
            horizontalY > verLengthRatioY -> {
                verLengthRatioY
            }
            horizontalY < -verLengthRatioY -> {
                -verLengthRatioY
            }
            else -> {
                horizontalY
            }
        }
        updateUI(realHori)
    }


    /**
     * 更新所有移动视图的的UI
     */
    private fun updateUI(horizontalY: Float) {
        // Any movement ends the rotated display.
        if (isCarRotate) {
            //展示默认平衡车
            showDefaultCarImage()
        }
        if (shapeTrolley != null) {
            shapeTrolley!!.translationX = horizontalY
        }
        if (shapeLeftHock != null) {
            // The hooks move the same amount in opposite directions: a negative h (trolley moving
            // left) lowers the left hook and raises the right one.
            shapeLeftHock!!.translationY = -horizontalY
        }
        if (leftHookWeightMoveGroup != null) {
            // Adds the hook's change since the last call instead of setting h, so the group keeps
            // whatever offset it already has from its hook. E.g. previous h 0 and new h -8 move
            // the left group +8 and the right group -8.
            leftHookWeightMoveGroup!!.translationY += carPreTranslationX - horizontalY
        }
        //处理右边钩子和对应的砝码
        if (shapeRightHock != null) {
            shapeRightHock!!.translationY = horizontalY
        }
        if (rightHookWeightMoveGroup != null) {
            rightHookWeightMoveGroup!!.translationY += horizontalY - carPreTranslationX
        }
        //跟新当前位置让，用来计算移动前的距离，然后在负操作
        carPreTranslationX = horizontalY
        showNormalLine()
    }

    /**
     * 展示默认线
     */
    private fun showDefaultLine() {
        // Records the hooks' resting heights and draws level strings; the trolley end points stay
        // at 0 when there is no trolley.
        var leftHorStartX = 0f
        var rightHorEndX = 0f
        if (shapeTrolley != null) {
            carDefaultX = shapeTrolley!!.x
            carDefaultY = shapeTrolley!!.y
            leftHorStartX = carDefaultX + carNormalPointLeftX
            rightHorEndX = carDefaultX + carNormalPointRightX
        }
        if (shapeLeftHock != null) {
            leftHookDefaultY = shapeLeftHock!!.y
        }
        if (shapeRightHock != null) {
            rightHookDefaultY = shapeRightHock!!.y
        }
        lineView.showLine(leftHorStartX, rightHorEndX, leftHookDefaultY, rightHookDefaultY)
    }

    /**
     * 展示旋转线
     */
    private fun showRotateLine() {
        // The rotated picture has its own attachment points, so both their x and y follow the
        // trolley here, while showNormalLine passes only the trolley's x values.
        isCarRotate = true
        var carRotateX = 0f
        var carRotateY = 0f
        if (shapeTrolley != null) {
            carRotateX = shapeTrolley!!.x
            carRotateY = shapeTrolley!!.y
        }
        val leftRotateX = carRotateX + carRotatePointLeftX
        val leftRotateY = carRotateY + carRotatePointLeftY
        val rightRotateX = carRotateX + carRotatePointRightX
        val rightRotateY = carRotateY + carRotatePointRightY
        var leftHookY = 0f
        var rightHookY = 0f
        if (shapeLeftHock != null) {
            leftHookY = shapeLeftHock!!.y
        }
        if (shapeRightHock != null) {
            rightHookY = shapeRightHock!!.y
        }
        lineView.showRotateLine(
            leftRotateX,
            leftRotateY,
            rightRotateX,
            rightRotateY,
            leftHookY,
            rightHookY
        )
    }

    /**
     * 展示天平车平衡的线
     */
    private fun showNormalLine() {
        isCarRotate = false
        var carRotateX = 0f
        if (shapeTrolley != null) {
            carRotateX = shapeTrolley!!.x
        }
        val leftRotateX = carRotateX + carNormalPointLeftX
        val rightRotateX = carRotateX + carNormalPointRightX
        val leftRotateY = if (shapeLeftHock != null) shapeLeftHock!!.y else 0f
        val rightRotateY = if (shapeRightHock != null) shapeRightHock!!.y else 0f
        lineView.showLine(leftRotateX, rightRotateX, leftRotateY, rightRotateY)
    }

    /**
     * 展示旋转的天平车
     */
    private fun showRotateCarImage() {
        // Does nothing if the trolley shape has no extra state; otherwise its first state is
        // shown. Motion is stopped first so the trolley does not keep sliding while it is rotated.
        if (carShape.shapeStateList.size > 0) {
            stop()
            setMsoPictureInfo(shapeTrolley, carShape.shapeStateList[0])
            showRotateLine()
        }
    }

    /**
     * 展示默认的天平车
     */
    private fun showDefaultCarImage() {
        // Restores the base picture, and showNormalLine clears isCarRotate.
        setMsoPictureInfo(shapeTrolley, carShape)
        showNormalLine()
    }

    /**
     * 砝码加载动画移动更新
     *
     * 比较左右钩子砝码的数量，砝码多的一边向下移动，
     * 移动速度与两边砝码数量之差成正比。
     */
    fun changeWeight() {
        // Any running motion is stopped first, so equal counts leave the trolley where it is. Only
        // child counts matter: left 3 and right 1 give speed 8 toward the left, and if the trolley
        // is already at -verLengthRatioY nothing restarts.
        stop()
        audioMoveDistance = 0f
        var leftWeightCount = 0
        if (leftHookWeightMoveGroup != null) {
            leftHookAlreadyTranslationY = leftHookWeightMoveGroup!!.translationY
            leftWeightCount = leftHookWeightMoveGroup!!.childCount
        }
        var rightWeightCount = 0
        if (rightHookWeightMoveGroup != null) {
            rightHookAlreadyTranslationY = rightHookWeightMoveGroup!!.translationY
            rightWeightCount = rightHookWeightMoveGroup!!.childCount
        }
        //左钩砝码多于右钩，左下右上
        if (leftWeightCount > rightWeightCount) {
            // A missing trolley counts as offset 0.
            val currentTranslationY = shapeTrolley?.translationX ?: 0f
            //如果不能再往左移则停止
            if (-verLengthRatioY >= currentTranslationY) {
                return
            } else {
                speed = (leftWeightCount - rightWeightCount) * 4
                moveDirection = MOVE_DIRECTION_LEFT_DOWN_RIGHT_UP
                start()
            }
        } else if (leftWeightCount < rightWeightCount) {
            //右钩砝码多于左钩，左上右下
            val currentTranslationY = shapeTrolley?.translationX ?: 0f
            //如果不能再往右移则停止
            if (verLengthRatioY <= currentTranslationY) {
                return
            } else {
                speed = (rightWeightCount - leftWeightCount) * 4
                moveDirection = MOVE_DIRECTION_LEFT_UP_RIGHT_DOWN
                start()
            }
        }
    }

    /**
     * 获取左勾位置
     */
    val leftHookRectF: RectF
        get() {
            // Recomputed on every read.
            return getViewLocationRect(shapeLeftHock)
        }

    /**
     * 获取右勾位置
     */
    val rightHookRectF: RectF
        get() {
            return getViewLocationRect(shapeRightHock)
        }

    /**
     * 清除左勾子所有砝码
     * 恢复天平其他配重Banner的数据
     */
    fun resetLeftHook() {
        // After this the left side counts as zero weights in changeWeight, and updateUI no longer
        // moves the previous group.
        leftHookHasHookWeight = false
        leftHookWeightMoveGroup = null
    }

    /**
     * 清除右勾子所有砝码
     * 恢复天平其他配重Banner的数据
     */
    fun resetRightHook() {
        rightHookHasHookWeight = false
        rightHookWeightMoveGroup = null
    }


    companion object {
        /**
         * Values for moveDirection.
         */
        private const val MOVE_DIRECTION_LEFT_DOWN_RIGHT_UP = 1
        private const val MOVE_DIRECTION_LEFT_UP_RIGHT_DOWN = 2
    }

    /**
     * Sends a drag on a weight group to the handler for its hook, matching it with ==; a group
     * that is neither of the current groups is ignored.
     */
    fun handleOtherViewMove(moveMistake: Float, phHookWeightMoveGroup: PhHookWeightMoveGroup) {
        when (phHookWeightMoveGroup) {
            leftHookWeightMoveGroup -> {
                handleLeftTouchMove(moveMistake)
            }
            rightHookWeightMoveGroup -> {
                handleRightTouchMove(moveMistake)
            }
        }
    }

    /**
     * Releasing such a drag resettles the balance.
     */
    fun handleOtherViewUp() {
        changeWeight()
    }

    /**
     * This group never intercepts or consumes touches, so events go to the hook, button and weight
     * child views, and otherwise pass up to the parent.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return false
    }

    /**
     * True only when both hooks carry weights.
     */
    fun isLeftHookAndRightHookHasHookWeight(): Boolean {
        return leftHookHasHookWeight && rightHookHasHookWeight
    }


}
