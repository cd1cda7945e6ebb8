/*
 * An exam-paper version's name and whether it is selected.
 */
package com.pelbelor.xxxx.aphone.common.entity;

public class ExamPaperVersionEntity {
    public String name;
    public boolean isSelect;
}
