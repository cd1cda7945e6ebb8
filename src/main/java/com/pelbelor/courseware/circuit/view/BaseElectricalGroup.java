package com.pelbelor.courseware.circuit.view;

import android.view.View;
import android.widget.FrameLayout;

import com.pelbelor.courseware.CoursewareSlideView;
import com.pelbelor.courseware.PPTGroupView;
import com.pelbelor.courseware.entity.Presentation;

import java.util.ArrayList;
import java.util.List;

/** Base of the electricity and magnetism elements: a slide group that knows its slide's circuit. */
public class BaseElectricalGroup extends PPTGroupView {
    public Presentation.Slide.Shape shape;
    public CoursewareSlideView coursewareSlideView;
    public List<View> slideViews;
    public Electrical4Slide electrical4Slide;
    private boolean broken;

    public BaseElectricalGroup(Presentation.Slide.Shape shape, FrameLayout.LayoutParams params, List<View> slideViews, CoursewareSlideView coursewareSlideView) {
        super(coursewareSlideView.getContext());
        this.shape = shape;
        this.coursewareSlideView = coursewareSlideView;
        this.slideViews = slideViews == null ? new ArrayList<>() : slideViews;
        this.electrical4Slide = Electrical4Slide.of(coursewareSlideView);
        setLayoutParams(params);
        setShapeStyleAndShowChildShapes(shape, coursewareSlideView, this.slideViews, params.width, params.height);
    }

    /** Gets the element's own values ready before the circuit is worked out. */
    public void initForCalculate() {
    }

    /** The element burnt out: it takes no part in the circuit any more. */
    public void setBroken() {
        broken = true;
    }

    public boolean isBroken() {
        return broken;
    }

    /** The slide page has started. */
    public void pageStart() {
    }
}
