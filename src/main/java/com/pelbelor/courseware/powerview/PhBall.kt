/*
 * Simulates a rolling ball that can be dragged or can slide on its own and strike a wooden block.
 * handleOtherFunction builds the ball image and other shapes and reads mass and friction from
 * parameters. During a drag the ball pushes the block ahead of it. During an automatic move it
 * collides with the block once, taking the common speed m·v/(m+M), and then carries the block with
 * it. Horizontal motion is also turned into a matching rotation of the ball image.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.view.MotionEvent
import com.pelbelor.courseware.PPTImageView

class PhBall(context: Context) : PhBaseBevelledMoveView(context) {
    /**
     * 碰撞前速度为0的木块
     */
    var phWood: PhWood? = null

    /**
     * 球的摩擦系数,需要可配置
     */
    private val defaultBallU = 0.02f

    var ballU = defaultBallU

    /**
     * 是否发生碰撞
     */
    private var isCollision = false

    /**
     * 小球顺时针移动 ，旋转角度为正
     */
    private var anglePerPx = 0f
    /**
     * This must be assigned in handleOtherFunction before any call to onMoveXLocationChange.
     */
    private lateinit var ball: PPTImageView  //小球圆心

    override fun handleOtherFunction() {
        allShapes.forEach {
            if (it.func == PhConstants.FUNC_BALL) {
                //圆心
                ball = addPPTImageView(it)

            } else {
                addNoFuncShape(it)
            }

        }
        rotateCenter()
        m = getFloatParam("quality")
        ballU = getFloatParam("u")
        if (ballU<=0){
            // Any non-positive friction value from the parameters falls back to the default.
            ballU = defaultBallU
        }
    }

    private fun rotateCenter() {
        // Posting waits until layout has run, so width and height are real. Until then anglePerPx
        // stays 0 and the ball does not rotate.
        post {
            //ph_ball 的旋转是围绕圆心，所以无需重置不发生形变
            bevelledWidth = 0f
            autoMoveExtraDistance = width / 2f
            //每走过1个长度旋转顺时针“1/周长”个360°
            anglePerPx = (360 / (height * 3.14)).toFloat()
        }
    }

    override fun handleActionDown(event: MotionEvent?) {
        super.handleActionDown(event)
        // Each new drag restores the ball's configured friction and allows one new collision.
        horizontalU = ballU
        isCollision = false
    }

    override fun handleActionTouchMove(finalDx: Float) {
        //处理木块碰撞
        phWood?.let { wood ->
            val left = wood.x + wood.width / 15f
            // width + finalDx is the ball's leading edge. Once it passes the contact point, the
            // block is set so that its contact point sits exactly on that edge.
            if ((width + finalDx) > left) { //判断是否触碰木块
                wood.x = finalDx + width - wood.width / 15f
            }
        }
    }

    override fun handleAutoMove(
        finalDx: Float, distanceX: Float, offsetTime: Long
    ) {
        phWood?.let { wood ->
            val left = wood.x + wood.width / 15f//计算木块碰撞的位置
            //判断是否碰撞到木块,标记碰撞事件，只碰撞一次
            if (!isCollision && width + finalDx >= left) {
                stopAutoMove()
                //停到碰撞的位置
                x = (left - width)
                drawUpMoveHeadLine(left)
                // Example: with m = 1, wood.m = 1 and distanceX = 10, the end speed is 1·10/2 = 5.
                bevelledEndSpeed = m * distanceX / (m + wood.m) //获取碰撞后的最终速度

                // From here on, the deceleration uses the block's friction instead of the ball's.
                horizontalU = wood.woodU
                isCollision = true
                decelerateStartTime = offsetTime//设置开始减速时间
                decelerateStartX = finalDx
                //关闭两个view的touch事件
                wood.touchEnable = false
                touchEnable = false
                startAutoMove()
                // Returning here skips the normal step. The restarted auto-move continues from
                // decelerateStartX.
                return
            }
            super.handleAutoMove(finalDx, distanceX, offsetTime)
            if (isCollision) {
                //随滚轮移动
                wood.x = finalDx + width - wood.width / 15f
            }
        } ?: super.handleAutoMove(finalDx, distanceX, offsetTime)

    }


    override fun handleAutoMoveFinish() {
        phWood?.let { wood ->
            //恢复两个view的touch事件
            wood.touchEnable = true
            touchEnable = true
        }
    }

    override fun onMoveXLocationChange(distanceX: Float) {
        var angle = anglePerPx * distanceX
        // Rotations add up, and a negative distance turns the ball counter-clockwise.
        ball.rotation = angle + ball.rotation

    }


}
