/*
 * Connects the bottomNavigationBar field of a DtxtMainActivity to its view: the constructor looks
 * up view bw inside source and assigns it, and unbind sets the field back to null. unbind works
 * once, because the first call clears target and any later call throws IllegalStateException.
 */
package com.valvaza.xui.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.valsavia.anjila.wechat.R;

public class DtxtMainActivity_ViewBinding implements Unbinder {
  private DtxtMainActivity target;

  @UiThread
  public DtxtMainActivity_ViewBinding(DtxtMainActivity target, View source) {
    this.target = target;

    target.bottomNavigationBar = Utils.findRequiredViewAsType(source, R.id.bw, "field 'bottomNavigationBar'", BottomNavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DtxtMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomNavigationBar = null;
  }
}
