/*
 * Robolectric tests, with native graphics, of triboelectric views built by ElectricalViewFactory.
 * Fur shaken across a rubber rod leaves the rod negative and the fur positive, while fur far away
 * charges neither. An electroscope makes the particles it is asked for, and an unknown func builds
 * no view. Each built view is added to the slide and to slideViews, the list handed to the factory
 * for every later build.
 */
package com.pelbelor.courseware;

import static com.pelbelor.courseware.SlideShapes.layout;
import static com.pelbelor.courseware.SlideShapes.shape;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.pelbelor.courseware.circuit.entity.LocalElectricalExp;
import com.pelbelor.courseware.circuit.view.BaseTriboelectrification;
import com.pelbelor.courseware.circuit.view.ElectricalViewFactory;
import com.pelbelor.courseware.entity.Presentation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircuitViewTest {
    private CoursewareSlideView slide;
    private final List<View> slideViews = new ArrayList<>();

    @Before
    public void setUp() {
        slide = new CoursewareSlideView(RuntimeEnvironment.getApplication());
    }

    /**
     * The factory answers null for a func it doesn't know; a null is neither added to the slide
     * nor listed.
     */
    private PPTGroupView build(Presentation.Slide.Shape shape) {
        FrameLayout.LayoutParams lp = PPTGroupView.childLayoutParams(shape, slide);
        PPTGroupView view = ElectricalViewFactory.getView(shape, lp, slideViews, slide);
        if (view != null) {
            slide.addView(view);
            slideViews.add(view);
        }
        return view;
    }

    private static Presentation.Slide.Shape rect(String func, double x, double y, double w, double h) {
        Presentation.Slide.Shape shape = shape(func, x, y, w, h);
        shape.extensionStyle = new Presentation.Slide.Shape.ExtensionStyleBean();
        shape.extensionStyle.electricalExp = new LocalElectricalExp();
        // Outline points as x,y pairs in fractions of the shape's size, running round the whole
        // rectangle.
        shape.extensionStyle.electricalExp.boundaryPointArray = new float[]{0, 0, 1, 0, 1, 1, 0, 1};
        return shape;
    }

    @Test
    public void rubbingFurOnARubberRodChargesBoth() {
        BaseTriboelectrification rod = (BaseTriboelectrification) build(rect("expPhrubberrod", 100, 100, 300, 40));
        // Fur at 150,80, size 100 by 80, overlaps the rod at 100,100, size 300 by 40, across x 150
        // to 250 and y 100 to 140.
        BaseTriboelectrification fur = (BaseTriboelectrification) build(rect("expPhfur", 150, 80, 100, 80));
        layout(slide);

        // Shakes the fur 10 left and right until the rod holds charge or 400 moves have passed;
        // charging follows translation changes alone, with no touch events.
        for (int i = 0; i < 400 && rod.getFocusPoint().getChargeCount() == 0; i++) {
            fur.setTranslationX(i % 2 == 0 ? 10 : -10);
        }

        assertTrue(rod.getFocusPoint().getChargeCount() < 0);
        assertTrue(fur.getFocusPoint().getChargeCount() > 0);
    }

    @Test
    public void furAwayFromTheRodChargesNothing() {
        BaseTriboelectrification rod = (BaseTriboelectrification) build(rect("expPhrubberrod", 100, 100, 300, 40));
        // At 600,400 the fur lies clear of the rod's x 100 to 400 and y 100 to 140, so 400 shakes
        // leave both at zero.
        BaseTriboelectrification fur = (BaseTriboelectrification) build(rect("expPhfur", 600, 400, 100, 80));
        layout(slide);

        for (int i = 0; i < 400; i++) {
            fur.setTranslationX(i % 2 == 0 ? 10 : -10);
        }

        assertEquals(0, rod.getFocusPoint().getChargeCount());
        assertEquals(0, fur.getFocusPoint().getChargeCount());
    }

    @Test
    public void electroscopeWithoutLeavesTakesCharge() {
        BaseTriboelectrification electroscope = (BaseTriboelectrification) build(rect("expPhelectroscope", 100, 100, 200, 200));
        // Asks for 3 particles in the region 0,0 to 100,100; this electroscope has no leaf child
        // shapes, yet all three are made.
        electroscope.createParticle(new android.graphics.Region(0, 0, 100, 100), true, 3, true);
        assertEquals(3, electroscope.getParticles().size());
    }

    @Test
    public void unknownFuncBuildsNothing() {
        assertNull(build(shape("expPhUnknown", 0, 0, 10, 10)));
    }
}
