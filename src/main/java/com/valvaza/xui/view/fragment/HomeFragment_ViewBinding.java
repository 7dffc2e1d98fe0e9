/*
 * Binds HomeFragment's views and clicks. The constructor finds each required view in source,
 * stores it in the target's field, and attaches a debouncing listener that forwards to
 * onViewClicked. The rp view gets a listener but no field. unbind undoes this once: it nulls the
 * target fields, then detaches and drops the listeners. A second call throws because target is
 * already null.
 */
package com.valvaza.xui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.anjila.wechat.R;
import com.valvaza.xui.widget.radarview.RadarView;

import mehdi.sakout.fancybuttons.FancyButton;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private HomeFragment target;

  /**
   * The views are kept here so unbind can still detach their listeners after the target's fields
   * are nulled.
   */
  private View btnStartView;
  private View btnDepthStartView;
  private View btnStartMidView;
  private View rpView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the id is absent or the view has the wrong type.
    target.mRadarView = Utils.findRequiredViewAsType(source, R.id.n_, "field 'mRadarView'", RadarView.class);
    view = Utils.findRequiredView(source, R.id.dk, "field 'mBtnStart' and method 'onViewClicked'");
    target.mBtnStart = Utils.castView(view, R.id.dk, "field 'mBtnStart'", FancyButton.class);
    btnStartView = view;
    // The debouncing listener drops a repeat click that arrives before the next frame, so a double
    // tap on start doesn't start a scan and then stop it at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.d8, "field 'mBtnDepthStart' and method 'onViewClicked'");
    target.mBtnDepthStart = Utils.castView(view, R.id.d8, "field 'mBtnDepthStart'", FancyButton.class);
    btnDepthStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.di, "field 'mBtnStartMid' and method 'onViewClicked'");
    target.mBtnStartMid = Utils.castView(view, R.id.di, "field 'mBtnStartMid'", FancyButton.class);
    btnStartMidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvScanTip = Utils.findRequiredViewAsType(source, R.id.qg, "field 'mTvScanTip'", TextView.class);
    // rp is only clicked, never read, so only this local reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.rp, "method 'onViewClicked'");
    rpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a double unbind, which would otherwise call setOnClickListener on views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadarView = null;
    target.mBtnStart = null;
    target.mBtnDepthStart = null;
    target.mBtnStartMid = null;
    target.mTvScanTip = null;

    // Clearing the listeners stops a late click from reaching a fragment whose fields are now
    // null.
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnDepthStartView.setOnClickListener(null);
    btnDepthStartView = null;
    btnStartMidView.setOnClickListener(null);
    btnStartMidView = null;
    rpView.setOnClickListener(null);
    rpView = null;
  }
}
