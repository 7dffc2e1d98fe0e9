/*
 * The path comes with the finish event, so the receiver needs no other state to continue.
 */
package com.valsavia.anjila.wechat;

/**
 * Called when the focus circle has finished showing.
 */
public interface FocusCallback {
    void onFinish(String path);
}
