package com.pelbelor.courseware.circuit.view;

import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;

import com.pelbelor.courseware.CoursewareSlideView;
import com.pelbelor.courseware.entity.Presentation;

import java.util.List;

/**
 * An iron object a magnet can pull: its magnetic point is its centre; pulled, it moves so that
 * point sits on the pole; let go, it goes back where it lay.
 */
public class BaseFerromagneticGroup extends BaseElectricalGroup {
    private final PointF magneticPoint = new PointF();
    private BaseMagnetGroup attractedBy;

    public BaseFerromagneticGroup(Presentation.Slide.Shape shape, FrameLayout.LayoutParams params, List<View> slideViews, CoursewareSlideView coursewareSlideView) {
        super(shape, params, slideViews, coursewareSlideView);
    }

    /** The centre in slide coordinates. */
    public PointF getMagneticPoint() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        magneticPoint.set(lp.leftMargin + getTranslationX() + lp.width / 2f, lp.topMargin + getTranslationY() + lp.height / 2f);
        return magneticPoint;
    }

    /** Moves onto the pole; false when another magnet holds it. */
    public boolean attractTo(PointF pole, BaseMagnetGroup magnet) {
        if (attractedBy != null && attractedBy != magnet) {
            return false;
        }
        attractedBy = magnet;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        setTranslationX(pole.x - lp.leftMargin - lp.width / 2f);
        setTranslationY(pole.y - lp.topMargin - lp.height / 2f);
        return true;
    }

    /** Let go: back where it lay. */
    public void scatter() {
        attractedBy = null;
        setTranslationX(0);
        setTranslationY(0);
    }

    /** Let go near (x, y): pushed out to the given distance from that point. */
    public void scatter(float x, float y, float radius) {
        attractedBy = null;
        PointF p = getMagneticPoint();
        float dx = p.x - x;
        float dy = p.y - y;
        float d = (float) Math.sqrt(dx * dx + dy * dy);
        if (d == 0) {
            setTranslationY(getTranslationY() + radius);
            return;
        }
        setTranslationX(getTranslationX() + dx / d * radius - dx);
        setTranslationY(getTranslationY() + dy / d * radius - dy);
    }
}
