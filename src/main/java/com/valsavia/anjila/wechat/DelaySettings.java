/*
 * Holds two kinds of state. User settings live in a private preferences file (float switch, delay,
 * sort index counter and a VIP flag) and are read and written through the caller's Context. The
 * gate checks ask OrderBeanV2 directly and never touch preferences. The defaults are false for the
 * switch and 0 for the delay and the sort index.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtatro.sdk.payment.vo.OrderBeanV2;

/**
 * Float-window switch, playback delay and folder sort order, kept in preferences, plus the
 * pay/VIP gates. Every gate asks the billing SDK; the flag set by setVipFlag opens none.
 */
public class DelaySettings {

    private static final String PREFS = "delay_settings";
    private static final String KEY_ENABLED = "float_enabled";
    private static final String KEY_DELAY = "delay_seconds";
    private static final String KEY_SORT_INDEX = "sort_index";
    private static final String KEY_VIP_FLAG = "vip_flag";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /** Seconds to wait before a clip plays; 0 plays at once. */
    public static int getDelay(Context context) {
        return prefs(context).getInt(KEY_DELAY, 0);
    }

    public static void setDelay(Context context, int seconds) {
        prefs(context).edit().putInt(KEY_DELAY, seconds).apply();
    }

    /** The sort index last handed out, for a folder created at start. */
    public static int getDefaultSortIndex(Context context) {
        return prefs(context).getInt(KEY_SORT_INDEX, 0);
    }

    /** A new, larger sort index each call, so new items go to the end. */
    public static int nextSortIndex(Context context) {
        // Example: with 4 stored, the call returns 5 and stores 5, and the very first call returns
        // 1. apply updates the in-memory value at once, so back-to-back calls still keep
        // increasing.
        int next = getDefaultSortIndex(context) + 1;
        prefs(context).edit().putInt(KEY_SORT_INDEX, next).apply();
        return next;
    }

    /** Kept as the user's request only; VIP itself comes from the billing SDK. */
    public static void setVipFlag(Context context, Boolean vip) {
        // vip must not be null, because putBoolean takes a primitive boolean.
        prefs(context).edit().putBoolean(KEY_VIP_FLAG, vip).apply();
    }

    /** Paid features need VIP (payment is switched on). */
    public static boolean isVipRequired() {
        return OrderBeanV2.hasPay();
    }

    /** The user holds VIP. */
    public static boolean hasAccess(Context context) {
        return OrderBeanV2.hasViP();
    }

    /** Payment is on and the user has no VIP: VIP-only actions go to the purchase screen. */
    public static boolean isVip() {
        return OrderBeanV2.hasPayNoViP();
    }

    /** Ads are shown to users without VIP. */
    public static boolean isAdEnabled() {
        // Always the opposite of hasAccess, whether payment is on or not.
        return !OrderBeanV2.hasViP();
    }
}
