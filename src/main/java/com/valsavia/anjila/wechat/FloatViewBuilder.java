/*
 * Computes where a float window starts and the overlay params it uses; FloatWindowManager.Builder
 * then copies gravity and offsets into those params. The first create makes fresh params, the
 * second repositions an existing FloatView using its own params.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Window placement for a float: gravity, offsets and overlay layout params.
 */
public class FloatViewBuilder {
    public int gravity = Gravity.TOP | Gravity.START;
    public int offsetX;
    public int offsetY;
    public WindowManager.LayoutParams params;

    /**
     * The ball starts at the right edge half way down, the menu at the left edge a quarter down.
     */
    public static FloatViewBuilder create(Context context, String tag) {
        FloatViewBuilder builder = new FloatViewBuilder();
        // TYPE_APPLICATION_OVERLAY is required from Android 8 (API 26); TYPE_PHONE is the older
        // overlay type.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        builder.params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        if ("FLOAT_BALL".equals(tag)) {
            builder.offsetX = FloatBallManager.computeFloatX(context);
            builder.offsetY = FloatBallManager.computeFloatY(context) / 2;
        } else {
            builder.offsetY = CameraUtils.getScreenHeight() / 4;
        }
        return builder;
    }

    /**
     * Keeps the window's params and places it at the given position.
     */
    public static FloatViewBuilder create(FloatView view, String tag, int x, int y) {
        FloatViewBuilder builder = new FloatViewBuilder();
        // Not a copy: params is the view's own object, so writing x here changes the live window's
        // x at its next update.
        builder.params = view.params;
        builder.params.x = builder.offsetX = x;
        // Only x goes into params here; y stays in offsetY until a caller applies it.
        builder.offsetY = y;
        return builder;
    }
}
