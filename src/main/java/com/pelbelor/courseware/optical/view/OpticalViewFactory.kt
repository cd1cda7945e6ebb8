/*
 * Builds the optical component view for a slide shape, choosing the BaseOpticalGroup subclass by
 * the shape's func string.
 */
package com.pelbelor.courseware.optical.view

import android.view.View
import android.widget.FrameLayout
import com.pelbelor.courseware.CoursewareSlideView
import com.pelbelor.courseware.entity.Presentation

/**
 * describe: 光学组件视图factory
 */
object OpticalViewFactory {

    fun getView(shape: Presentation.Slide.Shape, params: FrameLayout.LayoutParams, slideViews: MutableList<View>, courseView: CoursewareSlideView): BaseOpticalGroup? {
        // The match is on exact strings, and each component gets the same four constructor
        // arguments. Any other func, including a differently cased one, yields null, so callers
        // must handle shapes that have no optical view.
        return when (shape.func) {
            "expOpConvexLens" -> OpConvexLens(shape, params, slideViews, courseView)
            "expOpLaserPen" -> OpLaserPen(shape, params, slideViews, courseView)
            "expOpFlatLens" -> OpFlatLens(shape, params, slideViews, courseView)
            "expOpConvexLensImaging" -> OpConvexLensImaging(shape, params, slideViews, courseView)
            "expOpConcaveLens" -> OpConcaveLens(shape, params, slideViews, courseView)
            "expOpTriplePrism" -> OpTriplePrism(shape, params, slideViews, courseView)
            "expOpPinHoleImaging" -> OpPinHoleImaging(shape, params, slideViews, courseView)
            "expOpFlatMirrorImaging" -> OpFlatMirrorImaging(shape, params, slideViews, courseView)
            "expOpProtractor" -> OpProtractor(shape, params, slideViews, courseView)
            "expOpFoldPaperboard" -> OpFoldPaperboard(shape, params, slideViews, courseView)
            "expOpGlassFlume" -> OpGlassFlume(shape, params, slideViews, courseView)
            else -> null
        }
    }
}
