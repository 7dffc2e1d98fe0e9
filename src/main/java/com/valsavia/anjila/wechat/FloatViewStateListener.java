/*
 * One listener for a float window's whole life: BallCallback's show, hide and position events
 * together with these panel events.
 */
package com.valsavia.anjila.wechat;

/**
 * Float window state listener: the window events of BallCallback plus the close, expand, collapse
 * and back-to-desktop events.
 */
public interface FloatViewStateListener extends BallCallback {
    void onClose();

    void onExpand();

    void onCollapse();

    void onBackToDesktop();
}
