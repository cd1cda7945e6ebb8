/*
 * Holds one learning model as parsed from its reply, in public fields named after the reply's
 * keys, with a nested bean for each kind of resource. The class neither fills nor checks its
 * lists, so any of them may be null. The getters return the stored objects themselves, not copies.
 */
package com.pelbelor.xxxx.aphone.qiaokao.entity;

import java.util.List;

/**
 * A learning model (its id, name and kind) as the model-info request returns it, with the
 * resources of its kind: courseware, audio, articles, videos or questions.
 */
public class ModelInfoEntity {
    public int model_id;
    public String model_name;
    public int type;
    public List<CoursewareListBean> courseware_list;
    public List<ModelAudio> model_audio_list;
    public List<ModelArticle> article_list;
    public List<VedioInfoBean> video_list;
    public List<QuestionInfo> question_list;

    /**
     * Callers share this list, so changes made through it change the entity.
     */
    public List<CoursewareListBean> getCourseware_list() {
        return courseware_list;
    }

    public static class CoursewareListBean {
        public int courseware_id;
        public String courseware_url;

        public String getCourseware_url() {
            return courseware_url;
        }
    }

    public static class ModelAudio {
        public int model_audio_id;
        public String audio_name;
        public String audio_url;
        public int audio_time;
        public String cover_img_url;
    }

    public static class ModelArticle {
        public int article_id;
        public String title;
    }

    /** A video of the model: type 1 a plain video, type 2 a question's explanation video. */
    public static class VedioInfoBean {
        public int id;
        public int type;
        public int if_collection;
        public int collection_id;
        /**
         * video and question_video sit side by side, and the bean does not tie either one to type,
         * so readers must check type before using one.
         */
        public VedioDetialBean video;
        public QuestionVideoBean question_video;
        /**
         * Target ids are strings here, unlike the int ids elsewhere in this class.
         */
        public List<TargetResourceListBean> target_resource_list;

        public int getType() {
            return type;
        }

        public List<TargetResourceListBean> getTarget_resource_list() {
            return target_resource_list;
        }

        public static class VedioDetialBean {
            public String video_name;
            public String video_url;
            public int show_type;

            public String getVideo_name() {
                return video_name;
            }

            public String getVideo_url() {
                return video_url;
            }

            public int getShow_type() {
                return show_type;
            }
        }

        /**
         * task_video_id and template match the fields of BookVideoEntity.VideoInfo, so a question
         * video can be copied there to be played.
         */
        public static class QuestionVideoBean {
            public String video_name;
            public String ques_guid;
            public int task_video_id;
            public int template;

            public String getVideo_name() {
                return video_name;
            }

            public String getQues_guid() {
                return ques_guid;
            }

            public int getTask_video_id() {
                return task_video_id;
            }

            public int getTemplate() {
                return template;
            }
        }

        public static class TargetResourceListBean {
            public String target_resource_id;

            public String getTarget_resource_id() {
                return target_resource_id;
            }
        }
    }
}
