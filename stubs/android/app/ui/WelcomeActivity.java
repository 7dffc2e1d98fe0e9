// Stand-in for the maker SDK's launcher screen: runs the subclass hook, then opens the screen
// named by meta-data "next" of its own manifest entry and finishes.
package android.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class WelcomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSdk();
        initSplash();
        try {
            String next = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA)
                    .metaData.getString("next");
            startActivity(new Intent().setClassName(this, next));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        finish();
    }

    protected void initSdk() {
    }

    protected void initSplash() {
    }

    public Context getAppContext() {
        return getApplicationContext();
    }
}
