package com.pelbelor.courseware.circuit.entity

import kotlin.random.Random

/**
 * One drawn charge: its home point, sign and radius. Each [renew] moves it by up to [n] px
 * around its home (charges tremble); once it has been taken away ([fadeOut]) it lives for a
 * few more frames and then [renew] answers false.
 */
class Particle(homeX: Int, homeY: Int, var positive: Boolean, var radius: Float, private val n: Int) {
    private val homeX = homeX.toFloat()
    private val homeY = homeY.toFloat()
    var x = homeX.toFloat()
        private set
    var y = homeY.toFloat()
        private set
    private var framesLeft = -1

    fun fadeOut() {
        if (framesLeft < 0) framesLeft = FADE_FRAMES
    }

    fun renew(): Boolean {
        if (framesLeft == 0) return false
        if (framesLeft > 0) framesLeft--
        x = homeX + Random.nextInt(-n, n + 1)
        y = homeY + Random.nextInt(-n, n + 1)
        return true
    }

    companion object {
        const val FADE_FRAMES = 5
    }
}
