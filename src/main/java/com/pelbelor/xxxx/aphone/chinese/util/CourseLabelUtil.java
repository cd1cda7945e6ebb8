package com.pelbelor.xxxx.aphone.chinese.util;

import android.text.TextUtils;

import com.pelbelor.xxxx.aphone.util.constant.Constants;

/**
 * The course line of a study note: its subject, then where it was taken, the course and module
 * of a courseware note (add_source_type 1) or the textbook catalogue of a book note.
 */
public class CourseLabelUtil {
    public static final int SOURCE_COURSEWARE = 1;

    public static CharSequence getCourseLabel(int subjectId, String courseName, String moduleName, int addSourceType,
                                              String catalogNames) {
        StringBuilder label = new StringBuilder(Constants.getCategoryName(subjectId));
        if (addSourceType == SOURCE_COURSEWARE) {
            append(label, courseName);
            append(label, moduleName);
        } else {
            append(label, catalogNames);
        }
        return label.toString();
    }

    private static void append(StringBuilder label, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (label.length() > 0) {
                label.append(" | ");
            }
            label.append(part);
        }
    }
}
