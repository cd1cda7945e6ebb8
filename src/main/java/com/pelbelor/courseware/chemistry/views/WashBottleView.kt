/*
 * Draws a wash bottle as a view group whose first child is the bottle body, with a faint liquid
 * fill behind the children, and runs a pouring sequence when the bottle is dropped onto a test
 * tube. The bottle's outline points are given as fractions of the body view and are converted
 * once, on the first draw with children, into group coordinates. Dropping in state "0" chains four
 * animator sets through their end listeners: move next to the tube, align the two mouths, tilt
 * both views about those mouths, then tilt back after a pause. While tilting, whenRotation slides
 * the two ends of the liquid surface along fixed paths and stores them in shared arrays that
 * dispatchDraw reads to build the liquid polygon. whenRotation builds those paths from the
 * converted points on its first call and keeps them, so it relies on a draw having initialised the
 * points before the first tilt.
 */
package com.pelbelor.courseware.chemistry.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RequiresApi
import com.pelbelor.courseware.chemistry.ChemistryHelper
import com.pelbelor.courseware.entity.CollisionRecordEntity
import kotlin.math.abs
import kotlin.math.tan

class WashBottleView : BaseChemistryGroup {

    companion object {

        /**
         * 洗瓶瓶口关节点（相对bodyView的比例）
         */
        private const val JOINT_PRIVOT_X: Float = 1.095F
        /**
         * Both values are passed with getBodyView() to the ChemistryHelper joint helpers in one2
         * and one3, so the point used to line the mouths up is also the point the bottle rotates
         * about.
         */
        private const val JOINT_PRIVOT_Y: Float = 0.1897F

        /**
         * 摇晃的时候需要旋转的度数
         */
        const val ROTATE_ANGLE = 36F

        /**
         * 推算的重要坐标点
         */
        @JvmField
        val LEFT_SHOULDER_CORNER_SCALE = Pair(0.01831502F, 0.35346755F)
        /**
         * Left and right points at the same height share one y fraction (shoulders, waists and
         * feet), and each pair is turned into a group point only once, in dispatchDraw.
         */
        @JvmField
        val LEFT_WAIST_CENTER_SCALE = Pair(0.054945055F, 0.65995526F)
        @JvmField
        val LEFT_FOOT_CORNER_SCALE = Pair(0.01831502F, 0.9485459F)
        @JvmField
        val BOTTOM_CORNER_SCALE = Pair(0.36630037F, 0.99105144F)
        @JvmField
        val RIGHT_FOOT_CORNER_SCALE = Pair(0.6776557F, 0.9485459F)
        @JvmField
        val RIGHT_WAIST_CENTER_SCALE = Pair(0.64102566F, 0.65995526F)
        @JvmField
        val RIGHT_SHOULDER_CORNER_SCALE = Pair(0.6630037F, 0.35346755F)
        /**
         * The neck point ends the right liquid path in whenRotation and is the base from which the
         * left liquid end point is derived.
         */
        @JvmField
        val RIGHT_NECK_CORNER_SCALE = Pair(0.47619048F, 0.25055927F)

    }

    /**
     * Once true, dispatchDraw skips recomputing the outline points; setting it back to false makes
     * the next draw recompute them from the current body view.
     */
    var isInit = false

    /**
     * 用来排除的后，最终wash_bottle的acturalPath
     */
    private val useLessAllPath = Path()

    /**
     * 用来排除的左边区域的
     */
    private val useLessLeftPath = Path()

    /**
     * 用来排除的右边的区域的path
     */
    val useLessRightPath = Path()

    /**
     * 需要显示的水的路径
     */
    val liquidPath = Path()

    /**
     * 左边线路的PathMeasure
     */
    var leftLiquidMovePathMeasure: PathMeasure? = null

    /**
     * 左边的线路
     */
    val leftLiquidMovePath = Path()

    /**
     * 右边线路的PathMeasure
     */
    var rightLiquidMovePathMeasure: PathMeasure? = null

    /**
     * 右边的线路
     */
    val rightLiquidMovePath = Path()

    /**
     * 当前水面左右两端的点
     */
    val currentLeftLiquidPathPos = FloatArray(2)
    /**
     * Each array holds an [x, y] pair in group coordinates. Both start at the shoulder points, are
     * overwritten by getPosTan in whenRotation and are read by dispatchDraw as the top edge of the
     * liquid.
     */
    val currentRightLiquidPathPos = FloatArray(2)

