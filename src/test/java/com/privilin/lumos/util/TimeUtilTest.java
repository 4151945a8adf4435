/*
 * Checks HmTimeUtil's date and countdown formatting and DateUtil's year and day-of-year helpers.
 * The default time zone is pinned to UTC before each test and restored after, since every expected
 * value is a UTC reading.
 */
package com.privilin.lumos.util;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TimeUtilTest {
    private TimeZone zone;

    @Before
    public void utc() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void formatsExpiryDatesAndCountdowns() {
        assertEquals("2024-02-29 23:59:59", HmTimeUtil.timestamp2String(1709251199000L, "yyyy-MM-dd HH:mm:ss"));
        // remainTime2String takes seconds: 3665 is 3600 + 60 + 5, giving 01:01:05, and 86399 is
        // one second short of a day.
        assertEquals("00:00:00", HmTimeUtil.remainTime2String(0));
        assertEquals("23:59:59", HmTimeUtil.remainTime2String(86399));
        assertEquals("01:01:05", HmTimeUtil.remainTime2String(3665));
    }

    @Test
    public void daysOfYearTellTheUpgradeCheckANewDay() {
        long lastDay2023 = 1704067199000L; // 2023-12-31 23:59:59 UTC
        long firstDay2024 = 1704067200000L;
        assertEquals(2023, DateUtil.getYear(lastDay2023));
        assertEquals(365, DateUtil.getDayOfYear(lastDay2023));
        assertEquals(2024, DateUtil.getYear(firstDay2024));
        assertEquals(1, DateUtil.getDayOfYear(firstDay2024));
    }
}
