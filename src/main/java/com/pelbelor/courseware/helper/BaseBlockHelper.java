package com.pelbelor.courseware.helper;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.pelbelor.courseware.CoursewareSlideView;
import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.courseware.entity.WaitBlockEntity;

import java.util.List;

/**
 * Runs one block of a slide's script on the script's thread. A block gets its data through
 * {@link #setData}, works on the slide's views (posting view changes to the UI thread) and stops
 * early once cancelled.
 */
public abstract class BaseBlockHelper {

    protected Presentation.Slide.BlocksGroup.BlockBean blockBean;
    protected List<Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean> componentsBeans;
    protected List<View> slideViews;
    protected CoursewareSlideView slideView;
    protected WaitBlockEntity globalWaitBlockEntity;
    protected BasePPTThread basePPTThread;
    protected volatile boolean isCancel;

    public void setData(Presentation.Slide.BlocksGroup.BlockBean blockBean, List<View> slideViews,
                        CoursewareSlideView slideView, WaitBlockEntity globalWaitBlockEntity, BasePPTThread basePPTThread) {
        this.blockBean = blockBean;
        this.componentsBeans = blockBean.Components;
        this.slideViews = slideViews;
        this.slideView = slideView;
        this.globalWaitBlockEntity = globalWaitBlockEntity;
        this.basePPTThread = basePPTThread;
    }

    /** Works out the random numbers and variable values among the block's parameters first. */
    public void execute() {
        RandomAndVariableValueHelper.dealRandomAndVariableValue(componentsBeans, slideView);
    }

    public void cancel() {
        isCancel = true;
    }

    /** The slide view showing the shape with this id (else this name), searched through groups too. */
    public View getTargetView(String id, String name) {
        if (slideViews == null) {
            return null;
        }
        for (View view : slideViews) {
            View target = findShapeView(view, id, name);
            if (target != null) {
                return target;
            }
        }
        return null;
    }

    private static View findShapeView(View view, String id, String name) {
        if (view.getTag() instanceof WaitBlockEntity) {
            Presentation.Slide.Shape shape = ((WaitBlockEntity) view.getTag()).shape;
            if (shape != null && (!TextUtils.isEmpty(id) ? id.equals(shape.id) : name != null && name.equals(shape.name))) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View target = findShapeView(group.getChildAt(i), id, name);
                if (target != null) {
                    return target;
                }
            }
        }
        return null;
    }
}
