package com.pelbelor.xxxx.aphone.english.entity.ai;

import java.io.Serializable;

/**
 * A checked homework to share: the picture, the app's QR code, the number of questions and the
 * share of right answers in percent.
 */
public class AiShareEntity implements Serializable {
    public String img_url;
    public String qr_code_url;
    public int question_num;
    public int correct_rate;
}
