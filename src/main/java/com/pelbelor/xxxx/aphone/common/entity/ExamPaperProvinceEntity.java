package com.pelbelor.xxxx.aphone.common.entity;

/**
 * A province that has exam papers.
 */
public class ExamPaperProvinceEntity {
    public String province_code;
    public String province_name;
    public boolean isSelect;
}
