package com.pelbelor.xxxx.aphone.summer.utils;

/**
 * Reporting state of the point-read (textbook reading) pages.
 */
public class PointReadReportHelper {
    /** Set once the point-read page entry has been reported (EventReporter.reportPointReadPageEnter). */
    public static boolean bIsReportPointEnterReadPage;
}
