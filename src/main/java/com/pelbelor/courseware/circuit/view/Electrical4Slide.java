/*
 * Keeps one circuit object per slide view and answers questions about that slide's views. of()
 * hands every caller on the same slide the same instance, so all elements share it and its
 * calculateCount. getElements rescans only the slide's direct children on each call.
 * calculateElectrical runs pageStart and initForCalculate over those children. getViewByShape
 * searches the whole view tree for the view tagged with a shape.
 */
package com.pelbelor.courseware.circuit.view;

import android.view.View;
import android.view.ViewGroup;

import com.pelbelor.courseware.CoursewareSlideView;
import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.courseware.entity.WaitBlockEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/** The circuit of one slide: its electrical elements and the views of their shapes. */
public class Electrical4Slide {
    /**
     * Weak keys let the entry go once its slide view is gone. The value holds the view only
     * through a WeakReference, so it does not keep its own key alive.
     */
    private static final WeakHashMap<CoursewareSlideView, Electrical4Slide> SLIDES = new WeakHashMap<>();
    private final WeakReference<CoursewareSlideView> slideView;
    private int calculateCount;

    private Electrical4Slide(CoursewareSlideView slideView) {
        this.slideView = new WeakReference<>(slideView);
    }

    /**
     * synchronized makes the get-then-put one step, because WeakHashMap itself is not thread-safe.
     */
    public static synchronized Electrical4Slide of(CoursewareSlideView slideView) {
        Electrical4Slide slide = SLIDES.get(slideView);
        if (slide == null) {
            slide = new Electrical4Slide(slideView);
            SLIDES.put(slideView, slide);
        }
        return slide;
    }

    /** The elements of the slide that are not burnt out. */
    public List<BaseElectricalGroup> getElements() {
        List<BaseElectricalGroup> elements = new ArrayList<>();
        CoursewareSlideView slideView = this.slideView.get();
        // Once the slide view has been collected, callers get an empty list, never null.
        if (slideView == null) return elements;
        for (int i = 0; i < slideView.getChildCount(); i++) {
            View view = slideView.getChildAt(i);
            if (view instanceof BaseElectricalGroup && !((BaseElectricalGroup) view).isBroken()) {
                elements.add((BaseElectricalGroup) view);
            }
        }
        return elements;
    }

    /** Works the circuit out again after an element changed: each element readies its values. */
    public void calculateElectrical(boolean pageStart) {
        // The count rises on every pass, even one that finds no elements.
        calculateCount++;
        for (BaseElectricalGroup element : getElements()) {
            // Each element gets pageStart and then initForCalculate before the next element is
            // visited.
            if (pageStart) {
                element.pageStart();
            }
            element.initForCalculate();
        }
    }

    public int getCalculateCount() {
        return calculateCount;
    }

    /** The view that shows a shape, anywhere on the slide; null when none does. */
    public View getViewByShape(Presentation.Slide.Shape shape) {
        CoursewareSlideView view = slideView.get();
        return shape == null || view == null ? null : find(view, shape);
    }

    private static View find(ViewGroup group, Presentation.Slide.Shape shape) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Object tag = child.getTag();
            // Shapes are compared by identity, so the tag must hold this very Shape object, not an
            // equal copy. A tagged match is returned before its own children are searched, and the
            // first match in depth-first child order wins.
            if (tag instanceof WaitBlockEntity && ((WaitBlockEntity) tag).shape == shape) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = find((ViewGroup) child, shape);
                if (found != null) return found;
            }
        }
        return null;
    }
}
