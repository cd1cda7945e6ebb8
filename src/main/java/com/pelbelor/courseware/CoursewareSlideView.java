package com.pelbelor.courseware;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelbelor.courseware.circuit.view.ElectricalViewFactory;
import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.courseware.optical.view.OpticalViewFactory;
import com.pelbelor.courseware.powerview.controller.PhPowerController;
import com.pelbelor.courseware.powerview.controller.PhPowerViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The slide being shown: the parent of every slide view. Shapes are laid out at their slide
 * frame times {@link #getScaleRatio()}; two fingers on any part zoom the whole slide.
 */
public class CoursewareSlideView extends FrameLayout {
    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 3f;

    private float scaleRatio = 1f;

    private Presentation presentation;
    private Presentation.Slide currentSlide;
    private float startPointerDistance;
    private float startScale = 1f;

    public CoursewareSlideView(Context context) {
        super(context);
    }

    public CoursewareSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slide units to pixels. */
    public float getScaleRatio() {
        return scaleRatio;
    }

    public void setScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    /**
     * Shows a slide: one view per shape, built by the optics, electricity and physics factories
     * when its func names an experiment, else as a plain group or picture; then the physics
     * pieces on the slide are linked to each other.
     */
    public void showSlide(Presentation.Slide slide) {
        currentSlide = slide;
        removeAllViews();
        List<View> views = new ArrayList<>();
        for (Presentation.Slide.Shape shape : slide.shapeList) {
            FrameLayout.LayoutParams lp = PPTGroupView.childLayoutParams(shape, this);
            View view = OpticalViewFactory.INSTANCE.getView(shape, lp, views, this);
            if (view == null) {
                view = ElectricalViewFactory.getView(shape, lp, views, this);
            }
            if (view == null) {
                view = PhPowerViewFactory.INSTANCE.createPhElementView(shape, getContext(), lp, views, this);
            }
            if (view == null) {
                PPTGroupView holder = new PPTGroupView(getContext());
                holder.bindShape(shape, this);
                view = holder.createChildView(shape);
            }
            addView(view);
            views.add(view);
        }
        new PhPowerController(getContext(), this).preHandleElement(views);
    }

    /** The document the slides come from; its variables are global. */
    public void setPresentation(Presentation presentation) {
        this.presentation = presentation;
    }

    /** A variable of the slide shown, else of the whole document; null when none has the id. */
    public Presentation.Variable findVariableInSlideOrGlobal(String id) {
        if (currentSlide != null) {
            Presentation.Variable variable = findVariable(currentSlide.variables, id);
            if (variable != null) {
                return variable;
            }
        }
        return presentation == null ? null : findVariable(presentation.variables, id);
    }

    private static Presentation.Variable findVariable(List<Presentation.Variable> variables, String id) {
        if (variables == null || id == null) {
            return null;
        }
        for (Presentation.Variable variable : variables) {
            if (id.equals(variable.id)) {
                return variable;
            }
        }
        return null;
    }

    /** The views on the slide, in drawing order. */
    public List<View> getSlideViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            views.add(getChildAt(i));
        }
        return views;
    }

    /**
     * Pinch zoom of the slide, fed with the touches a slide view does not use itself. The zoom
     * follows the change of the distance between the first two pointers, within
     * [{@link #MIN_SCALE}, {@link #MAX_SCALE}].
     */
    public void checkToScale(View touchView, MotionEvent event) {
        if (event.getPointerCount() < 2) {
            startPointerDistance = 0;
            return;
        }
        float distance = pointerDistance(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                startPointerDistance = distance;
                startScale = getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startPointerDistance <= 0) {
                    startPointerDistance = distance;
                    startScale = getScaleX();
                } else if (distance > 0) {
                    float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, startScale * distance / startPointerDistance));
                    setScaleX(scale);
                    setScaleY(scale);
                }
                break;
            default:
                startPointerDistance = 0;
                break;
        }
    }

    /** Gives a slide view the look of one of its shape's states (its picture, and its frame if the state has one). */
    public void fillTargetViewState(View view, Presentation.Slide.Shape.ShapeState state) {
        if (state == null) {
            return;
        }
        if (view instanceof PPTImageView) {
            ((PPTImageView) view).setPicture(state.picture);
        }
        if (state.shapeStyle != null && view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.leftMargin = (int) (state.shapeStyle.X * scaleRatio);
            lp.topMargin = (int) (state.shapeStyle.Y * scaleRatio);
            lp.width = (int) (state.shapeStyle.Width * scaleRatio);
            lp.height = (int) (state.shapeStyle.Height * scaleRatio);
            view.setLayoutParams(lp);
        }
    }

    /**
     * After a part was dragged inside its group, its drag offset becomes its place in the group,
     * so the group lays it out where it was dropped.
     */
    public void resetShapeGroupAfterDragShape(ViewGroup group, View shapeView) {
        if (group == null || !(shapeView.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) shapeView.getLayoutParams();
        lp.leftMargin += (int) shapeView.getTranslationX();
        lp.topMargin += (int) shapeView.getTranslationY();
        shapeView.setTranslationX(0);
        shapeView.setTranslationY(0);
        shapeView.setLayoutParams(lp);
        group.requestLayout();
    }

    private static float pointerDistance(MotionEvent event) {
        float dx = event.getRawX(0) - event.getRawX(1);
        float dy = event.getRawY(0) - event.getRawY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
