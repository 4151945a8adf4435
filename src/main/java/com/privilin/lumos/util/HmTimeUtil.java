package com.privilin.lumos.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HmTimeUtil {

    /**
     * Formats epoch milliseconds with the given pattern, in the device's time zone.
     */
    public static String timestamp2String(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Remaining seconds as "HH:mm:ss"; hours are not wrapped at a day, a negative count shows
     * as 00:00:00.
     */
    public static String remainTime2String(long seconds) {
        long s = Math.max(seconds, 0);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }
}
