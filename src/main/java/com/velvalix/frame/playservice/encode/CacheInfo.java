package com.velvalix.frame.playservice.encode;

/**
 * What the video proxy learned from the first answer for a remote video: its length, its encode
 * type, its url and the offset of the video data after any header.
 */
public class CacheInfo {
    private final long length;
    private final int encodeType;
    private final String url;
    private final int offset;

    public CacheInfo(long length, int encodeType, String url, int offset) {
        this.length = length;
        this.encodeType = encodeType;
        this.url = url;
        this.offset = offset;
    }

    public long getLength() {
        return length;
    }

    public int getEncodeType() {
        return encodeType;
    }

    public String getUrl() {
        return url;
    }

    public int getOffset() {
        return offset;
    }
}
