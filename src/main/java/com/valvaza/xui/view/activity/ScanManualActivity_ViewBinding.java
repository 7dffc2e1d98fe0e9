/*
 * Binds ScanManualActivity's four text fields to views under the source view and sends clicks on
 * one further view to onViewClicked. unbind clears the fields and the listener, and throws if
 * called a second time.
 */
package com.valvaza.xui.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.anjila.wechat.R;

public class ScanManualActivity_ViewBinding implements Unbinder {
  private ScanManualActivity target;

  /**
   * The clicked view has no field in the activity, so this reference is the only way unbind can
   * reach it to remove the listener.
   */
  private View clickView;

  @UiThread
  public ScanManualActivity_ViewBinding(final ScanManualActivity target, View source) {
    this.target = target;

    View view;
    target.mSignalStrength = Utils.findRequiredViewAsType(source, R.id.ol, "field 'mSignalStrength'", TextView.class);
    target.mTvState = Utils.findRequiredViewAsType(source, R.id.sn, "field 'mTvState'", TextView.class);
    target.mTvHint1 = Utils.findRequiredViewAsType(source, R.id.rr, "field 'mTvHint1'", TextView.class);
    target.mTvHint2 = Utils.findRequiredViewAsType(source, R.id.rs, "field 'mTvHint2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ro, "method 'onViewClicked'");
    clickView = view;
    // Debouncing drops quick repeat taps, so a double tap opens the help list only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanManualActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSignalStrength = null;
    target.mTvState = null;
    target.mTvHint1 = null;
    target.mTvHint2 = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
