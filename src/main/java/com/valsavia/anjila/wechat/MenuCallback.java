/*
 * Listener pair for the visibility of a floating menu window.
 */
package com.valsavia.anjila.wechat;

/**
 * onShow when the menu window shows (or the overlay permission is granted), onHide when it hides
 * (or the permission is refused).
 */
public interface MenuCallback {
    void onShow();

    void onHide();
}
