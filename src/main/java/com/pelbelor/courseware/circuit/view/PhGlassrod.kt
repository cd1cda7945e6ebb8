/*
 * Acts as a glass rod. It adds no behaviour to BaseDielectricRod, and its own type lets `is`
 * checks single it out.
 */
package com.pelbelor.courseware.circuit.view

import android.view.View
import android.widget.FrameLayout

import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation

class PhGlassrod(
    shape: Presentation.Slide.Shape, lp: FrameLayout.LayoutParams,
    slideViews: MutableList<View>, coursewareSlideView: CoursewareSlideView
) : BaseDielectricRod(shape, lp, slideViews, coursewareSlideView) {

}
