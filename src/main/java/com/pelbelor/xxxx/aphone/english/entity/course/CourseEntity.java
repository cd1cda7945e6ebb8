package com.pelbelor.xxxx.aphone.english.entity.course;

import com.pelbelor.xxxx.aphone.english.entity.words.ReciteUnitEntity;

import java.io.Serializable;
import java.util.List;

/**
 * An English course (textbook) with its units.
 */
public class CourseEntity implements Serializable {
    public int book_id;
    public List<ReciteUnitEntity> catalogs;
}
