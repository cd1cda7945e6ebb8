package com.pelbelor.xxxx.aphone.english.entity.dubbing;

/**
 * An uploaded file: its id and the address it can be fetched from.
 */
public class UploadRespEntity {
    public long id;
    public String file_url;
}
