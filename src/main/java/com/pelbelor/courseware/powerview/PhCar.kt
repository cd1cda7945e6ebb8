/*
 * Assembles a car from slide shapes: it sorts them by func into rear wheel, front wheel and frame
 * image views and adds the rest as plain shapes. After layout it works out a pivot, a tilt width,
 * a leftover move distance and a rate in degrees per pixel. Each reported X move then turns both
 * wheels by that rate.
 */
package com.pelbelor.courseware.powerview

import android.content.Context

import com.pelbelor.courseware.PPTImageView

class PhCar(context: Context) : PhBaseBevelledMoveView(context) {
  private lateinit var rearWheel: PPTImageView  // 后轮
  private lateinit var frontWheel: PPTImageView  // 前轮
  private lateinit var motorCarFrame: PPTImageView  //  小车车身

  private fun rotateCenter() {
    // Posted so that the wheel positions and sizes are read after layout. Both wheel shapes must
    // have been found, or the lateinit access throws.
    post {
      //后轮为旋转中心
      pivotX = rearWheel.x + rearWheel.width / 2
      pivotY = height.toFloat()


      //车边 倾斜 宽度 = 前轮到左边的距离 - 后轮到左边的距离
      bevelledWidth = frontWheel.x - rearWheel.x
      //车边 自动移动 剩余距离 = 车的宽度 - 前轮到左边的距离 - 前轮半径
      autoMoveExtraDistance = (width - frontWheel.x) - frontWheel.width / 2

      //360º/ 轮的周长
      anglePerPx = (360 / (3.14 * frontWheel.height)).toFloat()
    }
  }

  private var anglePerPx = 0.0f

  override fun handleOtherFunction() {
    allShapes.forEach {
      if (it.func == PhConstants.FUNC_EXPPHCAR_REAR_WHEEL) { //后轮
        rearWheel = addPPTImageView(it)
      } else if (it.func == PhConstants.FUNC_EXPPHCAR_FRONT_WHEEL) { //前轮
        frontWheel = addPPTImageView(it)
      } else if (it.func == PhConstants.FUNC_EXPPHCAR_MOTOR_CAR_FRAME) { //小车车身
        motorCarFrame = addPPTImageView(it)
      } else {
        addNoFuncShape(it)
      }
    }

    // This runs after the loop, because the posted block reads the wheels this loop assigns.
    rotateCenter()
  }

  /**
   * move distance
   */
  override fun onMoveXLocationChange(distance: Float) {
    // A front wheel 100 px high gives anglePerPx = 360 / 314 ≈ 1.15, so a 10 px move turns both
    // wheels about 11.5 degrees.
    val rotation = distance * anglePerPx
    frontWheel.rotation += rotation
    rearWheel.rotation += rotation
  }

}
