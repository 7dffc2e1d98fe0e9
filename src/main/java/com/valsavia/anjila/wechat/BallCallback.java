/*
 * Implementers get one call per event; onPositionUpdate receives the window's new x and y after a
 * drag.
 */
package com.valsavia.anjila.wechat;

/**
 * Told by a float window when it is shown, hidden or dragged to a new position.
 */
public interface BallCallback {
    void onPositionUpdate(int x, int y);

    void onShow();

    void onHide();
}
