/*
 * Robolectric tests, with native graphics, of a laser pen that OpticalViewFactory builds on an
 * on-screen slide. The pen's beam must bend once a convex lens stands in its way, and its switch
 * layer must turn the beam off and on. The beam is read from getLightPath, and segments counts the
 * contours of that path.
 */
package com.pelbelor.courseware;

import static com.pelbelor.courseware.SlideShapes.layout;
import static com.pelbelor.courseware.SlideShapes.shape;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PathMeasure;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.courseware.optical.view.BaseOpticalGroup;
import com.pelbelor.courseware.optical.view.OpLaserPen;
import com.pelbelor.courseware.optical.view.OpticalViewFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OpticalViewTest {
    private Context context;
    private CoursewareSlideView slide;
    private final List<View> slideViews = new ArrayList<>();

    @Before
    public void setUp() {
        slide = SlideShapes.slideOnScreen();
        context = slide.getContext();
    }

    private BaseOpticalGroup build(Presentation.Slide.Shape shape) {
        FrameLayout.LayoutParams lp = PPTGroupView.childLayoutParams(shape, slide);
        BaseOpticalGroup view = OpticalViewFactory.INSTANCE.getView(shape, lp, slideViews, slide);
        slide.addView(view);
        slideViews.add(view);
        return view;
    }

    /**
     * A pen at 50,280, size 100 by 40, with its head layer at the right end and its switch layer
     * at the left.
     */
    private OpLaserPen laserPen() {
        return (OpLaserPen) build(shape("expOpLaserPen", 50, 280, 100, 40,
                shape("headLayer", 60, 0, 40, 40), shape("switchLayer", 0, 0, 40, 40)));
    }

    /**
     * Counts contours longer than 30 px, so a straight beam counts 1 and a beam bent by a lens
     * counts more.
     */
    private static int segments(OpLaserPen pen) {
        PathMeasure measure = new PathMeasure(pen.getLightPath(), false);
        int count = 0;
        do {
            if (measure.getLength() > 30) count++; // beam lines, not the 3 px source dots
        } while (measure.nextContour());
        return count;
    }

    @Test
    public void laserBeamIsBentByALensInItsWay() {
        OpLaserPen alone = laserPen();
        layout(slide);
        // Idling a second of fake time lets the pen's posted work draw its first beam.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, segments(alone));

        // The lens at 600,200 spans y 200 to 400, across the pen's height of y 280 to 320.
        build(shape("expOpConvexLens", 600, 200, 60, 200));
        layout(slide);
        // startLight traces the beam again now that the lens is on the slide.
        alone.startLight();
        assertTrue(segments(alone) > 1);
    }

    @Test
    public void switchTurnsTheBeamOffAndOn() {
        OpLaserPen pen = laserPen();
        layout(slide);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(pen.getLightPath().isEmpty());

        // Each click flips getTurnOn and clears or redraws the path at once, with no idling
        // needed.
        pen.getSwitchLayer().performClick();
        assertFalse(pen.getTurnOn());
        assertTrue(pen.getLightPath().isEmpty());

        pen.getSwitchLayer().performClick();
        assertTrue(pen.getTurnOn());
        assertFalse(pen.getLightPath().isEmpty());
    }
}
