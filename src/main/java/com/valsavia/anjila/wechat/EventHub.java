/*
 * Adapters that turn argument-free menu and floating-window callbacks into dispatch calls carrying
 * the adapter's own tag and payload fields. BaseEventHandler forwards show and hide, and
 * FloatingWindowCallback forwards every FloatViewStateListener event to a matching dispatch
 * method. Only dispatchPositionUpdate must be implemented; the other dispatch methods are empty
 * hooks. ShowListener also turns on DelaySettings when shown. Nothing here assigns tag or payload,
 * so they reach the dispatch methods as null unless same-package code sets them first.
 */
package com.valsavia.anjila.wechat;

public interface EventHub {
    abstract class BaseEventHandler implements MenuCallback{
        /**
         * Package-private, so only code in this package can set it; passed unchanged to every
         * dispatch call.
         */
        String tag;
        Object payload;

        @Override
        public void onShow() {
            dispatchShow(tag,payload);
        }
        /**
         * Empty by default, so a subclass overrides only the events it handles.
         */
        public void dispatchShow(String tag,Object payload){}
        @Override
        public void onHide() {
            dispatchHide(tag,payload);
        }
        public void dispatchHide(String tag,Object payload){}
    }

    abstract class FloatingWindowCallback implements FloatViewStateListener {
        String tag;
        Object payload;
        /**
         * The one abstract hook, so every concrete window callback must handle movement.
         */
        public abstract void dispatchPositionUpdate(int x, int y,String tag,Object payload);
        @Override
        public void onPositionUpdate(int x, int y) {
            // Logging runs before dispatch here, but after dispatch in onShow, onHide and
            // onBackToDesktop, so a throwing dispatch there skips the log line.
            LogUtils.d(FloatingWindowCallback.class.getSimpleName(), "onPositionUpdate: x=" + x + " y=" + y);
            dispatchPositionUpdate(x, y,tag,payload);
        }
        @Override
        public void onShow() {
            dispatchShow(tag,payload);
            LogUtils.d(FloatingWindowCallback.class.getSimpleName(), "onShow");
        }
        public void dispatchShow(String tag,Object payload){}
        @Override
        public void onHide() {
            dispatchHide(tag,payload);
            LogUtils.d(FloatingWindowCallback.class.getSimpleName(), "onHide");
        }
        public void dispatchHide(String tag,Object payload){}
        @Override
        public void onClose() {
            dispatchClose(tag,payload);
        }
        public void dispatchClose(String tag,Object payload){}
        @Override
        public void onExpand() {
            dispatchExpand(tag,payload);
        }
        public void dispatchExpand(String tag,Object payload){}
        @Override
        public void onCollapse() {
            dispatchCollapse(tag,payload);
        }
        public void dispatchCollapse(String tag,Object payload){}
        @Override
        public void onBackToDesktop() {
            dispatchBackToDesktop(tag,payload);
            LogUtils.d(FloatingWindowCallback.class.getSimpleName(), "onBackToDesktop");
        }
        public void dispatchBackToDesktop(String tag,Object payload){}
    }

    class ShowListener extends BaseEventHandler{

        @Override
        public void onShow() {
            super.onShow();
            // Runs after super.onShow, so the inherited dispatchShow, which is empty here, runs
            // before the setting is enabled.
            DelaySettings.setEnabled(FloatBallManager.application,true);
        }

        @Override
        public void onHide() {
            super.onHide();
        }
    }
}
