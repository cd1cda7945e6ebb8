/*
 * A draggable image inside a PhVerticalSpringDynamometer that moves or drives its parent according
 * to handleType. MotionEventUtil sees each enabled touch first and supplies the move distances and
 * the handleScale flag. A down event notifies the parent. A one-finger move that is not a scale
 * gesture is routed by type: the solid weight is tracked against the beaker, the three pulley
 * types pass only Y movement to the parent, and any other type translates the parent.
 */
package com.pelbelor.courseware.powerview

import android.content.Context
import android.graphics.RectF
import android.view.MotionEvent

import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.PPTImageView
import com.pelbelor.courseware.util.MotionEventUtil

class PhDialImageView(context: Context) : PPTImageView(context) {
  var handleType = 0 // 0:None;1:SolidDial;2:FixedPulleyDial,3:MovablePulley,4:MixedPulley
  /**
   * Set when the weight's rect collides with the beaker, and cleared only when its bottom rises
   * above the bottleneck top. While it is set, each move is clamped.
   */
  var inBreaker = false
  var toucheEnable = true
  private val motionEventUtil = MotionEventUtil()
  private var slideView: CoursewareSlideView? = null

  fun setCoursewareSlideView(slideView: CoursewareSlideView) {
    this.slideView = slideView
    motionEventUtil.initScale(this, slideView)
  }

  private fun isCollision(r: RectF, parent: PhVerticalSpringDynamometer): Boolean {
    return parent.isInPhBeakerCollision(r)
  }

  /**
   * Returning true claims every event from child views, so all touches reach this view's
   * onTouchEvent.
   */
  override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
    return true
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {

    // When disabled, the event is not consumed and motionEventUtil is not updated.
    if (!toucheEnable) {
      return false
    }
    motionEventUtil.onTouchEvent(event)

    when (event.actionMasked) {
      MotionEvent.ACTION_DOWN -> {
        handleActionDown()
      }
      MotionEvent.ACTION_MOVE -> {
        if (event.pointerCount == 1) {
          if (!motionEventUtil.handleScale) { // 处理控件
            val parent = parent
            if (parent is PhVerticalSpringDynamometer) {

              if (handleType == 1) { // 实心圆的特殊处理，处理于烧杯碰撞检测

                val weightRect = parent.getWeightRect()
                if (inBreaker) { // 处理已经在碰撞区域中的情况
                  val beakerBottleneckRect = parent.getBreakBottleneckRect()
                  if (weightRect.bottom < beakerBottleneckRect.top) { // 跳出碰撞区域
                    inBreaker = false // 切换是否在碰撞区域中的状态
                    motionEventUtil.updateLastTouchX(event) // 更新当前位置信息
                    parent.x += motionEventUtil.moveDistanceX
                    parent.y += motionEventUtil.moveDistanceY
                  } else { // 继续处于，处于碰撞区域中
                    // 获取x移动的目标位置，并对x的位置进行修正
                    var moveX = parent.x + motionEventUtil.moveDistanceX
                    val minX = beakerBottleneckRect.left
                    // Keeps the weight within the bottleneck: x is at least its left edge, and x
                    // plus the dial width is at most its right edge.
                    if (moveX < minX) {
                      moveX = minX
                    } else if (moveX > beakerBottleneckRect.right - parent.getDialImageViewWidth()) {
                      moveX =
                        beakerBottleneckRect.right - parent.getDialImageViewWidth()
                    }
                    parent.x = moveX

                    // 获取y移动的目标位置，并对y的位置进行修正
                    var moveY = parent.y + motionEventUtil.moveDistanceY
                    var maxY = parent.getBeakerViewBottomWaterY() - parent.height
                    // A maxY of 0 or less is treated as having no lower bound.
                    if (maxY > 0 && moveY > maxY) { //设置一条最大边界
                      moveY = maxY
                    }
                    parent.y = moveY

                    //获取正在处理的浮力值
                    val minY = parent.getBeakerWaterLevelY() - parent.height
                    maxY = minY + parent.solidBuoyancyMaxDistance
                    // Buoyancy grows linearly with depth below the water surface. For example, 40
                    // px below minY with buoyancyPerPx 0.05 gives 2. Past solidBuoyancyMaxDistance
                    // it is held at solidMaxBuoyancy, and the beaker touch state is left as it
                    // was.
                    if (moveY < minY) { // 在水面上，没有浮力
                      parent.handleReverseForce(0f)
                      parent.handleWaterLevelChange(0f)
                      parent.handBeakerViewTouchEnable(true)
                    } else if (moveY <= maxY) { // 获取在水中的浮力
                      val buoyancy = (moveY - minY) * parent.buoyancyPerPx
                      parent.handleReverseForce(buoyancy)
                      parent.handleWaterLevelChange(buoyancy)
                      parent.handBeakerViewTouchEnable(false)
                    } else { // 限制为最大浮力
                      parent.handleReverseForce(parent.solidMaxBuoyancy)
                      parent.handleWaterLevelChange(parent.solidMaxBuoyancy)
                    }
                  }

                } else { // 进入碰撞区域
                  // The move that first causes a collision is not applied. The clamped path
                  // handles the moves after it.
                  if (isCollision(weightRect, parent)) {
                    inBreaker = true
                  } else {
                    parent.x += motionEventUtil.moveDistanceX
                    parent.y += motionEventUtil.moveDistanceY
                  }
                }
              } else if (handleType == 2) { // 定滑轮的特殊处理，只用处理y的移动值

                // Only the fixed pulley passes the raw Y distance; the other two pulley types pass
                // moveDistanceY.
                parent.handlePhFixedMoveBusiness(motionEventUtil.rawMoveDistanceY)

              } else if (handleType == 3) { // 动滑轮的特殊处理，也只需要处理y

                parent.handlePhMovePulleyMoveBusiness(motionEventUtil.moveDistanceY)

              } else if (handleType == 4) { // 滑轮组的特殊处理，同样只用处理y的移动

                parent.handlePhMixedPulleyMoveBusiness(motionEventUtil.moveDistanceY)

              } else {
                parent.translationX =
                  parent.translationX + motionEventUtil.moveDistanceX
                parent.translationY =
                  parent.translationY + motionEventUtil.moveDistanceY
              }
            }
          }
        }
      }
    }
    // Every enabled event is consumed, including up and cancel events that take no action here.
    return true
  }

  private fun handleActionDown() {
    val parent = parent
    if (parent is PhVerticalSpringDynamometer) {
      parent.handleDialImageActionDown()
    }
  }
}
