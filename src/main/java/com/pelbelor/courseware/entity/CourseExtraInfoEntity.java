package com.pelbelor.courseware.entity;

import java.io.Serializable;

/**
 * What a courseware's opener knows besides its files.
 */
public class CourseExtraInfoEntity implements Serializable {
    public int courseware_id;
}
