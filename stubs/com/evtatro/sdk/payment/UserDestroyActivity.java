// Stand-in for the payment SDK's account-deletion screen: a plain screen; there is no account to delete.
package com.evtatro.sdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class UserDestroyActivity extends Activity {

    public static void start(Activity activity) {
        start(activity, "注销账号");
    }

    public static void start(Activity activity, String title) {
        activity.startActivity(new Intent(activity, UserDestroyActivity.class).putExtra("title", title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        TextView text = new TextView(this);
        text.setText("没有登录账号，无需注销。");
        setContentView(text);
    }
}
