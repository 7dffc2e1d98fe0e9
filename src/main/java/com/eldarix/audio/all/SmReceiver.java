/*
 * Each register call adds a new receiver to the given Context for storage-mount broadcasts; every
 * broadcast goes to SmService.init, which starts a scan only when the all-files permission is
 * held.
 */
package com.eldarix.audio.all;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Rescans the audio library when storage is mounted.
 */
public class SmReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        // Mount broadcasts carry a file: data URI, and a filter with no data scheme does not match
        // intents that have data, so this line is what lets the broadcast through.
        filter.addDataScheme("file");
        context.registerReceiver(new SmReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmService.init(context);
    }
}
