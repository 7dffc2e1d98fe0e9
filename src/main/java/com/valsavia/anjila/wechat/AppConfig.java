/*
 * getAppConfig never returns null: it falls back to a fresh AppConfigVO when getAppConfigByVIP
 * returns none; neither method uses its Context.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;

import com.valvaza.xui.utils.AppConfigVO;

/**
 * The app settings of the device scanner: the saved or VIP-supplied AppConfigVO, or its defaults.
 */
public class AppConfig {

    /**
     * Key under which setVip stores the flag through ChannelUtils.
     */
    private static final String KEY_VIP = "app_config_vip";

    public static AppConfigVO getAppConfig(Context context) {
        AppConfigVO config = AppConfigVO.getAppConfigByVIP();
        return config == null ? new AppConfigVO() : config;
    }

    /**
     * Only records the user's request; no gate reads it (VIP comes from the billing SDK).
     */
    public static void setVip(Context context, boolean vip) {
        ChannelUtils.put(KEY_VIP, vip);
    }
}
