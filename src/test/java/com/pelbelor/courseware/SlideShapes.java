/*
 * Static helpers that assemble slide shapes in memory and put a slide view on a live activity.
 * shape and param build the data. slideOnScreen and layout give the view a window and a fixed
 * 1280x720 size, so its posted work and its measuring can run.
 */
package com.pelbelor.courseware;

import android.view.View;

import com.pelbelor.courseware.entity.Presentation;

/** Builds slide shapes for the courseware tests. */
final class SlideShapes {
    private SlideShapes() {
    }

    /**
     * Children are appended to shapeList in argument order; passing none leaves the list as the
     * constructor made it.
     */
    static Presentation.Slide.Shape shape(String func, double x, double y, double w, double h, Presentation.Slide.Shape... children) {
        Presentation.Slide.Shape shape = new Presentation.Slide.Shape();
        shape.func = func;
        shape.shapeStyle.X = x;
        shape.shapeStyle.Y = y;
        shape.shapeStyle.Width = w;
        shape.shapeStyle.Height = h;
        for (Presentation.Slide.Shape child : children) {
            shape.shapeList.add(child);
        }
        return shape;
    }

    static Presentation.Slide.Shape param(Presentation.Slide.Shape shape, String name, String value) {
        // The extension style is created only when absent, so repeated calls on one shape add to
        // the same parameter list.
        if (shape.extensionStyle == null) {
            shape.extensionStyle = new Presentation.Slide.Shape.ExtensionStyleBean();
        }
        shape.extensionStyle.ParamList.add(new Presentation.Slide.Shape.ParamBean(name, value));
        return shape;
    }

    /** A slide shown on a screen, so its views run their posted work. */
    static CoursewareSlideView slideOnScreen() {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        CoursewareSlideView slide = new CoursewareSlideView(activity);
        // Making the slide the content view attaches it to the activity's window, which is what
        // lets the work its views post get run.
        activity.setContentView(slide);
        return slide;
    }

    /** Lays the slide out at 1280x720 as a screen would. */
    static void layout(View slide) {
        slide.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        slide.layout(0, 0, 1280, 720);
    }
}
