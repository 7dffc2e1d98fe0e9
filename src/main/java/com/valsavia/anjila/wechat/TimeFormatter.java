/*
 * Wraps the millis in a Date and passes DateUtil.formatDate a fixed pattern that stops at minutes,
 * so seconds are dropped.
 */
package com.valsavia.anjila.wechat;

import java.util.Date;

/**
 * A time in milliseconds as "yyyy-MM-dd HH:mm" in the device's time zone.
 */
public class TimeFormatter {

    public static String format(long millis) {
        return DateUtil.formatDate(new Date(millis), "yyyy-MM-dd HH:mm");
    }
}
