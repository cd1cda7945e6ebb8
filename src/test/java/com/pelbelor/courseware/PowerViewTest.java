/*
 * Robolectric tests, with native graphics, of force-experiment views built by PhPowerViewFactory.
 * A vertical spring dynamometer shows in newtons the weight hung on its hook. A pressure detector
 * membrane redraws its bulge when its control point moves. The factory builds nothing for an
 * unknown or null func, and toLastOne rounds to one decimal. The spring test builds the meter and
 * weight from shapes, then moves the weight by hand into a PhHookWeightMoveGroup on the meter's
 * move layout before asking it to weigh.
 */
package com.pelbelor.courseware;

import static com.pelbelor.courseware.SlideShapes.layout;
import static com.pelbelor.courseware.SlideShapes.param;
import static com.pelbelor.courseware.SlideShapes.shape;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.courseware.powerview.PhConstants;
import com.pelbelor.courseware.powerview.PhHookWeight;
import com.pelbelor.courseware.powerview.PhHookWeightMoveGroup;
import com.pelbelor.courseware.powerview.PhPressureEnlargeDetector;
import com.pelbelor.courseware.powerview.PhVerticalSpringDynamometer;
import com.pelbelor.courseware.powerview.controller.PhPowerViewFactory;
import com.pelbelor.courseware.powerview.expand.MathExpandKt;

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
public class PowerViewTest {
    private Context context;
    private CoursewareSlideView slide;
    private final List<View> slideViews = new ArrayList<>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        slide = new CoursewareSlideView(context);
    }

    /**
     * The factory answers null for an unknown or null func, and only real views are added to the
     * slide and listed.
     */
    private PPTGroupView build(Presentation.Slide.Shape shape) {
        FrameLayout.LayoutParams lp = PPTGroupView.childLayoutParams(shape, slide);
        PPTGroupView view = PhPowerViewFactory.INSTANCE.createPhElementView(shape, context, lp, slideViews, slide);
        if (view != null) {
            slide.addView(view);
            slideViews.add(view);
        }
        return view;
    }

    @Test
    public void springDynamometerShowsTheHungWeightInNewtons() {
        // The meter has four child shapes: dial, pointer, hook, and the number text at its foot.
        Presentation.Slide.Shape meter = shape(PhConstants.FUNC_EXPPHVERTICALSPRINGDYNAMOMETER, 100, 50, 80, 400,
                shape(PhConstants.FUNC_VERTICAL_DIAL, 0, 0, 80, 300),
                shape(PhConstants.FUNC_VERTICAL_POINTER, 30, 20, 20, 10),
                shape(PhConstants.FUNC_VERTICAL_HOOK, 30, 300, 20, 60),
                shape(PhConstants.FUNC_VERTICAL_NUMBER, 0, 360, 80, 40));
        // The meter's pointRange and Range params are set on the shape before it is built.
        param(meter, "pointRange", "0.6");
        param(meter, "Range", "5");
        PhVerticalSpringDynamometer spring = (PhVerticalSpringDynamometer) build(meter);
        // A hook weight with weight param 200, built as its own view at 400,50.
        PhHookWeight weight = (PhHookWeight) build(param(shape(PhConstants.FUNC_EXPPHHOOKWEIGHT, 400, 50, 40, 80,
                shape(PhConstants.FUNC_HOOK_WEIGHT_IMG, 0, 0, 40, 80)), "weight", "200"));
        layout(slide);

        PhHookWeightMoveGroup stack = new PhHookWeightMoveGroup(context);
        // The weight leaves the slide for a new move group, which is added to the meter's move
        // layout and registered with it.
        slide.removeView(weight);
        stack.addView(weight);
        spring.getMoveLayout().addView(stack);
        spring.getMoveLayout().setHookWeightMoveGroup(stack);
        // The hook is marked as holding weights before changeWeight works out the load; five
        // seconds of fake time then let posted updates finish.
        spring.changeHookState(true);
        spring.getMoveLayout().changeWeight();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        TextView number = findNumber(spring);
        // 200 g on a 5 N dial: 2 N.
        assertEquals("2.00N", number.getText().toString());
        assertTrue(spring.hasHookWeight());
    }

    /**
     * The reading is the meter's first PPTRichView child, read as a TextView; with none present
     * the test fails.
     */
    private static TextView findNumber(PhVerticalSpringDynamometer spring) {
        for (int i = 0; i < spring.getChildCount(); i++) {
            if (spring.getChildAt(i) instanceof PPTRichView) return (TextView) spring.getChildAt(i);
        }
        throw new AssertionError("no number view");
    }

    @Test
    public void enlargedMembraneDrawsItsBulge() {
        PhPressureEnlargeDetector membrane = new PhPressureEnlargeDetector(context);
        membrane.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        membrane.layout(0, 0, 100, 100);
        // The invalidation flag is cleared after layout, so the next check sees only what
        // updateControlY did.
        shadowOf(membrane).clearWasInvalidated();
        // Moving the control point to y 40 must ask the view for a redraw.
        membrane.updateControlY(40f);
        assertTrue(shadowOf(membrane).wasInvalidated());
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        membrane.draw(new Canvas(bitmap));
        // The white outline passes through the middle of the bulge (y = 20 at x = 50).
        assertEquals(Color.WHITE, bitmap.getPixel(50, 20));
    }

    @Test
    public void unknownOrEmptyFuncBuildsNothing() {
        assertNull(build(shape("expPhUnknown", 0, 0, 10, 10)));
        assertNull(build(shape(null, 0, 0, 10, 10)));
    }

    @Test
    public void pulleyHeightsRoundHalfUp() {
        // 0.35 rounds half up to 0.4 at one decimal; a delta of 0 demands the exact float.
        assertEquals(0.4f, MathExpandKt.toLastOne(0.35f), 0f);
    }
}
