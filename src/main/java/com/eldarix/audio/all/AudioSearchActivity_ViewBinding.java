/*
 * Links the search activity's three view fields to views found by id in a layout and clears them
 * again. The constructor looks up each view as required and typed. unbind nulls those fields and
 * drops its own reference to the activity.
 */
package com.eldarix.audio.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavia.anjila.wechat.R;

public class AudioSearchActivity_ViewBinding implements Unbinder {
  private AudioSearchActivity target;

  @UiThread
  public AudioSearchActivity_ViewBinding(AudioSearchActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.nx, "field 'rv'", RecyclerView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.cq, "field 'btnSearch'", Button.class);
    target.etKeyword = Utils.findRequiredViewAsType(source, R.id.fi, "field 'etKeyword'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioSearchActivity target = this.target;
    // The target reference is nulled on the first call, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.btnSearch = null;
    target.etKeyword = null;
  }
}
