package com.pelbelor.courseware;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelbelor.courseware.circuit.view.ElectricalViewFactory;
import com.pelbelor.courseware.entity.ConditionBlock;
import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.courseware.entity.WaitBlockEntity;
import com.pelbelor.courseware.helper.BasePPTThread;
import com.pelbelor.courseware.optical.view.OpticalViewFactory;
import com.pelbelor.courseware.powerview.controller.PhPowerController;
import com.pelbelor.courseware.powerview.controller.PhPowerViewFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The slide being shown: the parent of every slide view. Shapes are laid out at their slide
 * frame times {@link #getScaleRatio()}; two fingers on any part zoom the whole slide.
 */
public class CoursewareSlideView extends FrameLayout {
    public static final float MIN_SCALE = 1f;
    public static final float MAX_SCALE = 3f;

    private float scaleRatio = 1f;

    private Presentation presentation;
    private Presentation.Slide currentSlide;
    private float startPointerDistance;
    private float startScale = 1f;
    private String resourcePath;
    /** Conditions the slide's running blocks wait for. */
    private final List<WaitBlockEntity> waitBlockList = new CopyOnWriteArrayList<>();
    private final List<BasePPTThread> blockThreads = new ArrayList<>();
    private volatile boolean evnChange;

    public CoursewareSlideView(Context context) {
        super(context);
    }

    public CoursewareSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Slide units to pixels. */
    public float getScaleRatio() {
        return scaleRatio;
    }

    public void setScaleRatio(float scaleRatio) {
        this.scaleRatio = scaleRatio;
    }

    /**
     * Shows a slide: one view per shape, built by the optics, electricity and physics factories
     * when its func names an experiment, else as a plain group or picture; then the physics
     * pieces on the slide are linked to each other, and the slide's block groups start (those of
     * the slide shown before are stopped).
     */
    public void showSlide(Presentation.Slide slide) {
        stopBlocks();
        currentSlide = slide;
        removeAllViews();
        List<View> views = new ArrayList<>();
        for (Presentation.Slide.Shape shape : slide.shapeList) {
            FrameLayout.LayoutParams lp = PPTGroupView.childLayoutParams(shape, this);
            View view = OpticalViewFactory.INSTANCE.getView(shape, lp, views, this);
            if (view == null) {
                view = ElectricalViewFactory.getView(shape, lp, views, this);
            }
            if (view == null) {
                view = PhPowerViewFactory.INSTANCE.createPhElementView(shape, getContext(), lp, views, this);
            }
            if (view == null && !TextUtils.isEmpty(shape.video)) {
                view = createVideoView(shape, lp);
            }
            if (view == null) {
                PPTGroupView holder = new PPTGroupView(getContext());
                holder.bindShape(shape, this);
                view = holder.createChildView(shape);
            }
            addView(view);
            views.add(view);
        }
        new PhPowerController(getContext(), this).preHandleElement(views);
        evnChange = false;
        if (slide.blocksGroups != null) {
            for (Presentation.Slide.BlocksGroup group : slide.blocksGroups) {
                BasePPTThread thread = new BasePPTThread(group, this, views);
                blockThreads.add(thread);
                thread.start();
            }
        }
    }

    /** A video shape: prepared at once, playing at once when its extension style says AutoPlay. */
    private PPTVideoView createVideoView(Presentation.Slide.Shape shape, FrameLayout.LayoutParams lp) {
        PPTVideoView videoView = new PPTVideoView(getContext());
        videoView.setLayoutParams(lp);
        videoView.setTag(new WaitBlockEntity(shape));
        videoView.setVideoUrl(shape.video);
        videoView.setExtensionStyle(shape.extensionStyle != null ? shape.extensionStyle
                : new Presentation.Slide.Shape.ExtensionStyleBean(), this);
        videoView.autoPlay();
        return videoView;
    }

    /** Stops the running block groups: the slide's environment changes. */
    public void stopBlocks() {
        evnChange = true;
        for (BasePPTThread thread : blockThreads) {
            thread.cancel();
        }
        blockThreads.clear();
        waitBlockList.clear();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopBlocks();
        super.onDetachedFromWindow();
    }

    /** True once the slide shown has changed or left the screen, so its blocks stop. */
    public boolean isEvnChange() {
        return evnChange;
    }

    public void addConditionBlockToWaitList(WaitBlockEntity waitBlockEntity) {
        if (waitBlockEntity != null) {
            waitBlockList.add(waitBlockEntity);
        }
    }

    public void removeConditionBlockFromWaitList(WaitBlockEntity waitBlockEntity) {
        waitBlockList.remove(waitBlockEntity);
    }

    public List<WaitBlockEntity> getWaitBlockList() {
        return new ArrayList<>(waitBlockList);
    }

    /** A slide video played from last to current ms: the conditions on a time it passed come true. */
    public void onVideoProgressCheck(Object tag, long last, long current) {
        for (WaitBlockEntity wait : waitBlockList) {
            if (watches(wait, tag, ConditionBlock.VIDEO_TIME) && last < wait.blockCheck.time && wait.blockCheck.time <= current) {
                trigger(wait.blockCheck);
            }
        }
    }

    /** A slide video ended: the conditions on its end come true. */
    public void onVideoEndCheck(Object tag) {
        for (WaitBlockEntity wait : waitBlockList) {
            if (watches(wait, tag, ConditionBlock.VIDEO_END)) {
                trigger(wait.blockCheck);
            }
        }
    }

    private static boolean watches(WaitBlockEntity wait, Object tag, String type) {
        return wait.blockCheck != null && type.equals(wait.blockCheck.type) && wait.shape != null
                && tag instanceof WaitBlockEntity && ((WaitBlockEntity) tag).shape == wait.shape;
    }

    private static void trigger(ConditionBlock condition) {
        if (!condition.isChecked) {
            condition.isChecked = true;
            if (condition.conditionTriggerListener != null) {
                condition.conditionTriggerListener.onConditionTrigger();
            }
        }
    }

    /** The folder the courseware's resources were unpacked to. */
    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    /**
     * The local copy of a media file (type 8: video) in the courseware's resource folder, by the
     * URL's file name; empty when there is none.
     */
    public String getLocalMediaPath(String url, int type) {
        if (TextUtils.isEmpty(resourcePath) || TextUtils.isEmpty(url)) {
            return "";
        }
        String name = Uri.parse(url).getLastPathSegment();
        File file = name == null ? null : new File(resourcePath, name);
        return file != null && file.isFile() ? file.getPath() : "";
    }

    /** The document the slides come from; its variables are global. */
    public void setPresentation(Presentation presentation) {
        this.presentation = presentation;
    }

    /** A variable of the slide shown, else of the whole document; null when none has the id. */
    public Presentation.Variable findVariableInSlideOrGlobal(String id) {
        if (currentSlide != null) {
            Presentation.Variable variable = findVariable(currentSlide.variables, id);
            if (variable != null) {
                return variable;
            }
        }
        return presentation == null ? null : findVariable(presentation.variables, id);
    }

    private static Presentation.Variable findVariable(List<Presentation.Variable> variables, String id) {
        if (variables == null || id == null) {
            return null;
        }
        for (Presentation.Variable variable : variables) {
            if (id.equals(variable.id)) {
                return variable;
            }
        }
        return null;
    }

    /** The views on the slide, in drawing order. */
    public List<View> getSlideViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            views.add(getChildAt(i));
        }
        return views;
    }

    /**
     * Pinch zoom of the slide, fed with the touches a slide view does not use itself. The zoom
     * follows the change of the distance between the first two pointers, within
     * [{@link #MIN_SCALE}, {@link #MAX_SCALE}].
     */
    public void checkToScale(View touchView, MotionEvent event) {
        if (event.getPointerCount() < 2) {
            startPointerDistance = 0;
            return;
        }
        float distance = pointerDistance(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                startPointerDistance = distance;
                startScale = getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startPointerDistance <= 0) {
                    startPointerDistance = distance;
                    startScale = getScaleX();
                } else if (distance > 0) {
                    float scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, startScale * distance / startPointerDistance));
                    setScaleX(scale);
                    setScaleY(scale);
                }
                break;
            default:
                startPointerDistance = 0;
                break;
        }
    }

    /** Gives a slide view the look of one of its shape's states (its picture, and its frame if the state has one). */
    public void fillTargetViewState(View view, Presentation.Slide.Shape.ShapeState state) {
        if (state == null) {
            return;
        }
        if (view instanceof PPTImageView) {
            ((PPTImageView) view).setPicture(state.picture);
        }
        if (state.shapeStyle != null && view.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            lp.leftMargin = (int) (state.shapeStyle.X * scaleRatio);
            lp.topMargin = (int) (state.shapeStyle.Y * scaleRatio);
            lp.width = (int) (state.shapeStyle.Width * scaleRatio);
            lp.height = (int) (state.shapeStyle.Height * scaleRatio);
            view.setLayoutParams(lp);
        }
    }

    /**
     * After a part was dragged inside its group, its drag offset becomes its place in the group,
     * so the group lays it out where it was dropped.
     */
    public void resetShapeGroupAfterDragShape(ViewGroup group, View shapeView) {
        if (group == null || !(shapeView.getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) shapeView.getLayoutParams();
        lp.leftMargin += (int) shapeView.getTranslationX();
        lp.topMargin += (int) shapeView.getTranslationY();
        shapeView.setTranslationX(0);
        shapeView.setTranslationY(0);
        shapeView.setLayoutParams(lp);
        group.requestLayout();
    }

    private static float pointerDistance(MotionEvent event) {
        float dx = event.getRawX(0) - event.getRawX(1);
        float dy = event.getRawY(0) - event.getRawY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
