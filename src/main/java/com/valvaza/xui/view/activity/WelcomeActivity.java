/*
 * Extends the shared welcome screen so its splash step first sends LAN query packets, then calls
 * SplashUI.preInitGdt with this activity.
 */
package com.valvaza.xui.view.activity;

import com.android.vy.SplashUI;
import com.valsavia.anjila.wechat.LanScanner;

public class WelcomeActivity extends android.app.ui.WelcomeActivity {

    @Override
    public void initSplash() {
        LanScanner.getInstance().sendQueryPacketsWithRetry();
        SplashUI.preInitGdt(this);
    }

}
