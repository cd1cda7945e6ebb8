package com.pelbelor.xxxx.aphone.chinese.entity;

/**
 * A courseware's description: its id and the URLs of its slide data and its resource file.
 */
public class CourseWareTemp {
    public int courseware_id;
    public String courseware_data_url;
    public String courseware_resource_url;
}
