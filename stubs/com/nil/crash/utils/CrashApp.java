// Stand-in for the maker SDK's application base (crash catcher) with its thread helpers.
package com.nil.crash.utils;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CrashApp extends Application {
    private static final ExecutorService background = Executors.newCachedThreadPool();
    private static final Handler main = new Handler(Looper.getMainLooper());
    private static Application app;

    @Override
    public void onCreate() {
        super.onCreate();
        // An instance made with "new" has no base context and is not the running application.
        if (getBaseContext() != null) {
            app = this;
        }
    }

    /** The running application (used by the other SDK stand-ins). */
    public static Application getApp() {
        return app;
    }

    public static void runAsync(Runnable runnable) {
        background.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            main.post(runnable);
        }
    }
}
