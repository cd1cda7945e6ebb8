/*
 * Adds no code of its own. The constructor forwards all four arguments unchanged, and the base
 * class sets the layout params, lays out the shape's children and binds to the slide's
 * Electrical4Slide.
 */
package com.pelbelor.courseware.circuit.view;

import android.view.View;
import android.widget.FrameLayout;

import com.pelbelor.courseware.CoursewareSlideView;
import com.pelbelor.courseware.entity.Presentation;

import java.util.List;

/** 电压表: shows its parts as the slide lays them out. */
public class PhVoltmeter extends BaseElectricalGroup {
    public PhVoltmeter(Presentation.Slide.Shape shape, FrameLayout.LayoutParams params, List<View> slideViews, CoursewareSlideView coursewareSlideView) {
        super(shape, params, slideViews, coursewareSlideView);
    }
}
