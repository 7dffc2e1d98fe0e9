/*
 * Connects LocalVideoImgActivity's fields to views found under a source view and routes clicks on
 * the delete-all button to onDeleteAllClicked. unbind reverses both steps, so it must run once
 * after construction and never again.
 */
package com.valvaza.xui.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.anjila.wechat.R;

public class LocalVideoImgActivity_ViewBinding implements Unbinder {
  private LocalVideoImgActivity target;

  /**
   * Kept so unbind can still detach the click listener after the target's own field has been set
   * to null.
   */
  private View deleteAllView;

  @UiThread
  public LocalVideoImgActivity_ViewBinding(final LocalVideoImgActivity target, View source) {
    this.target = target;

    View view;
    target.loadView = Utils.findRequiredViewAsType(source, R.id.ls, "field 'loadView'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.nx, "field 'rv'", RecyclerView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.a4x, "field 'tvTip'", TextView.class);
    target.vgTip = Utils.findRequiredViewAsType(source, R.id.a64, "field 'vgTip'", RelativeLayout.class);
    // One lookup serves both the field and the click handler. If the view is missing, the lookup
    // fails with this description naming both uses.
    view = Utils.findRequiredView(source, R.id.d4, "field 'btn_delete_all' and method 'onDeleteAllClicked'");
    target.btn_delete_all = Utils.castView(view, R.id.d4, "field 'btn_delete_all'", TextView.class);
    deleteAllView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap calls onDeleteAllClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteAllClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LocalVideoImgActivity target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadView = null;
    target.rv = null;
    target.tvTip = null;
    target.vgTip = null;
    target.btn_delete_all = null;

    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
  }
}
