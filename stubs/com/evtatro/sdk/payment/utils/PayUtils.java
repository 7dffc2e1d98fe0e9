// Stand-in for the payment SDK's screens: purchase and personal data are plain screens that say
// there is no payment here and the user is unpaid.
package com.evtatro.sdk.payment.utils;

import android.app.Activity;

import com.evtatro.sdk.payment.PayNoticeActivity;

public class PayUtils {

    public static void gotoBuyViPUI(Activity activity) {
        PayNoticeActivity.start(activity, "购买VIP", "此版本不能付款：未付费，不是VIP。");
    }

    public static void gotoPersonalDataUI(Activity activity) {
        PayNoticeActivity.start(activity, "个人资料", "没有登录账号：未付费，不是VIP。");
    }
}
