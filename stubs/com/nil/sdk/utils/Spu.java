// Stand-in for the maker SDK's preference flags (agreement flag, per-tag log switch).
package com.nil.sdk.utils;

import android.content.Context;

public class Spu {
    public enum VSpu {
        agreement
    }

    /** A flag stored by the SDK (e.g. the privacy agreement); unset until something sets it. */
    public static boolean isFlagSet(Context context, String key) {
        return context.getSharedPreferences("spu", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /** Debug logging per tag: off. */
    public static boolean isLogEnabled(String tag) {
        return false;
    }
}
