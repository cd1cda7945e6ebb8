package com.pelbelor.courseware.optical.view

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation

/**
 * 凸透镜成像: shows the group's parts as the slide lays them out; its extension parameters are read
 * into extParams by the base class.
 */
@SuppressLint("ViewConstructor")
class OpConvexLensImaging(
    shape: Presentation.Slide.Shape,
    params: FrameLayout.LayoutParams,
    slideViews: MutableList<View>,
    coursewareSlideView: CoursewareSlideView
) : BaseOpticalGroup(shape, params, slideViews, coursewareSlideView)
