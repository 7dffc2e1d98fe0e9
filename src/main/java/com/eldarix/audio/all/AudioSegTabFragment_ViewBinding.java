/*
 * Binds AudioSegTabFragment's two LinearLayout fields and its click handler to views found in the
 * inflated layout, and undoes all of it in unbind. Each lookup fails with an exception if the id
 * is missing or the view has the wrong type.
 */
package com.eldarix.audio.all;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.anjila.wechat.R;

public class AudioSegTabFragment_ViewBinding implements Unbinder {
  private AudioSegTabFragment target;

  private View clickView;

  @UiThread
  public AudioSegTabFragment_ViewBinding(final AudioSegTabFragment target, View source) {
    this.target = target;

    View view;
    target.mllSucView = Utils.findRequiredViewAsType(source, R.id.la, "field 'mllSucView'", LinearLayout.class);
    target.mrlFailView = Utils.findRequiredViewAsType(source, R.id.nq, "field 'mrlFailView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cx, "method 'onViewClicked'");
    clickView = view;
    // The debouncing listener drops clicks that arrive in quick succession before forwarding to
    // onViewClicked.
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
    AudioSegTabFragment target = this.target;
    // A second unbind fails here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mllSucView = null;
    target.mrlFailView = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
