/*
 * Binds and releases AudioHistoryFragment's RecyclerView field. The constructor looks up view
 * R.id.nx in the inflated layout and assigns it to rv. unbind clears both the field and the stored
 * target, so a second unbind throws.
 */
package com.eldarix.audio.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavia.anjila.wechat.R;

public class AudioHistoryFragment_ViewBinding implements Unbinder {
  private AudioHistoryFragment target;

  @UiThread
  public AudioHistoryFragment_ViewBinding(AudioHistoryFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.nx, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
