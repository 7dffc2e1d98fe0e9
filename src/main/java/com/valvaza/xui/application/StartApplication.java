/*
 * Application entry point. On creation it stores itself as the static instance and registers a
 * receiver for Wi-Fi state, Wi-Fi network state and connectivity broadcasts. It also adds a
 * lifecycle listener that calls SplashUI.start with true whenever AppLifecycleHelper reports a
 * foreground event. attachBaseContext installs MultiDex, and the platform runs it before onCreate.
 */
package com.valvaza.xui.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.support.multidex.MultiDex;

import com.android.vy.SplashUI;
import com.nil.crash.utils.CrashApp;
import com.valsavia.anjila.wechat.AppContextHolder;
import com.valsavia.anjila.wechat.AppLifecycleHelper;
import com.valvaza.xui.receiver.NetworkConnectChangedReceiver;

public class StartApplication extends CrashApp {

    /**
     * Assigned in onCreate, so it is null before the application has been created.
     */
    private static StartApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerNetworkReceiver();

        // The holder's context is cast to Application, so it must return the application object at
        // this point; any other Context type would throw ClassCastException.
        AppLifecycleHelper.register((Application) AppContextHolder.getContext()).addListener(new AppLifecycleHelper.LifecycleListener() {
            @Override
            public void onForeground(Application application, Activity activity) {
                SplashUI.start(activity, true);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Before onCreate, so classes in secondary dex files are loadable before any use.
        MultiDex.install(this);
    }

    private void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        NetworkConnectChangedReceiver receiver = new NetworkConnectChangedReceiver();
        // Registered on the holder's context rather than on this, so the receiver is tied to
        // whatever context the holder returns.
        AppContextHolder.getContext().registerReceiver(receiver, intentFilter);
    }
}
