/*
 * Static helpers that treat null as empty or as equal only to null, plus one that renders a
 * throwable's full stack trace into a single string.
 */
package com.valsavia.anjila.wechat;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Null-safe text helpers.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence text) {
        // Any CharSequence works, so an empty StringBuilder also counts as empty.
        return text == null || text.length() == 0;
    }

    public static String defaultIfEmpty(String text, String defaultText) {
        return isEmpty(text) ? defaultText : text;
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static String toStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        // The trace is written into an in-memory writer; a null throwable throws
        // NullPointerException here.
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
