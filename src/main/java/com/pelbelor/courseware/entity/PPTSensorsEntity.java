package com.pelbelor.courseware.entity;

/**
 * An analytics event from a courseware page, routed by EventReporter.reportCoursewareEvent on
 * its eventName. isStart/isEnd start or end the event's timer.
 */
public class PPTSensorsEntity {
    public String eventName;
    public long courseware_id;
    public int current_page;
    public String progress_rate;
    public String cell_id;
    public String cell_name;
    public String content_module;
    public int subject_id;
    public String btn_name;
    public String book_id;
    public boolean isStart;
    public boolean isEnd;
}
