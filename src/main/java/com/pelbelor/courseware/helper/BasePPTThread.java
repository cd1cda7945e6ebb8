package com.pelbelor.courseware.helper;

import android.view.View;

import com.pelbelor.courseware.CoursewareSlideView;
import com.pelbelor.courseware.entity.Presentation;

import java.util.List;

/** Runs one block group of a slide, its blocks in order, off the UI thread; cancel() stops it. */
public class BasePPTThread extends Thread {

    private final Presentation.Slide.BlocksGroup blocksGroup;
    private final CoursewareSlideView slideView;
    private final List<View> slideViews;
    private volatile boolean cancelled;
    private volatile BaseBlockHelper current;

    public BasePPTThread(Presentation.Slide.BlocksGroup blocksGroup, CoursewareSlideView slideView, List<View> slideViews) {
        super("BasePPTThread");
        this.blocksGroup = blocksGroup;
        this.slideView = slideView;
        this.slideViews = slideViews;
    }

    @Override
    public void run() {
        for (Presentation.Slide.BlocksGroup.BlockBean block : blocksGroup.Blocks) {
            BaseBlockHelper helper = block.lookForHelper();
            if (helper != null) {
                helper.setData(block, slideViews, slideView, null, this);
                current = helper;
            }
            // Read after current is set, so a cancel either sees this block or is seen here.
            if (cancelled || slideView.isEvnChange()) {
                return;
            }
            if (helper != null) {
                helper.execute();
            }
        }
    }

    public void cancel() {
        cancelled = true;
        BaseBlockHelper helper = current;
        if (helper != null) {
            helper.cancel();
        }
    }
}
