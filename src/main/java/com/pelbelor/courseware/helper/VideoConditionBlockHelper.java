package com.pelbelor.courseware.helper;

import android.text.TextUtils;

import com.pelbelor.courseware.PPTVideoView;
import com.pelbelor.courseware.entity.ConditionBlock;
import com.pelbelor.courseware.entity.Presentation;
import com.pelbelor.courseware.entity.WaitBlockEntity;
import com.pelbelor.courseware.util.PPTAudioPlayer;

/**
 * "When the video ends" ({@link ConditionBlock#VIDEO_END}) and "when the video reaches h:m:s"
 * ({@link ConditionBlock#VIDEO_TIME}): components ShapeChoose (the video), then for the time three
 * inputs, hours, minutes and seconds. The slide checks them from the video's end and progress.
 */
public class VideoConditionBlockHelper extends BaseConditionBlockHelper {

    private PPTVideoView videoView;

    @Override
    public void execute() {
        super.execute();
        String targetId = null, targetName = null;
        long[] units = {60 * 60 * 1000, 60 * 1000, 1000};
        int unit = 0;
        long time = 0;
        for (Presentation.Slide.BlocksGroup.BlockBean.ComponentsBean bean : componentsBeans) {
            if (TextUtils.isEmpty(bean.Type)) {
                continue;
            }
            if (bean.Type.equalsIgnoreCase("ShapeChoose")) {
                targetId = bean.TargetId;
                targetName = bean.TargetName;
            } else if (bean.Type.contains("nput") && unit < units.length) {
                time += (long) (Double.parseDouble(bean.Value) * units[unit++]);
            }
        }
        Object view = getTargetView(targetId, targetName);
        videoView = view instanceof PPTVideoView ? (PPTVideoView) view : null;
        ConditionBlock condition = new ConditionBlock();
        condition.type = blockBean.Type;
        condition.time = time;
        waitBlock = new WaitBlockEntity(videoView != null && videoView.getTag() instanceof WaitBlockEntity
                ? ((WaitBlockEntity) videoView.getTag()).shape : null);
        waitBlock.blockCheck = condition;
    }

    @Override
    public <T> boolean isTrigger(T event, boolean checkNow) {
        if (waitBlock.blockCheck.isChecked) {
            return true;
        }
        // A video that has already ended meets "when it ends"; a time is met only by playing through it.
        return checkNow && videoView != null && ConditionBlock.VIDEO_END.equals(waitBlock.blockCheck.type)
                && videoView.mMediaState == PPTAudioPlayer.MediaState.MEDIA_FINISHED;
    }
}
