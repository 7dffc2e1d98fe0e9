/*
 * Generated view binding that looks up the fragment's RecyclerView by id when bound and clears it
 * again on unbind.
 */
package com.eldarix.audio.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavia.anjila.wechat.R;

public class AudioDirFragment_ViewBinding implements Unbinder {
  private AudioDirFragment target;

  @UiThread
  public AudioDirFragment_ViewBinding(AudioDirFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type, so rv is non-null after binding.
    target.rv = Utils.findRequiredViewAsType(source, R.id.nx, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioDirFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
