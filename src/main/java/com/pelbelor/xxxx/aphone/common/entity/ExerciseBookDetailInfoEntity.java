package com.pelbelor.xxxx.aphone.common.entity;

/**
 * Details of an exercise book; book_info is null when the server has no such book.
 */
public class ExerciseBookDetailInfoEntity {
    public BookBasicInfoEntity book_info;
}
