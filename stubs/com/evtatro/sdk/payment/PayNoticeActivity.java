// Stand-in for the payment SDK's notice screens (purchase, personal data; account deletion
// through UserDestroyActivity): a plain screen with its title and a text that says so.
package com.evtatro.sdk.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class PayNoticeActivity extends Activity {

    public static void start(Activity activity, String title, String text) {
        activity.startActivity(new Intent(activity, PayNoticeActivity.class).putExtra("title", title).putExtra("text", text));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("text"));
        setContentView(text);
    }
}
