/*
 * Bar magnet group that caps maxAttractCount at 20, marks its electricalExp as a horizontal bar
 * and runs checkToAttract once, one second after construction.
 */
package com.pelbelor.courseware.circuit.view;

import android.view.View;
import android.widget.FrameLayout;

import com.pelbelor.courseware.CoursewareSlideView;
import com.pelbelor.courseware.circuit.entity.MagnetType;
import com.pelbelor.courseware.entity.Presentation;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class PhMagnetBar extends BaseMagnetGroup {

    public PhMagnetBar(@Nullable Presentation.Slide.Shape shape, @Nullable FrameLayout.LayoutParams layoutParams, @Nullable List<View> views, @Nullable CoursewareSlideView coursewareSlideView) {
        super(shape, layoutParams, views, coursewareSlideView);

        this.maxAttractCount = 20;
        this.shape.extensionStyle.electricalExp.magnetType = MagnetType.HorizontalBar;
        // Posted through the view, so it runs on the UI thread after the 1000 ms delay.
        postDelayed(PhMagnetBar.this::checkToAttract, 1000);
    }
}
