/*
 * Checks that a slide view turns a hand-built slide into views. A shape with no function becomes
 * an image view, a laser pen shape computes a light path, and a spring dynamometer shape ends up
 * hanging under a fixed pulley shape. The slide is shown and laid out at 1280x720, then two
 * seconds of main-looper time run the work the views posted before anything is inspected.
 */
package com.pelbelor.courseware;

import static com.pelbelor.courseware.SlideShapes.layout;
import static com.pelbelor.courseware.SlideShapes.shape;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.courseware.optical.view.OpLaserPen;
import com.pelbelor.courseware.powerview.PhConstants;
import com.pelbelor.courseware.powerview.PhFixedPulley;
import com.pelbelor.courseware.powerview.PhVerticalSpringDynamometer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SlideViewTest {

    @Test
    public void slideBuildsEachShapeAndHangsTheSpringMeterOnThePulley() {
        CoursewareSlideView slideView = SlideShapes.slideOnScreen();

        Presentation.Slide slide = new Presentation.Slide();
        // A null func marks a plain shape; the test expects it to become the first slide view, a
        // PPTImageView.
        Presentation.Slide.Shape title = shape(null, 10, 10, 200, 40);
        slide.shapeList.addAll(Arrays.asList(
                title,
                shape("expOpLaserPen", 50, 600, 100, 40, shape("headLayer", 60, 0, 40, 40), shape("switchLayer", 0, 0, 40, 40)),
                shape(PhConstants.FUNC_EXPPHFIXEDPULLEY, 300, 50, 300, 400,
                        shape(PhConstants.FUNC_FIXED_CIRCLE, 100, 0, 100, 100),
                        shape(PhConstants.FUNC_FIXED_HOOK, 20, 300, 20, 40),
                        shape(PhConstants.FUNC_FIXED_PULLEY, 100, 0, 100, 100),
                        shape(PhConstants.FUNC_FIXED_PLATFORM, 0, 380, 300, 20)),
                shape(PhConstants.FUNC_EXPPHVERTICALSPRINGDYNAMOMETER, 700, 50, 80, 400,
                        shape(PhConstants.FUNC_VERTICAL_DIAL, 0, 0, 80, 300),
                        shape(PhConstants.FUNC_VERTICAL_POINTER, 30, 20, 20, 10),
                        shape(PhConstants.FUNC_VERTICAL_HOOK, 30, 300, 20, 60),
                        shape(PhConstants.FUNC_VERTICAL_NUMBER, 0, 360, 80, 40))));

        slideView.showSlide(slide);
        layout(slideView);
        // Advances the main looper's clock by two seconds, running the work the shown views
        // posted, including moving the meter under the pulley.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        PhFixedPulley pulley = null;
        OpLaserPen pen = null;
        // Only direct children of the slide are scanned. The meter is not among them once it has
        // moved under the pulley, so it is reached through the pulley instead.
        for (int i = 0; i < slideView.getChildCount(); i++) {
            Object view = slideView.getChildAt(i);
            if (view instanceof PhFixedPulley) pulley = (PhFixedPulley) view;
            if (view instanceof OpLaserPen) pen = (OpLaserPen) view;
        }
        // The meter now hangs on the pulley's rope.
        PhVerticalSpringDynamometer spring = pulley.getPhVerticalSpring();
        // Both links must agree: the meter's view parent and the pulley the meter records are the
        // same object.
        assertSame(pulley, spring.getParent());
        assertSame(pulley, spring.getPhFixedPulley());
        assertEquals(2, spring.dial.getHandleType());
        assertTrue(slideView.getSlideViews().get(0) instanceof PPTImageView);
        // After the layout and the idle period, the pen must have built at least one light path
        // entry.
        assertTrue(!pen.getLightPath().isEmpty());
    }
}
