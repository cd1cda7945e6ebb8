package com.pelbelor.courseware.entity;

import android.view.View;

/** A view a dragged apparatus may be dropped on. */
public class CollisionRecordEntity {
    public View targetView;

    public CollisionRecordEntity(View targetView) {
        this.targetView = targetView;
    }
}
