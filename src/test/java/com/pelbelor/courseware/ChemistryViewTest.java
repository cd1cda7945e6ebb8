/*
 * Robolectric tests of chemistry lab views on a slide shown on screen. Crucible tongs change
 * picture by state code. A lime-water bottle is closed or opened as its stopper is dragged onto or
 * off it. A wash bottle pours into a test tube and stands upright again. Views are placed with
 * frame margins or PPTGroupView layout params, laid out with SlideShapes.layout, moved by a
 * synthetic touch drag, and given time to finish by settle.
 */
package com.pelbelor.courseware;

import static com.pelbelor.courseware.SlideShapes.layout;
import static com.pelbelor.courseware.SlideShapes.shape;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pelbelor.courseware.chemistry.views.CrucibleTongsBodyView;
import com.pelbelor.courseware.chemistry.views.LimeWaterBodyView;
import com.pelbelor.courseware.chemistry.views.LimeWaterBottleView;
import com.pelbelor.courseware.chemistry.views.LimeWaterCoveView;
import com.pelbelor.courseware.chemistry.views.TestTubeView;
import com.pelbelor.courseware.chemistry.views.WashBottleView;
import com.pelbelor.courseware.entity.Presentation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChemistryViewTest {
    private Context context;
    private CoursewareSlideView slide;

    @Before
    public void setUp() {
        slide = SlideShapes.slideOnScreen();
        context = slide.getContext();
    }

    /**
     * x and y become the left and top margins of a FrameLayout child, so the view sits at that
     * point of its parent with size w by h.
     */
    private static FrameLayout.LayoutParams frame(int x, int y, int w, int h) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
        lp.leftMargin = x;
        lp.topMargin = y;
        return lp;
    }

    /**
     * A one-step drag: down at 0,0, one move by dx,dy, and up at the same place, ten milliseconds
     * apart.
     */
    private static void drag(View view, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, dx, dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, dx, dy, 0));
    }

    private static void settle() {
        // Runs the main looper's posted work for five seconds of fake time, so snaps, animations
        // and returns finish before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void crucibleTongsTakeTheLookOfTheirStateCode() {
        Presentation.Slide.Shape tongs = shape("tongs", 0, 0, 50, 100);
        tongs.picture = "tongs.png";
        for (String picture : new String[]{"open.png", "hold.png", "hot.png"}) {
            Presentation.Slide.Shape.ShapeState state = new Presentation.Slide.Shape.ShapeState();
            state.picture = picture;
            tongs.shapeStateList.add(state);
        }
        CrucibleTongsBodyView view = new CrucibleTongsBodyView(context);
        view.setHoldShape(slide, tongs);

        // State "1" shows the second state picture, "2" the first, and "0" the shape's own
        // picture.
        view.switchState("1");
        assertEquals("hold.png", view.getPicture());
        view.switchState("2");
        assertEquals("open.png", view.getPicture());
        view.switchState("0");
        assertEquals("tongs.png", view.getPicture());
    }

    @Test
    public void stopperDroppedOnTheBottleClosesItAndDraggedAwayOpensIt() {
        LimeWaterBottleView bottle = new LimeWaterBottleView(context);
        LimeWaterBodyView body = new LimeWaterBodyView(context);
        LimeWaterCoveView cove = new LimeWaterCoveView(context);
        cove.setHoldShape(slide, shape("cove", 0, 0, 50, 50));
        bottle.addView(body, frame(0, 100, 100, 200));
        bottle.addView(cove, frame(200, 0, 50, 50));
        slide.addView(bottle, frame(0, 0, 400, 400));
        layout(slide);

        // The stopper starts at 200,0, size 50 by 50. Moving it by -175,60 puts it at 25,60, where
        // its lower edge passes y = 100, the top of the body, and the bottle reports closed, "1".
        drag(cove, -175, 60);
        settle();
        assertEquals("1", bottle.getState());

        // Layout is run again because the first drop moved the stopper.
        layout(slide);
        // Moving 300 to the right takes the stopper far from the body, and the bottle reports
        // open, "2".
        drag(cove, 300, 0);
        settle();
        assertEquals("2", bottle.getState());
    }

    @Test
    public void washBottlePoursIntoATestTubeAndComesBackUpright() {
        WashBottleView bottle = new WashBottleView(context);
        // The wash bottle is a group shape, 100 by 200 at the slide's origin, with one child
        // filling it; the tube below is a 30 by 120 group at 300,100.
        Presentation.Slide.Shape bottleShape = shape("washBottleGroup", 0, 0, 100, 200, shape(null, 0, 0, 100, 200));
        bottle.setLayoutParams(PPTGroupView.childLayoutParams(bottleShape, slide));
        bottle.setShapeStyleAndShowChildShapes(bottleShape, slide, null, 100, 200);
        slide.addView(bottle);
        TestTubeView tube = new TestTubeView(context);
        Presentation.Slide.Shape tubeShape = shape("testTube", 300, 100, 30, 120, shape(null, 0, 0, 30, 120));
        tube.setLayoutParams(PPTGroupView.childLayoutParams(tubeShape, slide));
        tube.setShapeStyleAndShowChildShapes(tubeShape, slide, null, 30, 120);
        slide.addView(tube);
        layout(slide);

        // The drag by 250,50 brings the bottle near the tube; the rest of the move, the pour and
        // the return happen during settle.
        drag(bottle, 250, 50);
        settle();

        // Its spout (1.095 of its width, 0.19 of its height) went to the tube's mouth (315, 100).
        assertEquals(315 - 109.5f, bottle.getX(), 1f);
        // After pouring, the bottle is back in state "0", and neither it nor the tube is left
        // tilted.
        assertEquals("0", bottle.getState());
        assertEquals(0f, bottle.getRotation(), 0.01f);
        assertEquals(0f, tube.getRotation(), 0.01f);
    }
}
