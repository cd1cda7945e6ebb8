/*
 * Rubber rod element whose behavior comes entirely from BaseDielectricRod; the constructor only
 * forwards its arguments.
 */
package com.pelbelor.courseware.circuit.view

import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation

class PhRubberrod(shape: Presentation.Slide.Shape, params: FrameLayout.LayoutParams, slideViews: MutableList<View>, coursewareSlideView: CoursewareSlideView)
    : BaseDielectricRod(shape, params, slideViews, coursewareSlideView)
