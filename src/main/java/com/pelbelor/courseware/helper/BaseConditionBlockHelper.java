package com.pelbelor.courseware.helper;

import com.pelbelor.courseware.entity.WaitBlockEntity;

/**
 * A condition block. execute() makes its wait entry: the shape it watches and the condition that
 * the slide marks checked (calling its listener) when it comes true; isTrigger tells whether it
 * holds.
 */
public abstract class BaseConditionBlockHelper extends BaseBlockHelper {

    protected WaitBlockEntity waitBlock;

    public WaitBlockEntity getWaitBlock() {
        return waitBlock;
    }

    /**
     * Whether the condition holds: already checked by the slide, or (with checkNow) true of the
     * slide as it is now. The event, when given, is what just happened on the slide.
     */
    public abstract <T> boolean isTrigger(T event, boolean checkNow);
}
