package com.pelbelor.xxxx.aphone.qiaokao.entity;

import com.pelbelor.xxxx.aphone.common.entity.words.ReqCollection;

import java.io.Serializable;
import java.util.List;

/**
 * A book's video to play: type 1 a plain video (video_url), type 2 a question's explanation video
 * (video_info); collection is its favourite request.
 */
public class BookVideoEntity implements Serializable {
    public int type;
    public int resource_id;
    public int book_id;
    public String subject_id;
    public String video_url;
    public String video_title;
    public List<String> guid_list;
    public VideoInfo video_info;
    public ReqCollection collection;

    public static class VideoInfo implements Serializable {
        public int task_video_id;
        public int template;
    }
}
