/*
 * Forwards orientation readings to at most one listener, dropping any reading that arrives under
 * 300 ms after the last forwarded one.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 简单的重力感应, 每300毫秒最多回调一次
 */
public class OrientationWatcher extends OrientationEventListener {
    private long lastChangeTime;
    private OrientationListener listener;

    public OrientationWatcher(Context context) {
        super(context);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        long now = System.currentTimeMillis();
        // The window counts from the last reading that passed this check, e.g. one passes at 1000
        // ms, then one at 1200 ms is dropped and one at 1300 ms passes.
        if (now - lastChangeTime < 300L) {
            return;
        }

        OrientationListener l = listener;
        if (l != null) {
            l.onOrientation(orientation);
        }

        lastChangeTime = now;
    }

    public void setListener(OrientationListener listener) {
        this.listener = listener;
    }

    public interface OrientationListener {
        void onOrientation(int orientation);
    }
}
