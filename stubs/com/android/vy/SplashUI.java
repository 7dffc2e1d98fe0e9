// Stand-in for the ad SDK's splash screen: no ad is loaded or shown.
package com.android.vy;

import android.app.Activity;
import android.content.Context;

public class SplashUI {

    public static void start(Activity activity, boolean fromBackground) {
    }

    public static void preInitGdt(Context context) {
    }
}
