package com.pelbelor.xxxx.aphone.common.entity;

import java.io.Serializable;

/**
 * The answer of a question: the positions of the right options.
 */
public class AnswerEntity implements Serializable {
    public String answer;
}
