/*
 * Silk cloth element that, on top of the base friction check, now and then charges glass rods
 * rubbed against it. Glass rods are collected from the slide once, and each free rod whose region
 * overlaps the silk's gets particles in the overlap while the silk gets particles over its own
 * region.
 */
package com.pelbelor.courseware.circuit.view

import android.graphics.Region
import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation

class PhSilk(shape: Presentation.Slide.Shape, params: FrameLayout.LayoutParams,
             slideViews: MutableList<View>, coursewareSlideView: CoursewareSlideView)
    : BaseTriboelectrification(shape, params, slideViews, coursewareSlideView) {

    private val glassrodList = mutableListOf<BaseDielectricRod>()

    private fun initGlassrodList() {
        // Filled on the first call that finds it empty; remove-then-add keeps each rod in it once.
        if (glassrodList.size == 0) {
            val childCount = coursewareSlideView.childCount
            for (index in 0 until childCount) {
                val child = coursewareSlideView.getChildAt(index)
                if (child is PhGlassrod) {
                    glassrodList.remove(child)
                    glassrodList.add(child)
                }
            }
        }
    }

    override fun checkFriction() {
        super.checkFriction()
        // Only about 3% of calls go on, since nextFloat must be at most 0.03.
        if (random.nextFloat() > 0.03f) return
        initGlassrodList()
        val part: Region = getAbsoluteRegion()
        for (rod in glassrodList) {
            // Rods hanging on a stand are not charged by rubbing.
            if (rod.isHangingUp()) continue
            val crossPart = rod.getIntersectRegion(part)
            if (!crossPart.isEmpty) {
                rod.createParticle(crossPart)
                this.createParticle(this.region)
            }
        }

    }
}
