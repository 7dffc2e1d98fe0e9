/*
 * Reads the space of shared storage through StatFs and formats byte counts with units from B to
 * TB.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.util.Locale;

/**
 * Free and total space of shared storage, and sizes as text.
 */
public class StorageUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    /** {available bytes, total bytes} of shared storage. */
    public static long[] getStorageInfo(Context context) {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return new long[]{stat.getAvailableBytes(), stat.getTotalBytes()};
    }

    /** The size in the largest unit (steps of base) that keeps it at least 1, two decimals. */
    public static String formatSize(long size, float base) {
        // Below one step the size stays a whole number, e.g. 500 with base 1024 gives "500B".
        if (size < base) {
            return size + UNITS[0];
        }
        double value = size;
        int unit = 0;
        // For example, 1536 with base 1024 divides once and gives "1.50KB"; the unit stops at TB,
        // so larger values stay in TB above 1024.
        while (value >= base && unit < UNITS.length - 1) {
            value /= base;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, UNITS[unit]);
    }
}
