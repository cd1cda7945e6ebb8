/*
 * Acts as fur that charges rubber rods by rubbing. On each friction check, only about 3% of calls
 * proceed. Those calls collect the slide's PhRubberrod children once, and for every rod that is
 * not hung up and overlaps the fur's absolute region, they create particles on the rod at the
 * overlap and on the fur in its own region.
 */
package com.pelbelor.courseware.circuit.view

import android.view.View
import android.widget.FrameLayout

import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation

class PhFur(
    shape: Presentation.Slide.Shape, lp: FrameLayout.LayoutParams,
    slideViews: MutableList<View>, coursewareSlideView: CoursewareSlideView
) : BaseTriboelectrification(shape, lp, slideViews, coursewareSlideView) {

    private val rubberrodList = ArrayList<BaseDielectricRod>()

    /**
     * 收集幻灯片中所有的[PhRubberrod]
     */
    private fun initRubberrodList() {
        // The scan repeats only while no rods have been found. The remove before add prevents
        // duplicates.
        if (rubberrodList.size == 0) {
            val childCount = coursewareSlideView.childCount
            for (i in 0 until childCount) {
                val child = coursewareSlideView.getChildAt(i)
                if (child is PhRubberrod) {
                    rubberrodList.remove(child)
                    rubberrodList.add(child)
                }
            }
        }
    }

    override fun checkFriction() {
        super.checkFriction()
        val theRandom = random.nextFloat()
        // Values above 0.03 return, which throttles charging to roughly 3% of checks.
        if (theRandom > 0.03f) {
            return
        }
        initRubberrodList()
        val selfRegion = getAbsoluteRegion()
        for (i in rubberrodList.indices) {
            val glassrod = rubberrodList[i]
            // 挂起来的橡胶棒不产生电荷
            if (glassrod.isHangingUp()){
                continue
            }
            val intersectRegion = glassrod.getIntersectRegion(selfRegion)
            if (!intersectRegion.isEmpty) {
                glassrod.createParticle(intersectRegion)
                createParticle(region)
            }
        }
    }
}
