/*
 * Runs a repeat-while control block: it finds the first component of type Condition, evaluates it
 * through that condition's helper, and, if the condition does not already hold, executes every
 * child block in order, over and over, on the calling thread. The loop stops when the condition
 * block reports checked, when the helper is cancelled, or when the slide view reports an
 * environment change. A listener installed through slideView.post sets the cancel flag and cancels
 * the running child helper when the condition fires. The volatile blockHelper field is shared
 * between the loop and that listener or cancel(), so whichever child is currently running can be
 * stopped.
 */
package com.pelbelor.courseware.helper;

import android.text.TextUtils;

import com.pelbelor.courseware.CoursewareSlideView;
import com.pelbelor.courseware.IConditionTriggerListener;
import com.pelbelor.courseware.entity.ConditionBlock;
import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.courseware.entity.WaitBlockEntity;

import java.util.List;

/**
 * 当...时执行
 */

public class ControlBlockTypeRepeatWhenHelper extends BaseBlockHelper {

	/**
	 * Set to the negation of the first trigger check, so it is false when the condition already
	 * held and no wait entry was added.
	 */
	private boolean isAddConditionBlock = true;

	/**
	 * The condition helper's wait block, added to the slide view's wait list while looping and
	 * removed on exit or cancel.
	 */
	private WaitBlockEntity tempWaitBlockEntity;

	/**
	 * Written by the looping thread for each child and read from cancel() and the posted listener,
	 * hence volatile.
	 */
	private volatile BaseBlockHelper blockHelper;

	@Override
	public void cancel() {
		super.cancel();
		slideView.removeConditionBlockFromWaitList(tempWaitBlockEntity);
		isCancel = true;
		// The field is copied once so the null check and the cancel call act on the same helper
		// even if the loop reassigns it in between.
		BaseBlockHelper runningHelper = blockHelper;
		if (runningHelper != null) {
			runningHelper.cancel();
		}
	}

	@Override
	public void execute() {
		super.execute();

		if (componentsBeans != null && !componentsBeans.isEmpty()) {
			Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean conditionComponentsBean = null;
			for (int i = 0; i < componentsBeans.size(); i++) {
				Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean = componentsBeans.get(i);
				// The break means only the first Condition component with a non-null Condition is
				// used.
				if (componentsBean != null && !TextUtils.isEmpty(componentsBean.Type)) {
					if (componentsBean.Type.equalsIgnoreCase("Condition") && componentsBean.Condition != null) {
						conditionComponentsBean = componentsBean;
						break;
					}
				}
			}

			if (conditionComponentsBean != null && conditionComponentsBean.Type.equalsIgnoreCase("Condition")) {
				final Presentation.Slide.BlocksGroup.BlockBean conditionBlockBean = conditionComponentsBean.Condition;

				BaseConditionBlockHelper helper = conditionBlockBean.lookForConditionHelper();
				if (helper != null) {
					helper.setData(conditionBlockBean, slideViews, slideView, globalWaitBlockEntity, basePPTThread);
					//执行condition
					helper.execute();
					tempWaitBlockEntity = helper.getWaitBlock();

					final List<Presentation.Slide.BlocksGroup.BlockBean> childrenBlockList = blockBean.ChidrenBlocks;
					if (slideView != null && childrenBlockList != null && !childrenBlockList.isEmpty()) {

						// If the condition already holds on this first check, no child block is
						// run at all.
						boolean isTrigger = helper.isTrigger(null, true);
						isAddConditionBlock = !isTrigger;
						if (!isTrigger) {
							slideView.addConditionBlockToWaitList(tempWaitBlockEntity);
							final ConditionBlock conditionBlock = (ConditionBlock) tempWaitBlockEntity.blockCheck;
							// The listener is attached later on the view's thread, so a trigger
							// before that point is not seen by it; the loop still ends through
							// isChecked.
							slideView.post(new Runnable() {
								@Override
								public void run() {
									conditionBlock.conditionTriggerListener = new IConditionTriggerListener() {
										@Override
										public void onConditionTrigger() {
											slideView.post(new Runnable() {
												@Override
												public void run() {
													slideView.removeConditionBlockFromWaitList(tempWaitBlockEntity);
													isCancel = true;
													BaseBlockHelper runningHelper = blockHelper;
													if (runningHelper != null) {
														runningHelper.cancel();
													}
												}
											});
										}
									};
								}
							});

							if (conditionBlock != null) {
								// Each pass runs all children in order; the flags are checked
								// between children too, so one pass can stop part way through.
								while (!conditionBlock.isChecked && !isCancel && !slideView.isEvnChange()) {
									for (int i = 0; i < childrenBlockList.size(); i++) {
										Presentation.Slide.BlocksGroup.BlockBean blockBean = childrenBlockList.get(i);
										blockHelper = blockBean.lookForHelper();
										if (blockHelper != null && slideView != null && !slideView.isEvnChange() && !isCancel) {
											blockHelper.setData(blockBean, slideViews, slideView, globalWaitBlockEntity, basePPTThread);
											blockHelper.execute();
										}
									}
								}

								// Runs after any of the three exit conditions, so the wait entry
								// is dropped even when the loop ends normally.
								slideView.removeConditionBlockFromWaitList(tempWaitBlockEntity);
							}

						}

					}
				}
			}

		}
	}
}
