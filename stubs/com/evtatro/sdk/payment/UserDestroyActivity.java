// Stand-in for the payment SDK's account-deletion screen: the plain notice screen saying there is
// no account to delete.
package com.evtatro.sdk.payment;

import android.app.Activity;
import android.content.Intent;

public class UserDestroyActivity extends PayNoticeActivity {

    public static void start(Activity activity) {
        start(activity, "注销账号");
    }

    public static void start(Activity activity, String title) {
        activity.startActivity(new Intent(activity, UserDestroyActivity.class).putExtra("title", title)
                .putExtra("text", "没有登录账号，无需注销。"));
    }
}
