package com.pelbelor.xxxx.aphone.personal.entity;

/**
 * A book edition or volume chip. canUse is false when it has no resources.
 */
public class EditionEntity {
    public int id;
    public String name;
    public int edition_id;
    public int book_type;
    public boolean isSelect;
    public boolean canUse;
}
