/*
 * Binds the activity's rv field to the view with id nx when constructed and clears it on unbind;
 * target is nulled on the first unbind, so a second unbind throws IllegalStateException.
 */
package com.eldarix.audio.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavia.anjila.wechat.R;

public class AudioDirActivity_ViewBinding implements Unbinder {
  private AudioDirActivity target;

  @UiThread
  public AudioDirActivity_ViewBinding(AudioDirActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.nx, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDirActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
