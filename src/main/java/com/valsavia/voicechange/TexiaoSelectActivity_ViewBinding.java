/*
 * Wires an activity's view fields and click handling to its inflated layout, using Butter Knife's
 * runtime helpers. The constructor looks up each required view under `source`, casts it and
 * assigns it to the target's field, then hooks ten clickable views to one shared handler,
 * `target.onViewClicked`. That handler receives the clicked view, so it must tell the views apart
 * by their id. The ten views are also kept here, so that `unbind` can detach their listeners
 * later. Construct the binding once after the layout is set, and call `unbind` exactly once, since
 * a second call throws.
 */
package com.valsavia.voicechange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TexiaoSelectActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, and that null is what marks the binding as cleared.
   */
  private TexiaoSelectActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the target's own field is cleared
   * separately.
   */
  private View viewChange2Child;

  private View viewChange2Boy;

  private View viewChange2Fast;

  private View viewChange2Custom;

  private View viewChange2Girl;

  private View viewChange2Bot;

  private View viewChange2Slow;

  private View viewChange2Tom;

  private View viewOk;

  private View viewCancel;

  /**
   * Each lookup throws if the id is absent from source or the view has the wrong type, and the
   * description string names the field or method in that error. Binding stops at the first
   * failure, so fields assigned before it stay set.
   */
  @UiThread
  public TexiaoSelectActivity_ViewBinding(final TexiaoSelectActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast into the target's field, stored in this
    // class, then given a listener.
    View view;
    target.seekBarPitch = Utils.findRequiredViewAsType(source, R.id.seekBar_pitch, "field 'seekBarPitch'", SeekBar.class);
    target.seekBarRate = Utils.findRequiredViewAsType(source, R.id.seekBar_rate, "field 'seekBarRate'", SeekBar.class);
    target.seekBarTempo = Utils.findRequiredViewAsType(source, R.id.seekBar_tempo, "field 'seekBarTempo'", SeekBar.class);
    target.tvPitch = Utils.findRequiredViewAsType(source, R.id.tv_pitch, "field 'tvPitch'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvTempo = Utils.findRequiredViewAsType(source, R.id.tv_tempo, "field 'tvTempo'", TextView.class);
    // Found as a plain View first, so the same reference can take the listener; castView then
    // checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.btnChange2Child, "field 'btnChange2Child' and method 'onViewClicked'");
    target.btnChange2Child = Utils.castView(view, R.id.btnChange2Child, "field 'btnChange2Child'", LinearLayout.class);
    viewChange2Child = view;
    // The debouncing listener ignores a click that follows another before the main thread has
    // moved on, so a rapid double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every one of the ten listeners calls this same method, which has to branch on the
        // clicked view.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Boy, "field 'btnChange2Boy' and method 'onViewClicked'");
    target.btnChange2Boy = Utils.castView(view, R.id.btnChange2Boy, "field 'btnChange2Boy'", LinearLayout.class);
    viewChange2Boy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Fast, "field 'btnChange2Fast' and method 'onViewClicked'");
    target.btnChange2Fast = Utils.castView(view, R.id.btnChange2Fast, "field 'btnChange2Fast'", LinearLayout.class);
    viewChange2Fast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Custom, "field 'btnChange2Custom' and method 'onViewClicked'");
    target.btnChange2Custom = Utils.castView(view, R.id.btnChange2Custom, "field 'btnChange2Custom'", LinearLayout.class);
    viewChange2Custom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Girl, "field 'btnChange2Girl' and method 'onViewClicked'");
    target.btnChange2Girl = Utils.castView(view, R.id.btnChange2Girl, "field 'btnChange2Girl'", LinearLayout.class);
    viewChange2Girl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Bot, "field 'btnChange2Bot' and method 'onViewClicked'");
    target.btnChange2Bot = Utils.castView(view, R.id.btnChange2Bot, "field 'btnChange2Bot'", LinearLayout.class);
    viewChange2Bot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Slow, "field 'btnChange2Slow' and method 'onViewClicked'");
    target.btnChange2Slow = Utils.castView(view, R.id.btnChange2Slow, "field 'btnChange2Slow'", LinearLayout.class);
    viewChange2Slow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Tom, "field 'btnChange2Tom' and method 'onViewClicked'");
    target.btnChange2Tom = Utils.castView(view, R.id.btnChange2Tom, "field 'btnChange2Tom'", LinearLayout.class);
    viewChange2Tom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The four lock icons are bound as fields only and get no click handling.
    target.ivVipLock1 = Utils.findRequiredViewAsType(source, R.id.iv_vip_lock_1, "field 'ivVipLock1'", ImageView.class);
    target.ivVipLock2 = Utils.findRequiredViewAsType(source, R.id.iv_vip_lock_2, "field 'ivVipLock2'", ImageView.class);
    target.ivVipLock3 = Utils.findRequiredViewAsType(source, R.id.iv_vip_lock_3, "field 'ivVipLock3'", ImageView.class);
    target.ivVipLock4 = Utils.findRequiredViewAsType(source, R.id.iv_vip_lock_4, "field 'ivVipLock4'", ImageView.class);
    // OK and cancel are not assigned to any target field; only a listener is attached, and the
    // reference is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onViewClicked'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Reads and nulls target before anything else, so a repeated call fails at once with
   * IllegalStateException instead of half-clearing.
   */
  @Override
  @CallSuper
  public void unbind() {
    TexiaoSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the target's fields drops the activity's references to the bound views.
    target.seekBarPitch = null;
    target.seekBarRate = null;
    target.seekBarTempo = null;
    target.tvPitch = null;
    target.tvRate = null;
    target.tvTempo = null;
    target.btnChange2Child = null;
    target.btnChange2Boy = null;
    target.btnChange2Fast = null;
    target.btnChange2Custom = null;
    target.btnChange2Girl = null;
    target.btnChange2Bot = null;
    target.btnChange2Slow = null;
    target.btnChange2Tom = null;
    target.ivVipLock1 = null;
    target.ivVipLock2 = null;
    target.ivVipLock3 = null;
    target.ivVipLock4 = null;

    // Removing each listener drops the anonymous class's captured reference to target. This has to
    // be done explicitly because the listeners hold their own copy of target, which nulling
    // this.target does not clear.
    viewChange2Child.setOnClickListener(null);
    viewChange2Child = null;
    viewChange2Boy.setOnClickListener(null);
    viewChange2Boy = null;
    viewChange2Fast.setOnClickListener(null);
    viewChange2Fast = null;
    viewChange2Custom.setOnClickListener(null);
    viewChange2Custom = null;
    viewChange2Girl.setOnClickListener(null);
    viewChange2Girl = null;
    viewChange2Bot.setOnClickListener(null);
    viewChange2Bot = null;
    viewChange2Slow.setOnClickListener(null);
    viewChange2Slow = null;
    viewChange2Tom.setOnClickListener(null);
    viewChange2Tom = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
