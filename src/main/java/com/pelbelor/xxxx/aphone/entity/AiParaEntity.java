package com.pelbelor.xxxx.aphone.entity;

import java.io.Serializable;

/**
 * What the AI camera is opened for: the subject and the function (AiFuncEnum id).
 */
public class AiParaEntity implements Serializable {
    public int subjectId;
    public int funcId;
}
