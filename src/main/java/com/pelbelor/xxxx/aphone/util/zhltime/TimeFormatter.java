package com.pelbelor.xxxx.aphone.util.zhltime;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the app's lists, in the phone's time zone.
 */
public class TimeFormatter {

    /**
     * The time of a note (seconds since 1970): "HH:mm" today, "MM-dd HH:mm" earlier this year,
     * "yyyy-MM-dd" before; an unset time (0) gives "".
     */
    public static String getNoteTime(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(seconds * 1000L);
        Calendar now = Calendar.getInstance();
        String pattern;
        if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (then.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000L));
    }
}
