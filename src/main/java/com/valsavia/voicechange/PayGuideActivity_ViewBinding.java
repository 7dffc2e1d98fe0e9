/*
 * Binds PayGuideActivity's fields to views found in a source view and routes clicks on three views
 * to its onViewClicked; unbind reverses both. The click views are kept in fields so unbind can
 * detach their listeners. The constructor is marked for the UI thread, and unbind may be called
 * only once.
 */
package com.valsavia.voicechange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xyz.doikki.videoplayer.player.VideoView;

public class PayGuideActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target marks the binding as already cleared.
   */
  private PayGuideActivity target;

  private View startUsingView;

  private View closeView;

  private View freeExperienceView;

  @UiThread
  public PayGuideActivity_ViewBinding(final PayGuideActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.player, "field 'videoView'", VideoView.class);
    target.rl_free_experience = Utils.findRequiredViewAsType(source, R.id.rl_free_experience, "field 'rl_free_experience'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_start_using, "method 'onViewClicked'");
    startUsingView = view;
    // DebouncingOnClickListener drops clicks that follow another too quickly, so fast taps do not
    // start MainActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_free_experience, "method 'onViewClicked'");
    freeExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayGuideActivity target = this.target;
    // A second unbind throws here instead of reaching the view fields already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity object from holding these views after unbind.
    target.img_bg = null;
    target.videoView = null;
    target.rl_free_experience = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    startUsingView.setOnClickListener(null);
    startUsingView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    freeExperienceView.setOnClickListener(null);
    freeExperienceView = null;
  }
}
