// Stand-in for the maker SDK's care-mode screen: a plain screen whose switch sets the large-font
// mode (read back through isOldManMode).
package com.patch.oldmanmodel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

public class OldManModeActivity extends Activity {
    private static final String PREFS = "old_man_mode";
    private static final String KEY = "large_font";

    public static boolean isOldManMode(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Switch largeFont = new Switch(this);
        largeFont.setText("关怀模式（大字体）");
        largeFont.setChecked(isOldManMode(this));
        largeFont.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(KEY, checked).apply();
            }
        });
        setContentView(largeFont);
    }
}
