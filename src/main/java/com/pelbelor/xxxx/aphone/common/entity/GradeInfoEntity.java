/*
 * A grade's name and whether it is currently selected.
 */
package com.pelbelor.xxxx.aphone.common.entity;

public class GradeInfoEntity {
    public String grade_name;
    public boolean isSelect;
}
