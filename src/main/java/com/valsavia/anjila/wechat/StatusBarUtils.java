/*
 * Colours the system bars of an activity's window and sets the system UI layout flags for its
 * content.
 */
package com.valsavia.anjila.wechat;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;

/**
 * Status bar and navigation bar colours.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int colorRes) {
        // colorRes is a colour resource id, which is turned into a colour value here.
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * Sets the content view, colours both bars, lets the content run under the status bar when
     * layoutFullscreen, and uses dark status bar icons when darkIcons.
     */
    public static void setTransparentStatusBar(Activity activity, int layoutRes, int statusColorRes, int navigationColorRes,
                                               boolean layoutFullscreen, boolean darkIcons) {
        activity.setContentView(layoutRes);
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, statusColorRes));
        window.setNavigationBarColor(ContextCompat.getColor(activity, navigationColorRes));
        // LAYOUT_STABLE is always set; the final value replaces every earlier system UI flag, so a
        // navigation bar hidden by NavigationBarInfo shows again.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (layoutFullscreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // Dark status bar icons exist only from Android 6 on, so earlier versions ignore
        // darkIcons.
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
