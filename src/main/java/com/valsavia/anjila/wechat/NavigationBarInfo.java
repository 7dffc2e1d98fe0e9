/*
 * Reads the sizes of the system bars from framework dimension resources. It also hides or shows
 * the navigation bar through the system UI flags of the decor view.
 */
package com.valsavia.anjila.wechat;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

public class NavigationBarInfo {

    public static int getNavigationBarSize() {
        return getSystemDimen("navigation_bar_height");
    }

    public static int getStatusBarHeight() {
        return getSystemDimen("status_bar_height");
    }

    /**
     * Hides the navigation bar (immersive, it comes back on a swipe) or shows it again.
     */
    public static void setNavigationBarVisible(Activity activity, boolean visible) {
        View decorView = activity.getWindow().getDecorView();
        // Both flags are set together to hide the bar and cleared together to show it; other flags
        // already on the decor view are kept.
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int current = decorView.getSystemUiVisibility();
        decorView.setSystemUiVisibility(visible ? current & ~flags : current | flags);
    }

    /**
     * A framework dimension in pixels, 0 when the system has none.
     */
    private static int getSystemDimen(String name) {
        Resources res = AppContextHolder.getContext().getResources();
        // getIdentifier returns 0 when no dimension has that name, and the next line turns that
        // into a size of 0.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
