package com.pelbelor.courseware.entity;

/** A note saved on a slide: the drawn picture (Base64 PNG) and the typed text. */
public class PPTFeedbackEntity {
    public String feedback_base64_img;
    public String feedback_content;
}
