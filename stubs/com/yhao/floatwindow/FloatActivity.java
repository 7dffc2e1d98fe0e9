// Stand-in for the float-window library's permission screen: asks for the overlay permission and
// reports the result to the callback (onShow granted, onHide refused).
package com.yhao.floatwindow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.valsavia.anjila.wechat.MenuCallback;

public class FloatActivity extends Activity {
    private static MenuCallback callback;

    public static void request(Activity activity, MenuCallback listener) {
        callback = listener;
        activity.startActivity(new Intent(activity, FloatActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (granted()) {
            report();
        } else {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        report();
    }

    private boolean granted() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
    }

    private void report() {
        if (callback != null) {
            if (granted()) {
                callback.onShow();
            } else {
                callback.onHide();
            }
            callback = null;
        }
        finish();
    }
}