    /**
     * 重要点，dispatchDraw()中初始化并使用
     */
    var group_left_shoulder_corner_pointf = PointF() //左肩点
    /**
     * All of these are group coordinates, filled in place by
     * pptImageViewJointConvertToPPTGroupCoord on the first draw that has a child.
     */
    var group_left_waist_center_pointf = PointF() //左腰点
    var group_left_foot_corner_pointf = PointF() //左脚点
    var group_bottom_corner_pointf = PointF() //底部点
    var group_right_foot_corner_pointf = PointF() //右脚点
    var group_right_waist_center_pointf = PointF() //右腰点
    var group_right_shoulder_corner_pointf = PointF() //右肩点
    var group_right_neck_corner_pointf = PointF() //右脖子点
    /**
     * x equals the left shoulder's x, and y lies below the neck by the drop of a ROTATE_ANGLE line
     * across the neck-to-shoulder width (worked example in dispatchDraw).
     */
    var group_left_liquid_end_pointf = PointF()        //左边水水终点

    var paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private fun initWashBottle(context: Context?) {
        // ARGB colour with alpha 0x1E (30 of 255) over white, so the liquid is a faint translucent
        // fill.
        paint.color = Color.parseColor("#1EFFFFFF")
        paint.style = Paint.Style.FILL
    }

