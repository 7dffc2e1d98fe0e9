/*
 * Checks DateUtil's day counting, day comparison and reformatting, including how each one treats
 * text that is not a date.
 */
package com.valsavia.anjila.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.TimeZone;

public class DateUtilTest {

    @Test
    public void countsCalendarDaysAndComparesDays() {
        // Twenty minutes apart but on different calendar days counts as 1, with the later date
        // given first.
        assertEquals(1, DateUtil.daysBetweenStrings("2024/03/02 00:10:00.000", "2024/03/01 23:50:00.000"));
        assertEquals(0, DateUtil.daysBetweenStrings("not a date", "2024/03/01 23:50:00.000"));
        assertEquals(1, DateUtil.compareDates("2024/03/02", "2024/03/01"));
        assertEquals(0, DateUtil.compareDates("2024/03/01 10:00", "2024/03/01"));
        // An unparsable date gives -300 rather than an exception.
        assertEquals(-300, DateUtil.compareDates("bad", "2024/03/01"));
    }

    @Test
    public void countsTheDayOfTheSpringClockChange() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // In this zone the earlier day of this pair is a clock-change day, and the count must
            // still be 1.
            assertEquals(1, DateUtil.daysBetweenStrings("2024/04/01 12:00:00.000", "2024/03/31 12:00:00.000"));
        } finally {
            // Restores the default zone so other tests in the same JVM are unaffected.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void reformatsOrGivesNull() {
        // A single-digit month and day come back padded to two digits.
        assertEquals("2024-03-01", DateUtil.reformatDate("2024-3-1", "yyyy-MM-dd"));
        assertNull(DateUtil.reformatDate("x", "yyyy-MM-dd"));
    }
}
