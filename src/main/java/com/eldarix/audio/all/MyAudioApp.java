/*
 * Application class that runs the base class setup first and then registers SmReceiver with itself
 * as context.
 */
package com.eldarix.audio.all;

import android.annotation.SuppressLint;

import com.nil.crash.utils.CrashApp;

@SuppressLint("Registered")
public class MyAudioApp extends CrashApp {

    @Override
    public void onCreate() {
        super.onCreate();
        initReceiver();
    }

    public void initReceiver() {
        SmReceiver.register(this);
    }
}
