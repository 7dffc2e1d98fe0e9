/*
 * Wraps one overlay window: the WindowManager holds the view only after the first show, and the
 * added flag guards every later add, update and remove. show and hide only change visibility and
 * notify the optional ball and menu callbacks. applyParams and applyOffsetY change params and push
 * them once added. An optional drag listener moves the window by editing params.x and params.y and
 * reports each position to the ball callback.
 */
package com.valsavia.anjila.wechat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

/**
 * One window over other apps: its content view is added to the WindowManager when first shown,
 * then shown and hidden by visibility, moved by its layout params and, when draggable, by touch.
 */
public class FloatView {
    private final WindowManager windowManager;
    private final View contentView;
    /**
     * Shared, not copied: FloatViewBuilder.create reuses this object, and the drag listener
     * changes it in place.
     */
    WindowManager.LayoutParams params;
    private final BallCallback ballCallback;
    private final MenuCallback menuCallback;
    /**
     * Pixels kept free at the left and right screen edges while dragging.
     */
    private final int leftBound, rightBound;
    /**
     * True between addView and removeView; updateViewLayout or removeView on a view not added
     * throws, so every call checks it.
     */
    private boolean added;

    FloatView(Context context, View contentView, WindowManager.LayoutParams params, BallCallback ballCallback,
              MenuCallback menuCallback, boolean draggable, int leftBound, int rightBound) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.contentView = contentView;
        this.params = params;
        this.ballCallback = ballCallback;
        this.menuCallback = menuCallback;
        this.leftBound = leftBound;
        this.rightBound = rightBound;
        if (draggable) {
            // The listener consumes all touches, so clicks reach the view only through
            // performClick on ACTION_UP.
            contentView.setOnTouchListener(new DragListener());
        }
    }

    public boolean isShowing() {
        // A view never added counts as not showing even when its visibility is VISIBLE.
        return added && contentView.getVisibility() == View.VISIBLE;
    }

    public void show() {
        if (!added) {
            windowManager.addView(contentView, params);
            added = true;
        }
        // Visibility is set on every call, so a hidden window comes back without another addView.
        contentView.setVisibility(View.VISIBLE);
        if (ballCallback != null) ballCallback.onShow();
        if (menuCallback != null) menuCallback.onShow();
    }

    public void hide() {
        // GONE keeps the window attached with its params; only remove detaches it.
        contentView.setVisibility(View.GONE);
        if (ballCallback != null) ballCallback.onHide();
        if (menuCallback != null) menuCallback.onHide();
    }

    public View getContentView() {
        return contentView;
    }

    public void applyParams(WindowManager.LayoutParams params) {
        this.params = params;
        update();
    }

    public void applyOffsetY(int offsetY) {
        // params is changed in place, so any holder of the same object sees the new y.
        params.y = offsetY;
        update();
    }

    /**
     * Called by FloatWindowManager.remove, which also drops the registry entry; a later show would
     * add the view again.
     */
    void remove() {
        if (added) {
            windowManager.removeView(contentView);
            added = false;
        }
    }

    private void update() {
        if (added) {
            windowManager.updateViewLayout(contentView, params);
        }
    }

    /**
     * Moves the window with the finger, kept inside the screen and the side bounds. A touch that
     * does not move past the touch slop is a click.
     */
    private class DragListener implements View.OnTouchListener {
        private float lastX, lastY;
        private boolean dragging;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw coordinates are screen-relative, so they stay steady while the window
                    // moves under the finger.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    // Until the combined |dx| + |dy| reaches the slop the gesture may still be a
                    // tap and nothing moves; once dragging starts every move applies.
                    if (!dragging && Math.abs(dx) + Math.abs(dy) < slop) break;
                    dragging = true;
                    DisplayMetrics dm = v.getResources().getDisplayMetrics();
                    // These clamps treat x and y as offsets from the top-left, matching the
                    // TOP|START gravity FloatViewBuilder sets. On a 1080 px screen with a 150 px
                    // view and bounds 0 and 20, x stays between 0 and 910; if the upper limit
                    // falls below leftBound, leftBound wins.
                    params.x = Math.max(leftBound, Math.min(dm.widthPixels - v.getWidth() - rightBound, params.x + (int) dx));
                    params.y = Math.max(0, Math.min(dm.heightPixels - v.getHeight(), params.y + (int) dy));
                    // The reference point moves only once dragging, so small moves under the slop
                    // add up until they cross it.
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    update();
                    if (ballCallback != null) ballCallback.onPositionUpdate(params.x, params.y);
                    break;
                case MotionEvent.ACTION_UP:
                    // A press that never crossed the slop counts as a click.
                    if (!dragging) v.performClick();
                    break;
            }
            // Returning true keeps delivering the rest of the gesture to this listener.
            return true;
        }
    }
}
