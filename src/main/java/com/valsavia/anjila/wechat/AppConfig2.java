package com.valsavia.anjila.wechat;

/**
 * Build-time display switches. Both are off in this build: normal font size, normal tab icons.
 */
public class AppConfig2 {

    public static boolean isLargeFontMode() {
        return false;
    }

    public static boolean isReviewMode() {
        return false;
    }
}
