package com.pelbelor.xxxx.aphone.english.entity.question;

import com.pelbelor.xxxx.aphone.data.PaperType;

/**
 * A stored question paper of one type, business and homework item type.
 */
public class PaperEntity {
    public int _id;
    public PaperType paper_type;
    public int business_id;
    public int homework_item_type;
    public int edition_id;
}
