/*
 * Formats byte counts by delegating to StorageUtils with a 1024 divisor.
 */
package com.valsavia.anjila.wechat;

/**
 * File sizes as text in binary units, e.g. 1536 gives "1.50KB".
 */
public class FileSizeUtils {

    public static String formatSize(long bytes) {
        return StorageUtils.formatSize(bytes, 1024f);
    }
}
