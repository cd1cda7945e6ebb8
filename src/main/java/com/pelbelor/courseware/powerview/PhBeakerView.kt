package com.pelbelor.courseware.powerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.PPTImageView

/**
 * A beaker with liquid. Parameters: "maxRange" capacity in ml, "water" ml at the start,
 * "waterRange" top and bottom of the liquid space as fractions of the beaker's height,
 * "liquidColor" and "liquidDensity" (g/ml). A solid lowered into it displaces liquid
 * ([changeWater]); what rises above the capacity flows out through [handleWaterOut].
 */
open class PhBeakerView(context: Context) : PhViewGroup(context) {
    var imgBeaker: PPTImageView? = null
    var liquidColor: String = "#33afb4db"
    var liquidDensity = 1f
    /** Px of liquid height per ml. */
    var mlPerPx = 0f
    var phSolid: PhSolid? = null
    var phBalance: PhBalance? = null

    private var maxMl = 500f
    private var waterMl = 0f
    private var displacedMl = 0f
    private var outMl = 0f
    private var topRatio = 0.1f
    private var bottomRatio = 0.95f
    private val liquidPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val waterView = object : View(context) {
        override fun onDraw(canvas: Canvas) {
            val beaker = imgBeaker ?: return
            val lp = beaker.layoutParams as FrameLayout.LayoutParams
            val bottom = lp.topMargin + lp.height * bottomRatio
            val top = bottom - levelMl() * mlPerPx
            canvas.drawRect(lp.leftMargin.toFloat(), top, (lp.leftMargin + lp.width).toFloat(), bottom, liquidPaint)
        }
    }

    override fun handleOtherFunction() {
        allShapes.forEach {
            if (imgBeaker == null && (it.func == PhConstants.FUNC_BEAKER_IMG || it.func.isNullOrEmpty())) {
                imgBeaker = addPPTImageView(it)
            } else {
                addNoFuncShape(it)
            }
        }
        getFloatParam("maxRange").let { if (it > 0) maxMl = it }
        waterMl = getFloatParam("water")
        getFloatArrayParam("waterRange").let {
            if (it.size >= 2) {
                topRatio = it[0]
                bottomRatio = it[1]
            }
        }
        getStringParam("liquidColor").let { if (it.isNotEmpty()) liquidColor = it }
        getFloatParam("liquidDensity").let { if (it > 0) liquidDensity = it }
        liquidPaint.color = Color.parseColor(liquidColor)
        imgBeaker?.let { mlPerPx = it.layoutParams.height * (bottomRatio - topRatio) / maxMl }
        waterView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        addView(waterView)
    }

    private fun levelMl() = minOf(waterMl - outMl + displacedMl, maxMl)

    /** The opening of the beaker down to its bottom, in the parent's coordinates. */
    fun bottleneckRect(): RectF {
        val beaker = imgBeaker ?: return RectF()
        val left = x + beaker.x
        return RectF(left, y + beaker.y, left + beaker.width, bottomWaterY())
    }

    /** The bottom of the liquid space, in the parent's coordinates. */
    fun bottomWaterY(): Float {
        val beaker = imgBeaker ?: return 0f
        return y + beaker.y + beaker.height * bottomRatio
    }

    /** The liquid surface, in the parent's coordinates. */
    val waterLevelY: Float
        get() = bottomWaterY() - levelMl() * mlPerPx

    /** Liquid displaced by a solid, in ml (0 when it is out again). */
    fun changeWater(ml: Float) {
        displacedMl = ml
        val over = maxOf(0f, waterMl + displacedMl - maxMl)
        if (over > outMl) {
            handleWaterOut(over - outMl)
            outMl = over
        }
        waterView.invalidate()
    }

    /** Liquid that rose over the rim, in ml. */
    open fun handleWaterOut(mlwater: Float) {
    }
}
