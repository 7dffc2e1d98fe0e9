/*
 * Binds CameraActivity's views. The constructor fills the two container fields from the inflated
 * source view and wires both buttons to onViewClicked through debouncing listeners. unbind clears
 * those fields and listeners and may be called only once per binding.
 */
package com.valvaza.xui.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.anjila.wechat.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  /**
   * The button views are kept so unbind can detach their listeners.
   */
  private View takePhotoView;

  private View closeView;

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // quoted text names the field in that error.
    target.mCameraContainer = Utils.findRequiredViewAsType(source, R.id.du, "field 'mCameraContainer'", LinearLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ef, "field 'mContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.dm, "method 'onViewClicked'");
    takePhotoView = view;
    // Butter Knife's DebouncingOnClickListener ignores further clicks until the main thread has
    // processed the first, so a double tap takes one photo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cy, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraContainer = null;
    target.mContainer = null;

    // Clearing the listeners drops the anonymous classes' hold on the activity.
    takePhotoView.setOnClickListener(null);
    takePhotoView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
