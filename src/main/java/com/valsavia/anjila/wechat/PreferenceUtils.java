/*
 * Reads an int from the default shared preferences, giving defValue when the key is absent.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads of the application's default preferences.
 */
public class PreferenceUtils {

    public static int getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }
}
