/*
 * A slide picture of a chemistry apparatus that the pupil drags onto other parts. Each touch goes
 * to a ChemistryDrag, which calls back through the steps object. The steps hand press, move, drop
 * and leave to hooks that do nothing here and that subclasses override. Drop targets are added as
 * records with addOneRecordEntity, and setHoldShape fills the hold fields and the default state.
 */
package com.pelbelor.courseware.chemistry.views;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Region;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.pelbelor.courseware.CoursewareSlideView;
import com.pelbelor.courseware.PPTImageView;
import com.pelbelor.courseware.entity.CollisionRecordEntity;
import com.pelbelor.courseware.entity.Presentation;

import java.util.List;
import java.util.Map;

/**
 * A chemistry apparatus picture the pupil drags and drops on other apparatus; its looks are the
 * states of its shape.
 */
public class BaseChemistryView extends PPTImageView {
    protected CoursewareSlideView holdSlideView;
    protected Presentation.Slide.Shape holdShape;
    protected Presentation.Slide.Shape.ShapeState defaultState;
    protected Map<String, Integer> holdPoolMap;
    protected SoundPool holdSoundPool;
    /**
     * The drag's records list as read by initData; null until initData or addOneRecordEntity runs.
     */
    protected List<CollisionRecordEntity> holdRecordEntities;
    /**
     * State code of the look shown, starting at "0"; switchState only stores it.
     */
    private String state = "0";
    private final ChemistryDrag drag = new ChemistryDrag();
    private final ChemistryDrag.Steps steps = new ChemistryDrag.Steps() {
        @Override
        public void doActionDown() {
            BaseChemistryView.this.doActionDown();
        }

        @Override
        public void onMove(float x, float y) {
            // The drag gives no region here, so the move hook always gets null for it.
            doActonMove(null, x, y);
        }

        @Override
        public void onDrop(CollisionRecordEntity entity) {
            doCollisionAndUp(entity);
        }

        @Override
        public void onLeave(CollisionRecordEntity entity) {
            doLeaveAndUp(entity);
        }
    };

    /**
     * The attribute and style arguments of the other constructors are not passed on; every
     * constructor builds the view from the context alone.
     */
    public BaseChemistryView(Context context) {
        super(context);
    }

    public BaseChemistryView(Context context, AttributeSet attrs) {
        super(context);
    }

    public BaseChemistryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context);
    }

    public BaseChemistryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context);
    }

    /** Puts the apparatus on its slide: its shape, and its own look as the default state. */
    public void setHoldShape(CoursewareSlideView slideView, Presentation.Slide.Shape shape) {
        holdSlideView = slideView;
        holdShape = shape;
        // A new state with only the shape's own picture and no shapeStyle, so fillTargetViewState
        // given it restores the picture but leaves the frame as it is.
        defaultState = new Presentation.Slide.Shape.ShapeState();
        defaultState.picture = shape.picture;
        setPicture(shape.picture);
    }

    public String getState() {
        return state;
    }

    /** Shows the look of a state code; subclasses map codes to the shape's states. */
    public void switchState(String switchState) {
        state = switchState;
    }

    public void doActionDown() {
    }

    public void doActonMove(Region region, float x, float y) {
    }

    public void doCollisionAndUp(CollisionRecordEntity recordEntity) {
    }

    public void doLeaveAndUp(CollisionRecordEntity recordEntity) {
    }

    public void initData() {
        holdRecordEntities = drag.records;
    }

    public void addOneRecordEntity(View view) {
        // Reads the list first, so holdRecordEntities is set before the record is added.
        initData();
        drag.addRecord(view);
    }

    public void collectAnimator(Animator animator) {
        drag.collect(animator);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The drag's answer decides whether this view consumes the touch.
        return drag.onTouchEvent(this, event, steps);
    }
}
