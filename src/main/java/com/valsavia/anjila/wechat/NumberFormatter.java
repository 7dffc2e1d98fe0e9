/*
 * Formats a count with a suffix, switching to units of ten thousand from 10000 on.
 */
package com.valsavia.anjila.wechat;

import java.util.Locale;

/**
 * Counts for display: below ten thousand as is, above in units of ten thousand (万) with one
 * decimal, then the suffix. E.g. 12345 gives "1.2万".
 */
public class NumberFormatter {

    public static String format(int count, String suffix) {
        if (count < 10000) {
            return count + suffix;
        }
        // Locale.US keeps the dot as decimal separator; e.g. 25000 gives "2.5万", while 9999 stays
        // "9999".
        return String.format(Locale.US, "%.1f万", count / 10000f) + suffix;
    }
}
