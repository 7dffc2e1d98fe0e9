/*
 * register creates the single instance and hooks it into the application's activity callbacks;
 * later calls return that same instance and ignore the Application they pass. A count of started
 * activities, raised in onActivityStarted and lowered in onActivityStopped, marks the foreground
 * as the step from zero to one. The launched flag suppresses the first such step, so listeners
 * added with addListener hear only returns.
 */
package com.valsavia.anjila.wechat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners each time the app comes back to the foreground (its first activity after all
 * were stopped). The launch itself is not a return. One instance, registered on the first
 * application passed in.
 */
public class AppLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    public interface LifecycleListener {
        default void onForeground(Application application, Activity activity) {
        }
    }

    /**
     * Set once, under the class lock in register, and never cleared.
     */
    private static AppLifecycleHelper instance;

    private final Application application;
    private final List<LifecycleListener> listeners = new ArrayList<>();
    /**
     * Activities between onStart and onStop; zero means no activity is visible.
     */
    private int startedCount;
    private boolean launched;

    private AppLifecycleHelper(Application application) {
        this.application = application;
    }

    public static synchronized AppLifecycleHelper register(Application application) {
        if (instance == null) {
            instance = new AppLifecycleHelper(application);
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public AppLifecycleHelper addListener(LifecycleListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: launch starts A, so the count goes from 0 to 1, but launched is still false and
        // nobody is told. Opening B starts it before A stops, so the count goes 1, 2, 1 and never
        // reaches zero. Home stops B and the count drops to 0; returning starts B, the count goes
        // from 0 to 1 with launched true, and every listener gets onForeground.
        if (startedCount++ == 0) {
            if (launched) {
                for (LifecycleListener listener : listeners) {
                    listener.onForeground(application, activity);
                }
            }
            // Set after the first foreground step, whether or not listeners were told.
            launched = true;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
