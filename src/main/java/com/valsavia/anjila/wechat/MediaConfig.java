/*
 * Keeps the minimum audio file size in the "media_config" preferences, with the offered choices
 * held as two arrays paired by index.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The size filter of the audio library: files smaller than the chosen size are left out of every
 * media query. The choice is kept in preferences.
 */
public class MediaConfig {
    public static final String[] SIZE_LABELS = {"不过滤", "10KB", "100KB", "500KB", "1MB", "5MB"};
    /**
     * Bytes for each label at the same index, e.g. index 2 is 100 * 1024 = 102400; index 0 is 0,
     * which keeps every file.
     */
    public static final long[] SIZE_VALUES = {0, 10 * 1024, 100 * 1024, 500 * 1024, 1024 * 1024, 5 * 1024 * 1024};
    private static final String KEY_FILTER_SIZE = "filter_size";

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("media_config", Context.MODE_PRIVATE);
    }

    public static long getMinFileSize() {
        // Returns 0, meaning no filtering, until a size has been stored.
        return prefs().getLong(KEY_FILTER_SIZE, SIZE_VALUES[0]);
    }

    public static void setFilterSize(long size) {
        // Stores any value, not only one of SIZE_VALUES; apply writes to disk in the background.
        prefs().edit().putLong(KEY_FILTER_SIZE, size).apply();
    }
}
