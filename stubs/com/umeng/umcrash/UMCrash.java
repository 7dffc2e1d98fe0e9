// Stand-in for Umeng crash reporting: plain stand-in, nothing is reported.
package com.umeng.umcrash;

import android.content.Context;

public class UMCrash {

    /**
     * No crash capture starts, unlike Umeng.
     */
    public static void init(Context context, String appKey, String channel) {
    }
}
