package com.velvalix.frame.playservice.encode;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * NOT A DECODER. This stands where the decoder of the code's own encoded videos goes; the house rule
 * leaves that decoder unwritten, so this stream passes the bytes through unchanged (the key and the
 * algorithm are kept, not used). Plain, unencoded videos are served correctly; encoded ones come out
 * still encoded.
 */
public class DecodingInputStream extends FilterInputStream {
    private final String key;
    private final int alg;

    public DecodingInputStream(InputStream in, String key, int alg) {
        super(in);
        this.key = key;
        this.alg = alg;
    }

    public String getKey() {
        return key;
    }

    public int getAlg() {
        return alg;
    }
}
