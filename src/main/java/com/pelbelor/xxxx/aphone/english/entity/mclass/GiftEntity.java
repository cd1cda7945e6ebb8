package com.pelbelor.xxxx.aphone.english.entity.mclass;

/**
 * A gift of the class shop as the gift catalogue lists it (kept in the local database): its price
 * in gold (hundredths of a coin), its picture and, when it has one, its downloaded animation.
 */
public class GiftEntity {
    public int id;
    public String name;
    public int gold;
    public String image_url;
    public long dynamic_image_id;
}
