/*
 * Startup screen whose initSdk initializes SmService with the app context and pre-initializes
 * SplashUI.
 */
package com.valsavia.voicechange;

import android.app.ui.WelcomeActivity;

import com.android.vy.SplashUI;
import com.eldarix.audio.all.SmService;

public class BSQWelcomeActivity extends WelcomeActivity {

    @Override
    public void initSdk() {
        SmService.init(getAppContext());

        SplashUI.preInitGdt(getApplicationContext());
    }
}
