/*
 * Builds the inclined-plane experiment board and puts a sliding object on it, with the physics
 * values the object needs. handleOtherFunction must run first. It picks the board image and its
 * alternate states from the shapes, reads horizontalType and shows the matching surface picture,
 * and it sets the lateinit fields that addBevelledMoveView reads. addBevelledMoveView then waits
 * until the object is laid out and moves it, with an optional wood block, into this group at
 * positions given as fractions of the board size. It also gives the object the slope geometry,
 * friction coefficients, a pixel-scaled gravity and the resulting accelerations.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.pelbelor.courseware.PPTImageView
import com.pelbelor.courseware.entity.Presentation.Slide.Shape
import com.pelbelor.courseware.entity.Presentation.Slide.Shape.ShapeState
import com.pelbelor.courseware.powerview.expand.cos
import com.pelbelor.courseware.powerview.expand.sin
import com.pelbelor.courseware.powerview.expand.toFloatLastSix

/**
 * comment 斜面板实验 检测面板
 */
class PhBevelledBoard(context: Context) : PhViewGroup(context) {

    /**
     * Selects the flat surface: 1 board, 2 cotton, 3 glass. Any other value reuses the slope's
     * friction and the plain board picture. handleOtherFunction overwrites it from the
     * horizontalType param.
     */
    private var horizontalType: Int = 1 //1 board 2 cotton 3 glass

    private lateinit var boardShape: Shape

    /**
     * bevelledBoard and boardShape are set only in handleOtherFunction, so calling
     * addBevelledMoveView or controlBoardType earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var bevelledBoard: PPTImageView
    private var boardShapeStateList: List<ShapeState>? = null

    /**
     * Created only when no wood block is passed, so it stays null in the wood setup.
     */
    private var lineView: PhBevelledBoardLineView? = null

    fun addBevelledMoveView(moveView: PhBaseBevelledMoveView, wood: PhWood?) {
        // Posting defers the work until moveView has been measured, so its width and height are
        // real values rather than zero.
        moveView.post {
            val bevelledBoardWidth = bevelledBoard.width
            val bevelledBoardHeight = bevelledBoard.height


            //斜坡长(相对)
            val pathPointList = getFloatArrayParam("pathPoint1")
            val pathPoint3 = getFloatArrayParam("pathPoint3")
            // pathPoint values are fractions of the board size. For example, pathPoint1 = [0.1,
            // 0.2] on an 800x400 board places the object at left 80, top 80.
            if (pathPointList.size > 1) {
                val layoutParams = layoutParams as FrameLayout.LayoutParams
                val leftMargin: Float = pathPointList[0] * bevelledBoardWidth
                val topMargin: Float = pathPointList[1] * bevelledBoardHeight

                // The group grows by the object's height and every existing child is pushed down
                // by the same amount, which makes room above the board. The object is added after
                // this loop, so it is not shifted.
                val newHeight = layoutParams.height + moveView.height
                layoutParams.height = newHeight
                this.layoutParams = layoutParams
                val childCount = childCount
                for (i in 0 until childCount) {
                    val childAt = getChildAt(i)
                    val childLayoutParams = childAt.layoutParams as FrameLayout.LayoutParams
                    childLayoutParams.topMargin += moveView.height
                    childAt.layoutParams = childLayoutParams
                }
                val moveParams =
                    moveView.layoutParams as FrameLayout.LayoutParams
                moveParams.leftMargin = leftMargin.toInt()

                moveParams.topMargin = topMargin.toInt()
                (moveView.parent as ViewGroup).removeView(moveView)


                // The view is detached from its old parent before addView, because addView throws
                // for a view that already has a parent.
                moveView.layoutParams = moveParams
                this.addView(moveView)

                wood?.let {
                    val woodParams = it.layoutParams as FrameLayout.LayoutParams

                    // The wood is placed the object's width to the right of pathPoint3. Its top is
                    // lowered by an eighth of its own height, so it overlaps the surface line, and
                    // it gets the same moveView.height shift as the other children.
                    if (pathPoint3.isNotEmpty()) {
                        val woodLeft = (pathPoint3[0] * bevelledBoardWidth + moveView.width).toInt()

                        val woodH = it.height / 8f
                        val woodTop = pathPoint3[1] * bevelledBoardHeight + moveView.height - it.height + woodH

                        woodParams.leftMargin = woodLeft
                        woodParams.topMargin = woodTop.toInt()
                        // The wood can move between its starting left margin and the board's right
                        // edge minus its own width.
                        it.leftMaxX = woodParams.leftMargin.toFloat()

                        it.rightMaxX = (bevelledBoardWidth - it.width).toFloat()

                        (it.parent as ViewGroup).removeView(wood)
                        it.layoutParams = woodParams
                        this.addView(it)
                    }
                    it.phBaseBevelledMoveView = moveView
                }
            }
            // The overlay fills the whole group and is added last, so it draws above the board and
            // the object.
            if (wood == null) {
                lineView = PhBevelledBoardLineView(mContext)
                lineView!!.layoutParams = FrameLayout.LayoutParams(-1, -1)
                this.addView(lineView)
                moveView.lineView = lineView
            }
            //角度
            val angel = getFloatParam("bevelledboardangle").toDouble()
            //斜面板长度 米
            val range = getFloatParam("range")
            moveView.bevelledAngle = angel.toFloat()

            // pathPoint2 marks where the slope starts and pathPoint3 where it ends, both as
            // fractions of board width. pathPoint3's X is also the zero mark for the distance
            // overlay.
            var position = getFloatArrayParam("pathPoint2") //G 点
            if (position.size > 1) {
                moveView.bevelledAngleStartX = position[0] * bevelledBoardWidth //G 起点 X
            }
            if (pathPoint3.size > 1) {
                var withdrawX = pathPoint3[0] * bevelledBoardWidth

                moveView.bevelledAngleEndX = withdrawX //G 点 X
                lineView?.run {
                    zeroMarkX = withdrawX
                }
            }
            // The object stops at the board's right edge, or earlier by the wood's width when a
            // wood block is present.
            wood?.run {
                moveView.moveEndX =
                    (bevelledBoardWidth - moveView.width - wood.width).toFloat()
            } ?: run {
                moveView.moveEndX = (bevelledBoardWidth - moveView.width).toFloat()
            }

            //斜面 摩擦系数
            val bevelledU = getFloatParam("bevelledU")

            //板 摩擦系数
            val horizontalFriction = when (horizontalType) {
                1 -> {
                    getFloatParam("horizontalBoardU")
                }
                2 -> {
                    getFloatParam("horizontalCottonU")
                }
                3 -> {
                    getFloatParam("horizontalGlassU")
                }
                else -> {
                    bevelledU
                }
            }

            // rangePercent is the share of board width that represents range metres. For example,
            // range 1, rangePercent 0.5 and width 800 give pixelRange 400, cmPerPx 0.25 and
            // gravity 4000.
            val percent = getFloatParam("rangePercent")
            val pixelRange = percent * bevelledBoardWidth
            lineView?.cmPerPx = (range * 100) / pixelRange
            val gravity = calculateRelativeG(pixelRange / range)

            moveView.g = gravity
            moveView.bevelledU = bevelledU
            // A ball uses its own ballU on the flat and keeps the wood reference, which may be
            // null. Other objects take the friction chosen by horizontalType.
            if (moveView is PhBall) {
                moveView.horizontalU = moveView.ballU
                moveView.phWood = wood
            } else {
                moveView.horizontalU = horizontalFriction
            }
            // Acceleration along the slope is gravity's slope component minus kinetic friction,
            // and bevelledAX is its horizontal part.
            moveView.bevelledA = calculateA(angel, gravity, bevelledU)
            moveView.bevelledAX = toFloatLastSix(cos(angel) * moveView.bevelledA)
        }
    }

