package com.pelbelor.xxxx.aphone.english.entity.abctime;

/**
 * One line of a PK or practice chat: who said it (is_me 0 = the other side) and what was said.
 */
public class AbcListEntity {
    public int is_me;
    public String comment;
}
