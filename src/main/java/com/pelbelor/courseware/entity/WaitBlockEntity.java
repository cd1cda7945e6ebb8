package com.pelbelor.courseware.entity;

/** Tag of a slide child view: the shape it shows and the condition block waiting on it. */
public class WaitBlockEntity {
    public Presentation.Slide.Shape shape;
    public ConditionBlock blockCheck;

    public WaitBlockEntity() {
    }

    public WaitBlockEntity(Presentation.Slide.Shape shape) {
        this.shape = shape;
    }
}
