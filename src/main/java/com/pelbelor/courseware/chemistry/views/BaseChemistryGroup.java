package com.pelbelor.courseware.chemistry.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelbelor.courseware.CoursewareSlideView;
import com.pelbelor.courseware.PPTGroupView;
import com.pelbelor.courseware.entity.CollisionRecordEntity;
import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.courseware.entity.WaitBlockEntity;

import java.util.List;

/**
 * A chemistry apparatus made of parts (bottle and its squeezed look, tube...). It is dragged as
 * a whole; its state code picks which part looks are shown.
 */
public class BaseChemistryGroup extends PPTGroupView {
    protected CoursewareSlideView holdSlideView;
    protected List<CollisionRecordEntity> holdRecordEntities;
    private String state = "0";
    private final ChemistryDrag drag = new ChemistryDrag();
    private final ChemistryDrag.Steps steps = new ChemistryDrag.Steps() {
        @Override
        public void doActionDown() {
            BaseChemistryGroup.this.doActionDown();
        }

        @Override
        public void onMove(float x, float y) {
        }

        @Override
        public void onDrop(CollisionRecordEntity entity) {
            doCollisionAndUp(entity);
        }

        @Override
        public void onLeave(CollisionRecordEntity entity) {
        }
    };

    public BaseChemistryGroup(Context context) {
        super(context);
    }

    public BaseChemistryGroup(Context context, AttributeSet attrs) {
        super(context);
    }

    public BaseChemistryGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context);
    }

    public BaseChemistryGroup(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context);
    }

    @Override
    public void setShapeStyleAndShowChildShapes(Presentation.Slide.Shape shape, CoursewareSlideView courSlideView, List<View> slideViews, int groupWidth, int groupHeight) {
        holdSlideView = courSlideView;
        super.setShapeStyleAndShowChildShapes(shape, courSlideView, slideViews, groupWidth, groupHeight);
    }

    public String getState() {
        return state;
    }

    public void switchHoldState(String state) {
        switchHoldState(state, null);
    }

    /**
     * Takes the state code; parts whose func names a look are shown only when it is the given
     * look (none given: all stay as they are).
     */
    public void switchHoldState(String state, String look) {
        this.state = state;
        if (look == null) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (tag instanceof WaitBlockEntity && ((WaitBlockEntity) tag).shape != null && ((WaitBlockEntity) tag).shape.func != null) {
                child.setVisibility(look.equals(((WaitBlockEntity) tag).shape.func) ? VISIBLE : INVISIBLE);
            }
        }
    }

    public void doActionDown() {
    }

    /** A drop on a target; true when the apparatus handled it. */
    public boolean doCollisionAndUp(CollisionRecordEntity entity) {
        return false;
    }

    /** The part that is the apparatus's body. */
    public View getBodyView() {
        return getChildAt(0);
    }

    public void initData() {
        holdRecordEntities = drag.records;
    }

    public void addOneRecordEntity(View view) {
        initData();
        drag.addRecord(view);
    }

    public void collectAnimator(Animator animator) {
        drag.collect(animator);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return drag.onTouchEvent(this, event, steps);
    }
}
