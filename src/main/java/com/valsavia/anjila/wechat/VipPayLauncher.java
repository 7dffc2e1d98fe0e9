/*
 * Hands the activity straight to PayUtils.gotoBuyViPUI, and the purchase screen itself comes from
 * that SDK.
 */
package com.valsavia.anjila.wechat;

import android.app.Activity;

import com.evtatro.sdk.payment.utils.PayUtils;

/**
 * Opens the VIP purchase screen of the billing SDK.
 */
public class VipPayLauncher {

    public static void launch(Activity activity) {
        PayUtils.gotoBuyViPUI(activity);
    }
}
