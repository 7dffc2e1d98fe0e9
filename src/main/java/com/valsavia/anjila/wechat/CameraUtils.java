/*
 * Reads screen size, orientation and navigation-bar presence through the application context from
 * AppContextHolder, and picks a camera index for the android.hardware.Camera API. Each method
 * queries the system afresh, so the values follow rotation and configuration changes.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class CameraUtils {

    public static int getScreenWidth() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLandscape() {
        return AppContextHolder.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * True when the real display is larger than the area apps may use, i.e. a bar takes the rest.
     */
    public static boolean hasNavigationBar() {
        // Example: a real height of 2400 and a usable height of 2280 means 120 pixels are taken by
        // a bar, so the result is true. Comparing the widths as well catches a bar at the side in
        // landscape.
        Display display = ((WindowManager) AppContextHolder.getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics(), usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }

    /**
     * The back camera, else camera 0.
     */
    public static int getCameraId() {
        // Returns the first back-facing index in the order the system lists cameras. 0 is also
        // returned when no camera is reported at all.
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }
}
