/*
 * Holds every float window in one static map keyed by tag, so any code can find, hide or remove a
 * window by name. A window is made through with(...) and the Builder's setters, and show registers
 * and displays it. A tag should be free before show, as FloatBallLauncher checks, since show does
 * not touch a window already under that tag. remove both detaches the view and forgets the tag.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the float windows by tag, and the builder that makes one.
 */
public class FloatWindowManager {
    /**
     * Static, so windows stay registered beyond the screen that built them until remove is called.
     */
    private static final Map<String, FloatView> floatViews = new HashMap<>();

    /**
     * Null when no window is registered under the tag.
     */
    public static FloatView getFloatView(String tag) {
        return floatViews.get(tag);
    }

    /**
     * Takes the window off the screen and out of the registry.
     */
    public static void remove(String tag) {
        FloatView view = floatViews.remove(tag);
        // An unknown tag is ignored.
        if (view != null) {
            view.remove();
        }
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private View view;
        private WindowManager.LayoutParams params;
        /**
         * Unset values stay 0: no offsets and no drag margins, and gravity 0 overwrites whatever
         * gravity params had.
         */
        private int gravity, offsetX, offsetY, leftBound, rightBound;
        private BallCallback ballCallback;
        private MenuCallback menuCallback;
        private boolean draggable;
        private String tag;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public Builder setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public Builder setParams(WindowManager.LayoutParams params) {
            this.params = params;
            return this;
        }

        /**
         * Move type and the left and right margins a drag keeps to.
         */
        public Builder setBounds(int moveType, int leftBound, int rightBound) {
            // The margins are handed to FloatView, whose drag keeps x between them.
            this.leftBound = leftBound;
            this.rightBound = rightBound;
            return this;
        }

        public Builder setBallCallback(BallCallback ballCallback) {
            this.ballCallback = ballCallback;
            return this;
        }

        public Builder setMenuCallback(MenuCallback menuCallback) {
            this.menuCallback = menuCallback;
            return this;
        }

        public Builder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Registers the window under its tag, then shows it, so the callbacks already find it.
         */
        public void show() {
            // setParams and setView must come first; params is changed in place, so the caller's
            // object holds these values too.
            params.gravity = gravity;
            params.x = offsetX;
            params.y = offsetY;
            FloatView floatView = new FloatView(context, view, params, ballCallback, menuCallback, draggable,
                    leftBound, rightBound);
            floatViews.put(tag, floatView);
            floatView.show();
        }
    }
}