    /**
     * The result is negative when friction outweighs the slope component, that is, when u exceeds
     * the tangent of the angle.
     */
    private fun calculateA(angel: Double, gravity: Float, u: Float) =
        toFloatLastSix(sin(angel) * gravity - u * gravity * cos(angel))

    //设置斜面板信息
    private fun controlBoardType() {
        // Types 2 and 3 switch to the first or second alternate state only if that state exists.
        // Otherwise the picture set by addPPTImageView stays.
        when (horizontalType) {
            1 -> {
                setMsoPictureInfo(bevelledBoard, boardShape)
            }
            2 -> {
                if (boardShapeStateList?.isEmpty() == false) {
                    setMsoPictureInfo(bevelledBoard, boardShapeStateList!![0])
                }
            }
            3 -> {
                if (boardShapeStateList != null && boardShapeStateList!!.size >= 2) {
                    setMsoPictureInfo(bevelledBoard, boardShapeStateList!![1])
                }
            }
            else -> {
                setMsoPictureInfo(bevelledBoard, boardShape)
            }
        }
    }

    /**
     * If several shapes carry the board func, the last one wins. Every other shape is added as a
     * plain shape.
     */
    override fun handleOtherFunction() {


        allShapes.forEach {
            when (it.func) {
                PhConstants.FUNC_EXPPHBEVELLEDBOARD_BEVELLEDBOARD -> {
                    bevelledBoard = addPPTImageView(it)
                    boardShapeStateList = it.shapeStateList
                    boardShape = it
                }
                else -> {
                    addNoFuncShape(it)
                }
            }

        }

        // Read after the loop, so controlBoardType sees both the board view and its states.
        horizontalType = getIntParam("horizontalType")

        controlBoardType()


    }

    /*
     * 相对重力加速度（像素）
     */
    private fun calculateRelativeG(pixelRelative: Float): Float {
        // Scales pixels per metre by 10, so 400 px per metre gives 4000.
        return pixelRelative * 10
    }

    /**
     * Never intercepts, so touches reach the child views such as the sliding object and the wood.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?) = false

}
