package com.pelbelor.courseware.circuit.entity

import android.graphics.PointF

/**
 * The charge of an element seen from afar: the signed number of its charges (positive minus
 * negative) and their centre.
 */
class FocusPoint {
    private val particles = mutableListOf<Particle>()
    var chargeCount = 0
        private set
    val point = PointF()

    fun addParticle(particle: Particle) {
        particles.add(particle)
        update()
    }

    /** Takes the particles away; they fade out where they are drawn. */
    fun deleteParticle(removed: Set<Particle>) {
        particles.removeAll(removed)
        removed.forEach { it.fadeOut() }
        update()
    }

    private fun update() {
        chargeCount = particles.sumOf { if (it.positive) 1 else -1 as Int }
        if (particles.isEmpty()) {
            point.set(0f, 0f)
        } else {
            point.set(particles.map { it.x }.average().toFloat(), particles.map { it.y }.average().toFloat())
        }
    }
}
