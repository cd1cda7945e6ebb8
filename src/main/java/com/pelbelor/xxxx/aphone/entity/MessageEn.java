package com.pelbelor.xxxx.aphone.entity;

import java.io.Serializable;

/**
 * A message row: its title, the tip shown above it and its content. In the local inbox (MessageDao)
 * a row also keeps its id, the user it belongs to, its type (5 and 6 have their own lists), when
 * it was added and whether it was read (1) or not (0).
 */
public class MessageEn {
    public String title;
    public String tip_title;
    public String content;
    public int id;
    public long user_id;
    public int type;
    public long add_time;
    public int is_read;

    /** The server's read state of the user's messages (request 171), kept as it came. */
    public static class MsgReadInfo implements Serializable {
    }
}
