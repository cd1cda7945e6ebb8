package com.pelbelor.xxxx.aphone.math.entity;

import java.io.Serializable;
import java.util.List;

/** A calculation-practice catalogue group and its catalogues (DetailsBean), one practice each. */
public class MouthCalculateItemEntity implements Serializable {
    public String title;
    public List<DetailsBean> details;

    public static class DetailsBean implements Serializable {
        public int catalog_id;
        public String catalog_name;
        /** 1 mental, 2 vertical (written) calculation. */
        public int rule_type;
        public boolean isCanGetPinecone;
        public boolean isMathSync;
    }
}
