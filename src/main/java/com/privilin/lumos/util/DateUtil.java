/*
 * Reads the year or the day of the year of an epoch-millisecond time, in the device's default time
 * zone.
 */
package com.privilin.lumos.util;

import java.util.Calendar;

public class DateUtil {

    public static int getYear(long timestamp) {
        return field(timestamp, Calendar.YEAR);
    }

    public static int getDayOfYear(long timestamp) {
        return field(timestamp, Calendar.DAY_OF_YEAR);
    }

    /**
     * Each call builds a fresh Calendar, so callers share no state.
     */
    private static int field(long timestamp, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        return calendar.get(field);
    }
}
