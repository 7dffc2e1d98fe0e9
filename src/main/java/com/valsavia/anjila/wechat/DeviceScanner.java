package com.valsavia.anjila.wechat;

/**
 * A running device scan that the device list screen stops when it closes.
 */
public interface DeviceScanner {
    void stop();
}
