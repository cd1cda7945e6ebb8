/*
 * Exercises the app's own widgets on a bare Activity made fresh in setUp, mostly by sizing and
 * drawing them into a bitmap and then checking pixels or child positions. draw() measures the view
 * exactly, lays it out and draws the given number of frames onto one bitmap, so animated views
 * advance; with zero frames it only lays out. rowHas scans one pixel row for a colour. Other tests
 * set listeners and click, or feed values to page transformers and adapters and read the results.
 */
package com.pelbelor.xxxx.aphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flexiblecalendar.view.BaseCellView;
import com.pelbelor.xxxx.aphone.R;
import com.pelbelor.xxxx.aphone.entity.IconConfigEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/** The app's own widgets, driven through their public API as a screen would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Every frame draws on a new Canvas over the same bitmap, so the last frame is drawn on top.
     * With frames set to 0, the view is only measured and laid out.
     */
    private static Bitmap draw(View view, int w, int h, int frames) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < frames; i++) {
            view.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    /**
     * True if any pixel in row y matches the colour exactly, alpha included.
     */
    private static boolean rowHas(Bitmap bitmap, int y, int color) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (bitmap.getPixel(x, y) == color) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void voiceLineViewDrawsBarsFromItsAttributes() {
        // Supplies the attributes the way XML would: rect mode, a blue line colour and 10px bars.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.viewMode, "rect")
                .addAttribute(R.attr.voiceLine, "#FF0000FF")
                .addAttribute(R.attr.rectWidth, "10px")
                .build();
        VoiceLineView view = new VoiceLineView(activity, attrs);
        view.setVolume(80);
        // Draws 20 frames at volume 80, then looks for blue in the middle row, y 50 of 100.
        Bitmap bitmap = draw(view, 200, 100, 20);
        assertTrue(rowHas(bitmap, 50, Color.BLUE));
        // made in code, it draws its default waves
        draw(new VoiceLineView(activity), 200, 100, 1);
    }

    @Test
    public void waterRippleStartsDrawingAndStops() {
        WateRippleView view = new WateRippleView(activity);
        view.start();
        assertTrue(view.isRunning());
        Bitmap bitmap = draw(view, 300, 300, 1);
        // With no colour set, the centre pixel is the default fill #FFF1BB.
        assertEquals(Color.parseColor("#FFF1BB"), bitmap.getPixel(150, 150));
        view.stop();
        assertFalse(view.isRunning());
        // A colour set while the view is stopped is used once it starts again.
        view.setColor(Color.RED);
        view.start();
        assertEquals(Color.RED, draw(view, 300, 300, 1).getPixel(150, 150));
    }

    @Test
    public void flowLayoutsTakePlainParamsAndSkipGoneChildren() {
        FlowLayout layout = new FlowLayout(activity);
        for (int i = 0; i < 3; i++) {
            layout.addView(new View(activity), new ViewGroup.LayoutParams(100, 40));
        }
        layout.getChildAt(1).setVisibility(View.GONE);
        // Width 250 fits two 100-wide children. With the middle child gone, the third sits at x
        // 100 on the first row instead of wrapping.
        draw(layout, 250, 800, 0);
        assertEquals(100, layout.getChildAt(2).getLeft());
        assertEquals(0, layout.getChildAt(2).getTop());

        ExpandFlowLayout expand = new ExpandFlowLayout(activity);
        expand.addView(new View(activity), new ViewGroup.LayoutParams(100, 40));
        // ExpandFlowLayout also accepts plain LayoutParams. A single child makes one line.
        draw(expand, 400, 800, 0);
        assertEquals(1, expand.lineCount);
    }

    @Test
    public void expandFlowLayoutShowsTwoLinesUnlessExpanded() {
        ExpandFlowLayout layout = new ExpandFlowLayout(activity);
        for (int i = 0; i < 12; i++) {
            View child = new View(activity);
            child.setMinimumWidth(100);
            child.setMinimumHeight(40);
            layout.addView(child, new ExpandFlowLayout.MyLayoutParams(100, 40));
        }
        // At width 400, four 100-wide children fit on a line, so 12 children need 3 lines.
        // Unexpanded, the layout stops at 2 lines and hides the rest.
        draw(layout, 400, 800, 0);
        assertEquals(2, layout.lineCount);
        assertTrue(layout.visibleCount < 12);

        // Setting expandAll and requesting layout lays out all 3 lines and all 12 children.
        layout.expandAll = true;
        layout.requestLayout();
        draw(layout, 400, 800, 0);
        assertEquals(3, layout.lineCount);
        assertEquals(12, layout.visibleCount);
    }

    @Test
    public void pageTransformersScaleSidePages() {
        View page = new View(activity);
        // The centred page keeps full scale, a half-offset page shrinks to 0.95, and the ad
        // transformer scales a page one slot away to 0.965 wide and 0.75 tall.
        new ViewPagerScaleTransformer().transformPage(page, 0f);
        assertEquals(1f, page.getScaleX(), 1e-4);
        new ViewPagerScaleTransformer().transformPage(page, -0.5f);
        assertEquals(0.95f, page.getScaleY(), 1e-4);
        new ViewPagerAdTransformer().transformPage(page, 1f);
        assertEquals(0.965f, page.getScaleX(), 1e-4);
        assertEquals(0.75f, page.getScaleY(), 1e-4);
    }

    @Test
    public void homeNavigationTabClickSelectsTabAndTellsListener() {
        HomeNavigationTabLayout tabs = new HomeNavigationTabLayout(activity);
        List<Object> selected = new ArrayList<>();
        tabs.setOnNavigationChangeListener((index, entity) -> {
            selected.add(index);
            selected.add(entity);
        });
        String[] titles = {"首页", "英语", "语文"};
        int[] pages = {99, 1, 19};
        List<View> views = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            IconConfigEntity entity = new IconConfigEntity();
            entity.page_id = pages[i];
            entity.title = titles[i];
            // addTab only builds the tab view, so the test adds it to the layout itself. The
            // entity stays on the view as its tv_home_navigation tag, and that same object reaches
            // the listener.
            View tab = tabs.addTab(i, entity);
            tabs.addView(tab);
            views.add(tab);
        }
        // Tab 0 starts selected, so the click has to move the selection; this shows as tab 0
        // turning #999999.
        tabs.selectTab(0);

        // The listener must get index 2 and the entity stored on that view.
        views.get(2).performClick();

        assertEquals(2, selected.get(0));
        assertSame(views.get(2).getTag(R.id.tv_home_navigation), selected.get(1));
        TextView chosen = views.get(2).findViewById(R.id.tv_home_navigation);
        TextView other = views.get(0).findViewById(R.id.tv_home_navigation);
        assertEquals("语文", chosen.getText().toString());
        assertEquals(Color.parseColor("#333333"), chosen.getCurrentTextColor());
        assertEquals(Color.parseColor("#999999"), other.getCurrentTextColor());
    }

    @Test
    public void switchViewAsksListenerToSwitchOnThenOff() {
        SwitchView view = new SwitchView(activity);
        List<String> asked = new ArrayList<>();
        // The listener sets the state itself, so each click asks to flip from the current state:
        // closed asks for on, then open asks for off.
        view.setOnStateChangedListener(new SwitchView.SwitchStateListener() {
            @Override
            public void onSwitchOn(View v) {
                asked.add("on");
                view.setOpened(true);
            }

            @Override
            public void onSwitchOff(View v) {
                asked.add("off");
                view.setOpened(false);
            }
        });
        view.performClick();
        view.performClick();
        assertEquals("[on, off]", asked.toString());
        view.setOpened(true);
        // When opened, the pixel at (4, 12) inside the 44x24 view is the green #6CCD50.
        assertEquals(Color.parseColor("#6CCD50"), draw(view, 44, 24, 1).getPixel(4, 12));
    }

    @Test
    public void calendarAdapterLabelsWeekdaysAndColoursCellsByType() {
        CalendarAdapter adapter = new CalendarAdapter(activity);
        // Weekday 1 is labelled 日 and weekday 7 is labelled 六.
        assertEquals("日", adapter.getDayOfWeekDisplayValue(1, "S"));
        assertEquals("六", adapter.getDayOfWeekDisplayValue(7, "S"));
        assertTrue(adapter.getWeekdayCellView(0, null, null) instanceof BaseCellView);
        // The last argument picks the cell type: 3 gives #333333 text, 5 gives #BBBBBB and 1 gives
        // white. A cell passed in is reused and returned.
        BaseCellView cell = adapter.getCellView(0, null, null, 3);
        assertEquals(Color.parseColor("#333333"), cell.getCurrentTextColor());
        assertSame(cell, adapter.getCellView(1, cell, null, 5));
        assertEquals(Color.parseColor("#BBBBBB"), cell.getCurrentTextColor());
        adapter.getCellView(2, cell, null, 1);
        assertEquals(Color.WHITE, cell.getCurrentTextColor());
    }

    @Test
    public void dubPlayerReportsItsStatesToTheListener() {
        DubGSYVideoPlayer player = new DubGSYVideoPlayer(activity);
        List<String> states = new ArrayList<>();
        player.setPlayerStateChangeListener(new DubGSYVideoPlayer.PlayerStateChangeListener() {
            public void onIdle() { states.add("idle"); }
            public void onPreparing() { states.add("preparing"); }
            public void onPrepared() { states.add("prepared"); }
            public void onPlaying() { states.add("playing"); }
            public void pause() { states.add("pause"); }
            public void onComplete() { states.add("complete"); }
            public void onError() { states.add("error"); }
        });
        // Each call to resolveUIState with a state constant must produce one listener call, in the
        // same order. These four states leave onIdle, onPrepared and onError uncalled.
        player.resolveUIState(DubGSYVideoPlayer.CURRENT_STATE_PREPAREING);
        player.resolveUIState(DubGSYVideoPlayer.CURRENT_STATE_PLAYING);
        player.resolveUIState(DubGSYVideoPlayer.CURRENT_STATE_PAUSE);
        player.resolveUIState(DubGSYVideoPlayer.CURRENT_STATE_AUTO_COMPLETE);
        assertEquals("[preparing, playing, pause, complete]", states.toString());
    }
}
