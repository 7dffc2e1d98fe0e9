/*
 * Static string checks where null always gives false (or counts as empty); the stricter checks
 * match a regular expression against the whole string.
 */
package com.valsavia.anjila.wechat;

import java.util.regex.Pattern;

/**
 * Null-safe checks on strings.
 */
public class StringUtils2 {

    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** a, or b when a is empty. */
    public static String firstNotEmpty(String a, String b) {
        return isEmpty(a) ? b : a;
    }

    /** A dotted IPv4 address such as "192.168.1.20". */
    public static boolean isIpAddress(String text) {
        return text != null && IPV4.matcher(text).matches();
    }

    /** Digits only, at least one. */
    public static boolean isNumeric(String text) {
        // String.matches needs the whole text to match, so "" and "-1" both give false.
        return text != null && text.matches("\\d+");
    }

    /** A path or search text with something other than blanks in it. */
    public static boolean isValidPath(String text) {
        // trim drops spaces and control characters at both ends, so "  " fails.
        return text != null && text.trim().length() > 0;
    }

    /** A switch value that is on: "1" or "true". */
    public static boolean isAllowed(String value) {
        // Null gives false; "TRUE" passes, but "yes" and "2" do not.
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }
}
