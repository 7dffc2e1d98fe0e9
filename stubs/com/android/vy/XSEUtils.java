// Stand-in for the maker SDK's hidden-string helper: decode returns its argument unchanged.
package com.android.vy;

import android.content.Context;

public class XSEUtils {

    public static void init(Context context) {
    }

    public static String decode(String s) {
        return s;
    }
}
