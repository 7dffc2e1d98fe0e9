/*
 * Carries three network-state flags that NetworkConnectChangedReceiver fills in and posts on
 * RxBus; toString prints all three flags.
 */
package com.valvaza.xui.entity.event;

/**
 * 网络变化Event
 */
public class NetworkChangeEvent {

    /**
     * 是否有可用的网络
     */
    public boolean isNetWorkAvailable;
    /**
     * wifi是否连接
     */
    public boolean isWifiConnected;
    /**
     * 移动数据是否连接
     */
    public boolean isMobileNetConnected;

    @Override
    public String toString() {
        return "NetworkChangeEvent{" +
                "isNetWorkAvailable=" + isNetWorkAvailable +
                ", isWifiConnected=" + isWifiConnected +
                ", isMobileNetConnected=" + isMobileNetConnected +
                '}';
    }
}
