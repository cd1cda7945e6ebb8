package com.pelbelor.xxxx.aphone.statistics;

import java.util.List;

/**
 * One page shown in a session: start and end in epoch seconds and the page type (-1 for events
 * that came with no page). study_data is filled only for the upload and is not a column.
 */
public class StatisticsPageEn {
    public int page_id;
    public int session_id;
    public int s_t;
    public int e_t;
    public int p_t;
    public List<StatisticsEventEn> study_data;
}
