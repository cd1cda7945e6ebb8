/*
 * Abstract view group that slides along an incline: a finger drag sets x, clamped to 0..moveEndX,
 * and the head edge x+width drives the tilt, the vertical offset and the guide line on lineView.
 * Releasing with the head inside the slope span starts a Choreographer loop that moves x by half
 * bevelledAX times t squared. Once the head passes the slope end, the loop records an exit speed
 * and slows the view under friction horizontalU times g until the speed reaches zero or x reaches
 * moveEndX. needRefresh links startAutoMove and stopAutoMove to the self-reposting frame callback.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.util.Log
import android.view.Choreographer
import android.view.MotionEvent
import com.pelbelor.courseware.powerview.expand.cos
import com.pelbelor.courseware.powerview.expand.tan

//抽象的斜面上移动的view
abstract class PhBaseBevelledMoveView(context: Context) : PhViewGroup(context) {
    //斜面上view需要参考的线头线
    var lineView: PhBevelledBoardLineView? = null

    var bevelledWidth=0f //两个点x的距离
    var bevelledAngle=0f //斜面角度，以第一个点为旋转点
        set(value) {
            field = value
            // The setter stores the value first and then caches its tangent, so
            // calculateTranslationY reads tanAngle without recomputing it.
            calculate(bevelledAngle.toDouble())
        }
    var bevelledAngleStartX=0f //第一个角度点x
    var bevelledAngleEndX=0f   //第二个角度点x

    var bevelledAX=0f             //重力加速与平行斜面向下的力的合加速度
    var bevelledA=0f              //斜面上的加速度，用于计算终点速度
    var bevelledU=0f              //重力加速度垂直位移
    var bevelledEndSpeed=0f       //终点速度
    var horizontalU=0f            //地面阻力系数
    var m=0f                      //质量
    var g=0f                      //重力加速度

    private var autoStartTime=0L
    var motionEventUpX=0f        //抬起时的x
    var autoMoveExtraDistance=0f  //匀速运动物体参考点
    var moveEndX=0f

    var autoPreTime=0L
    var decelerateStartX=0f
    var decelerateStartTime=0L

    private var tanAngle = 0.0
    private var cosAngle = 0.0
    private var needRefresh = false
    private var movePrevX = 0f
    private val choreographer: Choreographer = Choreographer.getInstance()
    /**
     * Each frame re-posts itself while needRefresh is true; stopAutoMove clears the flag and
     * removes the pending callback, which ends the chain.
     */
    private val frameCallback = Choreographer.FrameCallback {
        doAnimationFrame()
        if (needRefresh) {
            postFrameCallback()
        }
    }

    private fun calculate(angle: Double) {
        tanAngle = tan(angle)
        cosAngle = cos(angle)
    }

    /**
     * 加速度运动
     */
    private fun doAnimationFrame() {
        val now = System.currentTimeMillis()
        // Seconds since startAutoMove, e.g. 1500 ms elapsed gives 1.5.
        val ratio = (now - autoStartTime) / 1000f//时间比例
        if (ratio > 0) {
            // Head position where the slope ends, shifted by autoMoveExtraDistance and
            // bevelledWidth in the same way as the bounds in the position helpers.
            val end=bevelledAngleEndX+autoMoveExtraDistance+bevelledWidth
            // The head is past the slope end, so the view decelerates on flat ground, timed from
            // decelerateStartTime.
            if(end<x+width){//到达终点
                val decelerateRatio=(now-decelerateStartTime)/1000f
                // v = v0 - horizontalU*g*t, e.g. v0 300, horizontalU 0.5, g 100 and t 2 give 200.
                val endSpeed=bevelledEndSpeed-horizontalU*g*decelerateRatio
                // Stopping here does not skip this frame; the position below is still applied and
                // handleAutoMove still runs.
                if (endSpeed<=0) stopAutoMove()
                // s = v0*t - 0.5*horizontalU*g*t², which with the numbers above gives 600 - 100 =
                // 500.
                val endMove=bevelledEndSpeed*decelerateRatio-0.5*decelerateRatio*decelerateRatio*horizontalU*g
                var distance=(decelerateStartX+endMove).toFloat()
                // Clamp so the view never passes moveEndX, the same limit used while dragging.
                if(distance>moveEndX){
                    stopAutoMove()
                    distance=moveEndX
                }
                handleAutoMove(distance,endSpeed,now)

            }else{//在斜面运动
                // Uniform acceleration from rest at the release point, e.g. bevelledAX 200 and t
                // 0.5 give 25.
                val distance=(bevelledAX*0.5*ratio*ratio).toFloat()
                val moveX=motionEventUpX+distance
                x=moveX
                val headX=moveX+width
                drawUpMoveHeadLine(headX)
                updateViewPosition(headX)
                // When the head reaches the end, freeze the exit speed bevelledA*t and the start
                // point and time of the deceleration for later frames.
                if(headX>=end) {
                    bevelledEndSpeed=bevelledA*ratio
                    decelerateStartX=moveX
                    decelerateStartTime=now
                }
            }
        }
        autoPreTime = now
    }

    private fun postFrameCallback() {
        choreographer.postFrameCallback(frameCallback)
    }

    /**
     * 根据位置更新旋转角度和Y偏移
     */
    private fun updateViewPosition(position: Float) {
        // Rotation is only set with a positive bevelledWidth because calculateRotateAngle divides
        // by it.
        if (bevelledWidth > 0f) rotation = calculateRotateAngle(position)
        translationY = calculateTranslationY(position)
    }

    /**
     * 计算阻力点Y下移距离
     */
    private fun calculateTranslationY(xLocation: Float): Float {
        // Zero before the slope, tan times the distance along it, then held at the full drop. With
        // start 100, end 300, width 50, extra 0 and tan 0.5, a head at 250 gives 50 and any head
        // at or beyond 350 gives 100.
        return if (xLocation in (bevelledAngleStartX + autoMoveExtraDistance + bevelledWidth)..(bevelledAngleEndX + autoMoveExtraDistance + bevelledWidth)) {
            (tanAngle * (xLocation - (bevelledAngleStartX + autoMoveExtraDistance + bevelledWidth))).toFloat()
        } else if(xLocation >= (bevelledAngleEndX + autoMoveExtraDistance + bevelledWidth)){
            (tanAngle * (bevelledAngleEndX-bevelledAngleStartX)).toFloat()
        }else{
            0f
        }
    }

    /**
     * 计算旋转角度
     */
    private fun calculateRotateAngle(xLocation: Float): Float {
        // Tilt ramps up as the head crosses the first bevelledWidth after start+extra, holds at
        // bevelledAngle, then ramps down over the bevelledWidth after end+extra. With start 100,
        // end 300, width 50, angle 30 and extra 0, heads at 125 and at 325 both give 15.
        return if (xLocation > (bevelledAngleStartX + autoMoveExtraDistance + bevelledWidth)) {
            if (xLocation < (bevelledAngleEndX + autoMoveExtraDistance)) {
                bevelledAngle
            } else if (xLocation < (bevelledAngleEndX + autoMoveExtraDistance + bevelledWidth)) {
                ((bevelledWidth-(xLocation-bevelledAngleEndX-autoMoveExtraDistance))/(bevelledWidth)) * bevelledAngle
            } else {
                0f
            }
        } else if (xLocation > (bevelledAngleStartX + autoMoveExtraDistance)) {
            ((xLocation-bevelledAngleStartX-autoMoveExtraDistance)/(bevelledWidth)) * bevelledAngle
        } else {
            0f
        }
    }

    fun drawDownMoveHeadLine(lineX: Float) {
        lineView?.updateDownMove(lineX)
        // Reports how far x moved since the previous report, then moves the reference so each
        // change is counted once.
        onMoveXLocationChange(x- movePrevX)
        movePrevX = x
    }

    fun drawUpMoveHeadLine(lineX: Float) {
        lineView?.updateUpMove(lineX)
        onMoveXLocationChange(x- movePrevX)
        movePrevX = x
    }

    open fun onMoveXLocationChange(distance: Float) {
    }

    protected fun log(msg: String) {
        Log.d("BevelledMoveView", msg)
    }

    open fun handleActionTouchMove(x: Float) {
    }

    override fun handleActionUp() {
        // The release point becomes the origin of the slope motion in doAnimationFrame.
        motionEventUpX = x
        val viewEndX=x+width

        val endX=(bevelledAngleEndX+autoMoveExtraDistance+bevelledWidth)
        // Auto-move starts only when the head is on the slope span, from start+extra up to but not
        // including end+extra+width.
        if (viewEndX >= (bevelledAngleStartX+ autoMoveExtraDistance) && viewEndX < endX) {
            lineView?.let {
                // The line's start becomes the later of the head and bevelledAngleEndX.
                if (viewEndX > bevelledAngleEndX) {
                    it.distanceLineStarX = viewEndX
                } else {
                    it.distanceLineStarX = bevelledAngleEndX
                }
            }
            startAutoMove()
        }
    }

    open fun handleAutoMove(distance: Float,speed:Float,currentTime:Long){
        x=distance
        drawUpMoveHeadLine(x+width)
    }

    override fun onDetachedFromWindow() {
        // Stopping first leaves no frame callback pending after detach; this also calls
        // handleAutoMoveFinish.
        stopAutoMove()
        super.onDetachedFromWindow()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false declines the whole gesture.
        if (!touchEnable) return false
        motionEventUtil.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch interrupts any running auto-move, and this fires
                // handleAutoMoveFinish even if nothing was moving.
                stopAutoMove()
                handleActionDown(event)
                drawDownMoveHeadLine(x+ width)
            }

            MotionEvent.ACTION_MOVE -> {
                // Dragging happens only with one pointer and no scale gesture in progress.
                if (event.pointerCount==1&&!motionEventUtil.handleScale) {
                    var distance=x
                    // Reset the reference so the delta reported by drawDownMoveHeadLine covers
                    // just this move.
                    movePrevX=x
                    distance+=motionEventUtil.moveDistanceX
                    if(distance<0){
                        distance=0f
                    }else if(distance>moveEndX){
                        distance=moveEndX
                    }
                    x=distance
                    var moveX=x+width
                    drawDownMoveHeadLine(moveX)
                    // Before the slope start the view is kept level and unshifted.
                    if ((moveX >= (bevelledAngleStartX + autoMoveExtraDistance))){
                        updateViewPosition(moveX)
                    }else{
                        if (bevelledWidth > 0f) rotation = 0f
                        translationY=0f
                    }
                }
                handleActionTouchMove(x)
            }

            MotionEvent.ACTION_UP -> {
                handleActionUp()
            }

            MotionEvent.ACTION_CANCEL -> {
                handleActionCancel(event)
            }
        }
        return true
    }

    fun startAutoMove() {
        // The flag is set before posting so the first frame keeps the loop going, and movePrevX is
        // reset so the first reported delta starts from here.
        needRefresh = true
        autoStartTime = System.currentTimeMillis()
        autoPreTime = autoStartTime
        movePrevX = x
        postFrameCallback()
    }

    fun stopAutoMove() {
        needRefresh = false
        choreographer.removeFrameCallback(frameCallback)
        handleAutoMoveFinish()
    }

    open fun handleAutoMoveFinish(){}


}
