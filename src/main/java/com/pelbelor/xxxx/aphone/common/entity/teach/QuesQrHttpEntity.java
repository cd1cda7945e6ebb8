package com.pelbelor.xxxx.aphone.common.entity.teach;

import java.io.Serializable;

/**
 * What a question's QR code names: the book, its model and the place of the question in it.
 */
public class QuesQrHttpEntity implements Serializable {
    public int book_id;
    public int model_id;
    public int fid;
    public int type;
    public int source_id;
    public int page_id;
    public int catalog_id;
    public int part_id;
    public int sid;
    public String qid;
}
