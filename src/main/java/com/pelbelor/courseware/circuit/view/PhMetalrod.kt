/*
 * Metal rod element that takes all its behavior from BaseConductiveElement, passing shape, layout
 * params, view list and slide view straight through.
 */
package com.pelbelor.courseware.circuit.view

import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation

class PhMetalrod(shape: Presentation.Slide.Shape, params: FrameLayout.LayoutParams,
                 list: MutableList<View>?, coursewareSlideView: CoursewareSlideView)
    : BaseConductiveElement(shape, params, list, coursewareSlideView)
