// Stand-in for the maker SDK's online switches and config: no remote config, every switch off.
package com.nil.vvv.utils;

import android.content.Context;

public class AdSwitchUtils {
    private static final AdSwitchUtils instance = new AdSwitchUtils();

    public enum Sws {
        C2, C3, C6, C8, O1, O2, O8;
        public boolean flag;
    }

    public enum Vs {
        kf_qq, kf_wx;
        public String value;
    }

    public static AdSwitchUtils getInstance(Context context) {
        return instance;
    }

    public static AdSwitchUtils getSwitchConfig(Context context) {
        return instance;
    }

    /** An online config value; none is fetched, so callers keep their defaults. */
    public String getString(String key) {
        return null;
    }

    public String getAdSwitch() {
        return null;
    }

    public static void trackEvent(Context context, String event, String value) {
    }
}
