/*
 * On each broadcast it receives, it samples network availability, Wi-Fi and mobile-data state into
 * a new NetworkChangeEvent and posts it on the RxBus singleton, so subscribers get a snapshot
 * queried from NetworkStateUtils rather than read from the intent's extras. It then checks whether
 * Wi-Fi is enabled and, only for a Wi-Fi state change, asks LanScanner to send query packets.
 * Every broadcast ends with a debug log line.
 */
package com.valvaza.xui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.valsavia.anjila.wechat.LogUtils;
import com.valsavia.anjila.wechat.NetworkStateUtils;
import com.valsavia.anjila.wechat.RxBus;
import com.valsavia.anjila.wechat.LanScanner;
import com.valvaza.xui.entity.event.NetworkChangeEvent;
import com.valvaza.xui.view.activity.DeviceScanActivity;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    /**
     * Log lines are tagged with DeviceScanActivity's simple name, not this receiver's.
     */
    private static final String logTag = DeviceScanActivity.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkChangeEvent event = new NetworkChangeEvent();
        event.isNetWorkAvailable = NetworkStateUtils.isNetWorkAvailable(context);
        event.isWifiConnected = NetworkStateUtils.isWifiConnected(context);
        event.isMobileNetConnected = NetworkStateUtils.isMobileNetConnected(context);
        RxBus.getInstance().post(event);

        boolean isWifiEnabled = NetworkUtils.getWifiEnabled();
        // Query packets go out only on a Wi-Fi state change while Wi-Fi is enabled.
        // Other actions only post the event and log.
        if (isWifiEnabled && WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            LanScanner.getInstance().sendQueryPacketsAsync();
            LogUtils.d(logTag, "WiFi BroadcastReceiver-->sendQueryPacketThread");
        }
        LogUtils.d(logTag, "WiFi BroadcastReceiver-->state=" + isWifiEnabled + "," + intent.getAction());
    }
}
