/*
 * Both switches are evaluated on each call; isLargeFontMode needs AppContextHolder initialized,
 * since it passes that context to OldManModeActivity.
 */
package com.valsavia.anjila.wechat;

import com.patch.oldmanmodel.OldManModeActivity;

/**
 * Display switches: large fonts follow the care mode; the review mode is off in this build (normal tab icons).
 */
public class AppConfig2 {

    public static boolean isLargeFontMode() {
        return OldManModeActivity.isOldManMode(AppContextHolder.getContext());
    }

    public static boolean isReviewMode() {
        return false;
    }
}
