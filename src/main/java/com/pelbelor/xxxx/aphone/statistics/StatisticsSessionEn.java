package com.pelbelor.xxxx.aphone.statistics;

import java.util.List;

/**
 * One use of the app (a session, kept in the statistics database): start and end in epoch seconds
 * and the user. page_data is filled only for the upload and is not a column.
 */
public class StatisticsSessionEn {
    public int session_id;
    public int s_t;
    public int e_t;
    public long u_id;
    public List<StatisticsPageEn> page_data;
}
