package com.pelbelor.courseware.powerview.expand

import java.math.BigDecimal
import java.math.RoundingMode

/** Rounds half up to one decimal. */
@JvmName("toLastOneOf")
fun Float.toLastOne(): Float = toLastOne(this)

fun toLastOne(value: Float): Float = round(value.toString().toDouble(), 1)

/** Rounds half up to six decimals. */
fun toLastSix(value: Float): Float = round(value.toString().toDouble(), 6)

fun toFloatLastSix(value: Double): Float = round(value, 6)

private fun round(value: Double, scale: Int): Float {
    if (value.isNaN() || value.isInfinite()) return value.toFloat()
    return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toFloat()
}

/** Trigonometry of an angle in degrees. */
fun sin(angle: Double): Double = kotlin.math.sin(Math.toRadians(angle))

fun cos(angle: Double): Double = kotlin.math.cos(Math.toRadians(angle))

fun tan(angle: Double): Double = kotlin.math.tan(Math.toRadians(angle))
