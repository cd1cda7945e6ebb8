/*
 * Restarts a chosen video from a start offset. execute scans the components: a ShapeChoose
 * component supplies the target video's id and name, and the first three components whose Type
 * contains "nput" are read in order as hours, minutes and seconds, each converted to milliseconds.
 * The summed offset is applied in a runnable posted to the slide view. That runnable looks up the
 * target view, casts it to PPTVideoView and calls restart. Any exception, such as a failed lookup
 * or cast, is only printed.
 */
package com.pelbelor.courseware.helper;

import android.text.TextUtils;

import com.pelbelor.courseware.PPTVideoView;
import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.courseware.filtervideo.PPTVideoStateChangeInterface;

import java.util.List;

/**
 * 从某一个点播放视频到结束
 */

public class VideoBlockPlayFromTimeToEndHelper extends BaseBlockHelper {
	/**
	 * These flags fill the three offset slots in component order, so the first input component is
	 * always taken as hours. The flags stay set once a slot has been filled.
	 */
	private boolean isSetStartHour, isSetStartMinute, isSetStartSecond;
	private long startHour, startMinute, startSecond;

	private String targetVideoId = null, targetVideoName = null;
	private PPTVideoView videoView;
	private PPTVideoStateChangeInterface changeInterface;
	private boolean isCancel = false;

	@Override
	public void execute() {
		super.execute();

		if (componentsBeans != null && !componentsBeans.isEmpty()) {


			for (int i = 0; i < componentsBeans.size(); i++) {
				Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean componentsBean = componentsBeans.get(i);
				if (!TextUtils.isEmpty(componentsBean.Type)) {
					if (componentsBean.Type.equalsIgnoreCase("ShapeChoose")) {
						targetVideoId = componentsBean.TargetId;
						targetVideoName = componentsBean.TargetName;
					} else if (componentsBean.Type.contains("nput")) {
						// Fractional values are allowed and truncated by the cast. For example,
						// inputs 1, 2 and 3.5 give 3,600,000 + 120,000 + 3,500 = 3,723,500 ms.
						double value = 0;
						if (!isSetStartHour) {
							value = Double.parseDouble(componentsBean.Value) * 60 * 60 * 1000;
							startHour = (long) value;
							isSetStartHour = true;
						} else if (!isSetStartMinute) {
							value = Double.parseDouble(componentsBean.Value) * 60 * 1000;
							startMinute = (long) value;
							isSetStartMinute = true;
						} else if (!isSetStartSecond) {
							value = Double.parseDouble(componentsBean.Value) * 1000;
							startSecond = (long) value;
							isSetStartSecond = true;
						}
					}
				}
			}

			// The offsets and target are read when the runnable runs on the view's thread, not at
			// the time it is posted.
			slideView.post(new Runnable() {
				@Override
				public void run() {
					long time = startHour + startMinute + startSecond;
					try {
						((PPTVideoView) getTargetView(targetVideoId, targetVideoName)).restart(time);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		}
	}


}
