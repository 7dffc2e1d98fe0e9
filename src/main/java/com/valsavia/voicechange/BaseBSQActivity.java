/*
 * Base activity that forces a 1.5 font scale when large font mode is on and caches three flags
 * read from DelaySettings. The flags are read again in both onCreate and onResume, so they reflect
 * settings changed while the activity was in the background.
 */
package com.valsavia.voicechange;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.nil.sdk.ui.BaseAppCompatActivity;
import com.valsavia.anjila.wechat.DelaySettings;
import com.valsavia.anjila.wechat.AppConfig2;

/**
 * Activity基类
 */
@SuppressLint("Registered")
public class BaseBSQActivity extends BaseAppCompatActivity {

    /**
     * Package-private, so subclasses and same-package code read these cached values instead of
     * querying DelaySettings again.
     */
    boolean adChecked;
    boolean payChecked;
    boolean vipChecked;

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // When large font mode is on, every getResources call rewrites the shared configuration
        // with scale 1.5, replacing the system font setting. When the mode is off, the
        // configuration is left as it is.
        if (AppConfig2.isLargeFontMode()) {
            Configuration config = resources.getConfiguration();
            config.fontScale = 1.5f;
            DisplayMetrics metrics = resources.getDisplayMetrics();
            resources.updateConfiguration(config, metrics);
        }
        return resources;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshStates();
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshStates();
    }

    /**
     * Public, so callers can refresh the flags after a change without waiting for the next
     * onResume.
     */
    public void refreshStates() {

        adChecked = DelaySettings.isAdEnabled();
        payChecked = DelaySettings.isVipRequired();
        vipChecked = DelaySettings.hasAccess(getActivity());
    }

}
