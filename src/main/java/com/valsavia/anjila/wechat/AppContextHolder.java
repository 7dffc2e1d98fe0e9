/*
 * getContext returns null until init runs, so init must come before any helper needs it; a later
 * init replaces the stored application.
 */
package com.valsavia.anjila.wechat;

import android.app.Application;
import android.content.Context;

/**
 * Holds the running application so that helpers without a Context of their own can reach it.
 */
public class AppContextHolder {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Context getContext() {
        return application;
    }
}
