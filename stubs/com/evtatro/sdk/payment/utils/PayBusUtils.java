// Stand-in for the payment SDK's status bus: each status goes out as a local broadcast
// (action ACTION, extras "code" and "msg").
package com.evtatro.sdk.payment.utils;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.nil.crash.utils.CrashApp;

public class PayBusUtils {
    public static final String ACTION = "com.evtatro.sdk.payment.PAY_BUS";

    public static void post(int code, String msg) {
        LocalBroadcastManager.getInstance(CrashApp.getApp())
                .sendBroadcast(new Intent(ACTION).putExtra("code", code).putExtra("msg", msg));
    }
}
