package events;

import com.pelbelor.xxxx.aphone.english.entity.course.CourseResourceEntity;

/**
 * A homework module is done; the resource carries its score.
 */
public class HomeworkFinishEvent {
    public final CourseResourceEntity resource;

    public HomeworkFinishEvent(CourseResourceEntity resource) {
        this.resource = resource;
    }
}
