/*
 * Thin wrappers over android.util.Log; log joins any number of values with spaces and writes them
 * at debug level under the fixed tag.
 */
package com.valsavia.anjila.wechat;

import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

/**
 * Log lines under a tag.
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** The values joined by spaces, e.g. log("size", 3) logs "size 3". */
    public static void log(Object... values) {
        // Each value is turned into text by the join, one after another in argument order.
        Log.d(TAG, TextUtils.join(" ", Arrays.asList(values)));
    }
}
