/*
 * Turns the touch events of one view into a drag. onTouchEvent remembers the last raw finger
 * position and adds each move's delta to the view's translation. On release it asks
 * ChemistryHelper.findCollision about the targets registered with addRecord, and reports the
 * result through the Steps callbacks. Animators registered with collect gate every event while any
 * of them runs.
 */
package com.pelbelor.courseware.chemistry.views;

import android.animation.Animator;
import android.view.MotionEvent;
import android.view.View;

import com.pelbelor.courseware.chemistry.ChemistryHelper;
import com.pelbelor.courseware.entity.CollisionRecordEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The drag of one apparatus: a press starts it, moves translate the view, and on release the
 * first drop target it overlaps gets the drop, or it left its targets.
 */
class ChemistryDrag {
    interface Steps {
        void doActionDown();

        void onMove(float x, float y);

        void onDrop(CollisionRecordEntity entity);

        void onLeave(CollisionRecordEntity entity);
    }

    /**
     * Drop targets in the order they were added. On release with no hit, index 0 is the one
     * reported to onLeave.
     */
    final List<CollisionRecordEntity> records = new ArrayList<>();
    private final List<Animator> animators = new ArrayList<>();
    private float lastX;
    private float lastY;

    /** True while one of its animations runs; a drag then waits. */
    boolean isAnimating() {
        for (Animator animator : animators) {
            if (animator.isRunning()) return true;
        }
        return false;
    }

    void addRecord(View target) {
        records.add(new CollisionRecordEntity(target));
    }

    void collect(Animator animator) {
        animators.add(animator);
    }

    boolean onTouchEvent(View view, MotionEvent event, Steps steps) {
        // Refusing ACTION_DOWN this way means, by Android's touch rules, the view gets no later
        // events of that gesture. Refusing mid-gesture drops those moves, and lastX/lastY go
        // stale.
        if (isAnimating()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                steps.doActionDown();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are screen-based, so the delta is not skewed by the view's own
                // translation. For example, a move from rawX 100 to 130 adds 30 to translationX.
                view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                // getX/getY already include the new translation, so listeners get the view's
                // current position in its parent.
                steps.onMove(view.getX(), view.getY());
                return true;
            case MotionEvent.ACTION_UP:
                CollisionRecordEntity hit = ChemistryHelper.findCollision(view, records);
                if (hit != null) {
                    steps.onDrop(hit);
                } else if (!records.isEmpty()) {
                    steps.onLeave(records.get(0));
                }
                return true;
            default:
                return true;
        }
    }
}