    private fun one1WashBottleMoveToTestTubeLeft(recordEntity: CollisionRecordEntity?) {
        val card = recordEntity?.targetView as? TestTubeView //测试管
        // Target centre is (tube's actual X minus half this view's width, tube's actual bottom Y
        // minus half this view's height). Only the difference from the current centre is added to
        // the translation. Example: tube X 400 and width 200 give a target centre x of 300; with
        // the current centre at 150, translationX grows by 150.
        val tx = ChemistryHelper.getActualX(card) - ChemistryHelper.getActualWidth(this) / 2.0f
        val ty = ChemistryHelper.getActualY_Bottom(card) - ChemistryHelper.getActualHeight(this) / 2.0f
        val atx = ChemistryHelper.getActualCenterX(this)
        val aty = ChemistryHelper.getActualCenterY(this)
        val moveX = ObjectAnimator.ofFloat(this, "translationX", translationX, translationX + (tx - atx))
        val moveY = ObjectAnimator.ofFloat(this, "translationY", translationY, translationY + (ty - aty))

        val set = AnimatorSet()
        set.playTogether(moveX, moveY)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Starting the next step from onAnimationEnd keeps the four steps strictly in
                // sequence.
                one2MouthTouchMouth(recordEntity)
            }
        })
        set.duration = 500L
        set.start()
        collectAnimator(set)
    }


    private fun one2MouthTouchMouth(recordEntity: CollisionRecordEntity?) {
        val card = recordEntity?.targetView as? TestTubeView //测试管
        // The tube's mouth is taken as fraction (0.5, 0) of the tube's first child, which the
        // comment below calls the top centre.
        val jointPoint = ChemistryHelper.getJointPointInSlide(JOINT_PRIVOT_X, JOINT_PRIVOT_Y, getBodyView())        //wash_bottle关节点
        //test_tube_bottle的测试管口的坐标，取测试管第一个子view的顶部中点
        val test_tube_mouth_joint_point = ChemistryHelper.getJointPointInSlide(0.5f, 0f, card?.getChildAt(0))
        // The offset moves the bottle's joint onto the tube mouth. Example: joint (120, 80) and
        // mouth (300, 50) give tx 180 and ty -30.
        val tx = test_tube_mouth_joint_point.x - jointPoint.x
        val ty = test_tube_mouth_joint_point.y - jointPoint.y

        val moveX = ObjectAnimator.ofFloat(this, "translationX", translationX, translationX + tx)
        val moveY = ObjectAnimator.ofFloat(this, "translationY", translationY, translationY + ty)
        val set = AnimatorSet()
        set.playTogether(moveX, moveY)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                one3WashBottleAndTestTubeRotation(recordEntity)
            }
        })
        set.duration = 500L
        set.start()

        collectAnimator(set)
    }

    /**
     * 计算洗瓶与测试管的关节点，以关节点为轴心对两个图层做旋转动画
     */
    private fun one3WashBottleAndTestTubeRotation(recordEntity: CollisionRecordEntity?) {
        // Both joints are converted into each view's own group coordinates and set as pivots, so
        // each view turns about its mouth and not its centre.
        val extrusionJointInGroup = ChemistryHelper.pptImageViewJointConvertToPPTGroupJoint(JOINT_PRIVOT_X, JOINT_PRIVOT_Y, getBodyView())

        val card = recordEntity?.targetView as? TestTubeView //测试管
        val test_tube_mouth_joint_point = card?.getChildAt(0)

        //test_tube_bottle的测试管口的坐标，取测试管第一个子view的顶部中点
        val bottleJointInGroup = ChemistryHelper.pptImageViewJointConvertToPPTGroupJoint(0.5f, 0f, test_tube_mouth_joint_point)

        ChemistryHelper.setJointPivot((extrusionJointInGroup.first), (extrusionJointInGroup.second), this)
        ChemistryHelper.setJointPivot((bottleJointInGroup.first), (bottleJointInGroup.second), card)

        val beginWashAngle = rotation
        // The bottle turns +ROTATE_ANGLE and the tube turns -ROTATE_ANGLE, in opposite directions.
        // The listener maps the bottle's angle onto progress 0..1 for whenRotation: after 18 of 36
        // degrees, progress is 0.5.
        val animator = ObjectAnimator.ofFloat(this, "rotation", beginWashAngle, beginWashAngle + ROTATE_ANGLE).apply {
            addUpdateListener {
                whenRotation(abs((rotation - beginWashAngle) / ROTATE_ANGLE))
            }
        }

        val beginEnvelopeAngle = card?.rotation ?: 0f
        val endEnvelopeAngle = (card?.rotation ?: 0f) - ROTATE_ANGLE
        val animator2 = ObjectAnimator.ofFloat(card, "rotation", beginEnvelopeAngle, endEnvelopeAngle)

        val set = AnimatorSet()
        set.playTogether(animator, animator2)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // switchHoldState is called with "1" here and with "0" at the end of the return
                // tilt, while doCollisionAndUp and doActionDown start their work only in state
                // "0".
                switchHoldState("1", "extrusion")
                // The joints are passed on so the return step can hand the same values to
                // reSetInitPivot.
                one4WashBottleAndTestTubeRotationBack(recordEntity, bottleJointInGroup, extrusionJointInGroup)
            }
        })
        set.duration = 1000L
        set.start()
        collectAnimator(set)
    }

    /**
     * 对两个图层分别进行反向旋转恢复，重置关节点位置
     * @param recordEntity 记录实体携带的view
     * @param bottleJointInGroup testTube的关节点
     * @param extrusionJointInGroup extrusion的关节点
     */
    private fun one4WashBottleAndTestTubeRotationBack(
        recordEntity: CollisionRecordEntity?,
        bottleJointInGroup: android.util.Pair<Float, Float>,
        extrusionJointInGroup: android.util.Pair<Float, Float>) {

        val card = recordEntity?.targetView as? TestTubeView //测试管
        val beginWashAngle = rotation
        // Progress runs the other way here, |36 - |delta|| / 36: 1 at the start, 0.5 after 18
        // degrees, 0 at the end, so the surface slides back to the shoulders.
        val animator = ObjectAnimator.ofFloat(this, "rotation", beginWashAngle, beginWashAngle - ROTATE_ANGLE).apply {
            addUpdateListener {
                whenRotation((abs(ROTATE_ANGLE - abs(rotation - beginWashAngle)) / ROTATE_ANGLE))
            }
        }

        val beginEnvelopeAngle = card?.rotation ?: 0f
        val endEnvelopeAngle = (card?.rotation ?: 0f) + ROTATE_ANGLE
        val animator2 = ObjectAnimator.ofFloat(card, "rotation", beginEnvelopeAngle, endEnvelopeAngle)

        val set = AnimatorSet()
        set.playTogether(animator, animator2)
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                switchHoldState("0", "washBottle")
                // The pivot is first put back to the view centre, and then reSetInitPivot receives
                // the joint the view was rotated about; the tube gets the same treatment below
                // when it is present.
                pivotX = measuredWidth * 0.5f
                pivotY = measuredHeight * 0.5f
                ChemistryHelper.reSetInitPivot((extrusionJointInGroup.first), (extrusionJointInGroup.second), this@WashBottleView)

                if (card != null) {
                    card.pivotX = (card.measuredWidth * 0.5f)
                    card.pivotY = (card.measuredHeight * 0.5f)
                }
                ChemistryHelper.reSetInitPivot((bottleJointInGroup.first), (bottleJointInGroup.second), card)
            }
        })
        set.duration = 1000L
        // The delay holds both views tilted for one second before they turn back.
        set.startDelay = 1000L
        set.start()
        collectAnimator(set)
    }

    override fun dispatchDraw(canvas: Canvas) {
        //如果没有子view，直接绘制自身
        if (childCount == 0) {
            super.dispatchDraw(canvas)
            return
        }

        /**
         * 初始化基本点坐标
         */
        if (!isInit) {
            isInit = true
            //左肩点
            ChemistryHelper.pptImageViewJointConvertToPPTGroupCoord(LEFT_SHOULDER_CORNER_SCALE.first, LEFT_SHOULDER_CORNER_SCALE.second, getBodyView(), group_left_shoulder_corner_pointf)
            //左腰点
            ChemistryHelper.pptImageViewJointConvertToPPTGroupCoord(LEFT_WAIST_CENTER_SCALE.first, LEFT_WAIST_CENTER_SCALE.second, getBodyView(), group_left_waist_center_pointf)
            //左脚点
            ChemistryHelper.pptImageViewJointConvertToPPTGroupCoord(LEFT_FOOT_CORNER_SCALE.first, LEFT_FOOT_CORNER_SCALE.second, getBodyView(), group_left_foot_corner_pointf)
            //底部点
            ChemistryHelper.pptImageViewJointConvertToPPTGroupCoord(BOTTOM_CORNER_SCALE.first, BOTTOM_CORNER_SCALE.second, getBodyView(), group_bottom_corner_pointf)
            //右脚点
            ChemistryHelper.pptImageViewJointConvertToPPTGroupCoord(RIGHT_FOOT_CORNER_SCALE.first, RIGHT_FOOT_CORNER_SCALE.second, getBodyView(), group_right_foot_corner_pointf)
            //右腰点
            ChemistryHelper.pptImageViewJointConvertToPPTGroupCoord(RIGHT_WAIST_CENTER_SCALE.first, RIGHT_WAIST_CENTER_SCALE.second, getBodyView(), group_right_waist_center_pointf)
            //右肩点
            ChemistryHelper.pptImageViewJointConvertToPPTGroupCoord(RIGHT_SHOULDER_CORNER_SCALE.first, RIGHT_SHOULDER_CORNER_SCALE.second, getBodyView(), group_right_shoulder_corner_pointf)
            //右脖子点
            ChemistryHelper.pptImageViewJointConvertToPPTGroupCoord(RIGHT_NECK_CORNER_SCALE.first, RIGHT_NECK_CORNER_SCALE.second, getBodyView(), group_right_neck_corner_pointf)
            //左边水的终点
            group_left_liquid_end_pointf.x = group_left_shoulder_corner_pointf.x
            // Example: neck (200, 100) and left shoulder x 10 give width 190; tan(36°) ≈ 0.7265,
            // so y = 100 + 138.0 = 238.0.
            group_left_liquid_end_pointf.y = (group_right_neck_corner_pointf.y + tan(Math.toRadians(ROTATE_ANGLE.toDouble())) * (group_right_neck_corner_pointf.x - group_left_shoulder_corner_pointf.x)).toFloat()

            // Starting at the shoulders matches progress 0 in whenRotation, because distance 0 on
            // each move path is that path's start point.
            currentLeftLiquidPathPos[0] = group_left_shoulder_corner_pointf.x
            currentLeftLiquidPathPos[1] = group_left_shoulder_corner_pointf.y
            currentRightLiquidPathPos[0] = group_right_shoulder_corner_pointf.x
            currentRightLiquidPathPos[1] = group_right_shoulder_corner_pointf.y

        }

        // Each side triangle joins shoulder, waist and foot, covering the part of the outline
        // where the waist narrows inward.
        useLessLeftPath.reset()      //不需要的区域
        useLessLeftPath.moveTo(group_left_shoulder_corner_pointf.x, group_left_shoulder_corner_pointf.y)
        useLessLeftPath.lineTo(group_left_waist_center_pointf.x, group_left_waist_center_pointf.y)
        useLessLeftPath.lineTo(group_left_foot_corner_pointf.x, group_left_foot_corner_pointf.y)
        useLessLeftPath.close()

        useLessRightPath.reset()        //不需要的区域
        useLessRightPath.moveTo(group_right_shoulder_corner_pointf.x, group_right_shoulder_corner_pointf.y)
        useLessRightPath.lineTo(group_right_waist_center_pointf.x, group_right_waist_center_pointf.y)
        useLessRightPath.lineTo(group_right_foot_corner_pointf.x, group_right_foot_corner_pointf.y)
        useLessRightPath.close()

        useLessAllPath.reset()
        useLessAllPath.addPath(useLessLeftPath)
        useLessAllPath.addPath(useLessRightPath)

        // save and restore limit the clip to the liquid, so the children drawn by
        // super.dispatchDraw afterwards are not clipped and are painted over the fill.
        canvas.save()
        // Taking the difference with the current clip cuts the two side triangles out, so the liquid fill is not
        // painted over the bottle's narrowed waist on either side.
        canvas.clipPath(useLessAllPath, Region.Op.DIFFERENCE)
        // Polygon: along the current surface, down the right side through the right shoulder and
        // foot, across the bottom point to the left foot, then closed back up to the left surface
        // end.
        liquidPath.reset()
        liquidPath.moveTo(currentLeftLiquidPathPos[0], currentLeftLiquidPathPos[1])
        liquidPath.lineTo(currentRightLiquidPathPos[0], currentRightLiquidPathPos[1])
        liquidPath.lineTo(group_right_shoulder_corner_pointf.x, group_right_shoulder_corner_pointf.y)
        liquidPath.lineTo(group_right_foot_corner_pointf.x, group_right_foot_corner_pointf.y)
        liquidPath.lineTo(group_bottom_corner_pointf.x, group_bottom_corner_pointf.y)
        liquidPath.lineTo(group_left_foot_corner_pointf.x, group_left_foot_corner_pointf.y)
        liquidPath.close()
        canvas.drawPath(liquidPath, paint)
        canvas.restore()

        super.dispatchDraw(canvas)
    }

    override fun doActionDown() {
        super.doActionDown()
        // The record list is cleared before it is refilled, so records from an earlier press do
        // not pile up.
        initData()

        /**
         * 每次按下时要对holdRecordEntities进行清理，否则会有多余的元素
         */
        holdRecordEntities?.clear()

        // Only in state "0" does every TestTubeView on the hold slide that is also in state "0"
        // get a record, so only those tubes are gathered as pour targets.
        if (state.equals("0", true))
            holdSlideView.slideViews.filter {
                it is TestTubeView && it.state.equals("0", true)
            }.forEach {
                addOneRecordEntity(it)
            }
    }

    /**
     * In state "0" the pour chain starts and true is returned; any other state defers to the base
     * class.
     */
    override fun doCollisionAndUp(entity: CollisionRecordEntity?): Boolean {
        if (state.equals("0", true)) {
            //wash_bottle向测试管添加水
            one1WashBottleMoveToTestTubeLeft(entity)
            return true
        }
        return super.doCollisionAndUp(entity)
    }

    /**
     * All scale constants and joint fractions are measured against this first child, so the body
     * must be added before any other child.
     */
    override fun getBodyView(): View {
        return getChildAt(0)
    }

    fun whenRotation(progress: Float) {
        //首次调用时构建左右水面移动的路径
        if (leftLiquidMovePathMeasure == null || rightLiquidMovePathMeasure == null) {
            leftLiquidMovePath.reset()
            leftLiquidMovePath.moveTo(group_left_shoulder_corner_pointf.x, group_left_shoulder_corner_pointf.y)
            leftLiquidMovePath.lineTo(group_left_liquid_end_pointf.x, group_left_liquid_end_pointf.y)
            leftLiquidMovePathMeasure = PathMeasure(leftLiquidMovePath, false)

            rightLiquidMovePath.reset()
            rightLiquidMovePath.moveTo(group_right_shoulder_corner_pointf.x, group_right_shoulder_corner_pointf.y)
            rightLiquidMovePath.lineTo(group_right_neck_corner_pointf.x, group_right_neck_corner_pointf.y)
            rightLiquidMovePathMeasure = PathMeasure(rightLiquidMovePath, false)
        }

        // Example: a left path 200 long at progress 0.25 puts the left end 50 along the path.
        // PathMeasure clamps the distance to [0, length], so an overshooting progress stops at the
        // path's end.
        val leftTotalLength = leftLiquidMovePathMeasure!!.length * progress
        val rightTotalLength = rightLiquidMovePathMeasure!!.length * progress
        //更新水面端点后重绘，dispatchDraw()中使用
        if (leftLiquidMovePathMeasure!!.getPosTan(leftTotalLength, currentLeftLiquidPathPos, null)
                && rightLiquidMovePathMeasure!!.getPosTan(rightTotalLength, currentRightLiquidPathPos, null)) {
            // postInvalidate can be called from the animator callback and leads to a dispatchDraw
            // that reads the updated ends.
            postInvalidate()
        }
    }

    /**
     * Every constructor calls initWashBottle, so the paint is set up however the view is inflated
     * or created.
     */
    constructor(context: Context) : super(context) {
        initWashBottle(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initWashBottle(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initWashBottle(context)
    }

    /**
     * The four-argument View constructor exists only from API 21.
     */
    @RequiresApi(21)
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initWashBottle(context)
    }

}
