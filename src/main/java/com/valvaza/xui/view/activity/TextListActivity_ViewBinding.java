/*
 * Assigns TextListActivity's rv from the source view by id and clears it on unbind, which throws
 * if the bindings were already cleared.
 */
package com.valvaza.xui.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavia.anjila.wechat.R;

public class TextListActivity_ViewBinding implements Unbinder {
  private TextListActivity target;

  @UiThread
  public TextListActivity_ViewBinding(TextListActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.ne, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextListActivity target = this.target;
    // target is nulled first, so a repeated unbind fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
