package com.pelbelor.xxxx.aphone.entity;

import com.pelbelor.xxxx.aphone.common.entity.words.ReqCollection;

import java.io.Serializable;

/**
 * A task video to play by its id and template, with its favourite request.
 */
public class ReqVideoPlay implements Serializable {
    public int task_video_id;
    public int template;
    public ReqCollection reqCollection;
}
