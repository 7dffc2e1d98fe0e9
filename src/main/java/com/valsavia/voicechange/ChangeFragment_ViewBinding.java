/*
 * Binds ChangeFragment's view fields to views found under the fragment's root and wires its
 * clickable views. The play button goes to onClickPlay(), the eight voice buttons to
 * onClickPlay(View), and the save view to onSaveClicked(). Every lookup happens once in the
 * constructor and throws on a missing or mistyped id. unbind nulls every field and removes the ten
 * listeners, and can run only once.
 */
package com.valsavia.voicechange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Each instance serves one bind; after unbind it cannot be used again.
 */
public class ChangeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses that null to refuse a second call.
   */
  private ChangeFragment target;

  /**
   * Kept apart from target.btnPlay, so listeners can still be removed after the fragment's fields
   * are nulled.
   */
  private View viewBtnPlay;

  private View viewBtnChange2Fast;

  private View viewBtnChange2Slow;

  private View viewBtnChange2Boy;

  private View viewBtnChange2Bot;

  private View viewBtnChange2Child;

  private View viewBtnChange2Girl;

  private View viewBtnChange2Tom;

  private View viewBtnChange2Ori;

  private View viewBtnSaveFile;

  /**
   * Must run on the UI thread, with source being a root that contains every id below.
   */
  @UiThread
  public ChangeFragment_ViewBinding(final ChangeFragment target, View source) {
    this.target = target;

    View view;
    // The three seek bars are bound only; no listener is attached to them here.
    target.seekBarTempo = Utils.findRequiredViewAsType(source, R.id.seekBar_tempo, "field 'seekBarTempo'", SeekBar.class);
    target.seekBarRate = Utils.findRequiredViewAsType(source, R.id.seekBar_rate, "field 'seekBarRate'", SeekBar.class);
    target.seekBarPitch = Utils.findRequiredViewAsType(source, R.id.seekBar_pitch, "field 'seekBarPitch'", SeekBar.class);
    // Found untyped first, so the error message can name both the field and the method, then cast
    // to ImageView.
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClickPlay'");
    target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageView.class);
    viewBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The play button calls the no-argument onClickPlay, unlike the voice buttons, which pass
        // the clicked view to the overload.
        target.onClickPlay();
      }
    });
    // btnRecord is only bound; no click listener is attached here.
    target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", RelativeLayout.class);
    // One overload receives all eight voice buttons, so it must branch on p0's id, for example
    // R.id.btnChange2Fast.
    view = Utils.findRequiredView(source, R.id.btnChange2Fast, "field 'btnChange2Fast' and method 'onClickPlay'");
    target.btnChange2Fast = Utils.castView(view, R.id.btnChange2Fast, "field 'btnChange2Fast'", LinearLayout.class);
    viewBtnChange2Fast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The debouncing listener ignores a click that arrives before the previous one was
        // handled, so a quick double tap calls this once.
        target.onClickPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Slow, "field 'btnChange2Slow' and method 'onClickPlay'");
    target.btnChange2Slow = Utils.castView(view, R.id.btnChange2Slow, "field 'btnChange2Slow'", LinearLayout.class);
    viewBtnChange2Slow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Boy, "field 'btnChange2Boy' and method 'onClickPlay'");
    target.btnChange2Boy = Utils.castView(view, R.id.btnChange2Boy, "field 'btnChange2Boy'", LinearLayout.class);
    viewBtnChange2Boy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Bot, "field 'btnChange2Bot' and method 'onClickPlay'");
    target.btnChange2Bot = Utils.castView(view, R.id.btnChange2Bot, "field 'btnChange2Bot'", LinearLayout.class);
    viewBtnChange2Bot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Child, "field 'btnChange2Child' and method 'onClickPlay'");
    target.btnChange2Child = Utils.castView(view, R.id.btnChange2Child, "field 'btnChange2Child'", LinearLayout.class);
    viewBtnChange2Child = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Girl, "field 'btnChange2Girl' and method 'onClickPlay'");
    target.btnChange2Girl = Utils.castView(view, R.id.btnChange2Girl, "field 'btnChange2Girl'", LinearLayout.class);
    viewBtnChange2Girl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnChange2Tom, "field 'btnChange2Tom' and method 'onClickPlay'");
    target.btnChange2Tom = Utils.castView(view, R.id.btnChange2Tom, "field 'btnChange2Tom'", LinearLayout.class);
    viewBtnChange2Tom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay(p0);
      }
    });
    // The field btnChange2Ori is bound to the view whose id is btnChange2Custom, so the field name
    // and the id differ.
    view = Utils.findRequiredView(source, R.id.btnChange2Custom, "field 'btnChange2Ori' and method 'onClickPlay'");
    target.btnChange2Ori = Utils.castView(view, R.id.btnChange2Custom, "field 'btnChange2Ori'", LinearLayout.class);
    viewBtnChange2Ori = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlay(p0);
      }
    });
    // The text views for rate, tempo, pitch and duration are bound only, with no listeners.
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    target.tvTempo = Utils.findRequiredViewAsType(source, R.id.tv_tempo, "field 'tvTempo'", TextView.class);
    target.tvPitch = Utils.findRequiredViewAsType(source, R.id.tv_pitch, "field 'tvPitch'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
    // The three lock icons are plain ImageViews with no listeners.
    target.ivVipLock1 = Utils.findRequiredViewAsType(source, R.id.iv_vip_lock_1, "field 'ivVipLock1'", ImageView.class);
    target.ivVipLock2 = Utils.findRequiredViewAsType(source, R.id.iv_vip_lock_2, "field 'ivVipLock2'", ImageView.class);
    target.ivVipLock3 = Utils.findRequiredViewAsType(source, R.id.iv_vip_lock_3, "field 'ivVipLock3'", ImageView.class);
    // showWhenRecord and btn_save_file stay untyped Views, so no cast can fail for them.
    target.showWhenRecord = Utils.findRequiredView(source, R.id.showWhenRecord, "field 'showWhenRecord'");
    view = Utils.findRequiredView(source, R.id.btn_save_file, "field 'btn_save_file' and method 'onSaveClicked'");
    target.btn_save_file = view;
    viewBtnSaveFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Save ignores which view was clicked and calls the no-argument onSaveClicked.
        target.onSaveClicked();
      }
    });
    target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", ImageView.class);
  }

  /**
   * Throws IllegalStateException on a second call. Fields are cleared before listeners, and the
   * saved view references below are what allow the listeners to be removed.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChangeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeated call hits the check above.
    this.target = null;

    target.seekBarTempo = null;
    target.seekBarRate = null;
    target.seekBarPitch = null;
    target.btnPlay = null;
    target.btnRecord = null;
    target.btnChange2Fast = null;
    target.btnChange2Slow = null;
    target.btnChange2Boy = null;
    target.btnChange2Bot = null;
    target.btnChange2Child = null;
    target.btnChange2Girl = null;
    target.btnChange2Tom = null;
    target.btnChange2Ori = null;
    target.tvRate = null;
    target.tvTempo = null;
    target.tvPitch = null;
    target.tvDuration = null;
    target.ivVipLock1 = null;
    target.ivVipLock2 = null;
    target.ivVipLock3 = null;
    target.showWhenRecord = null;
    target.btn_save_file = null;
    target.ivRecord = null;

    // Each listener's inner class captures target; clearing them stops the views from holding on
    // to the fragment.
    viewBtnPlay.setOnClickListener(null);
    viewBtnPlay = null;
    viewBtnChange2Fast.setOnClickListener(null);
    viewBtnChange2Fast = null;
    viewBtnChange2Slow.setOnClickListener(null);
    viewBtnChange2Slow = null;
    viewBtnChange2Boy.setOnClickListener(null);
    viewBtnChange2Boy = null;
    viewBtnChange2Bot.setOnClickListener(null);
    viewBtnChange2Bot = null;
    viewBtnChange2Child.setOnClickListener(null);
    viewBtnChange2Child = null;
    viewBtnChange2Girl.setOnClickListener(null);
    viewBtnChange2Girl = null;
    viewBtnChange2Tom.setOnClickListener(null);
    viewBtnChange2Tom = null;
    viewBtnChange2Ori.setOnClickListener(null);
    viewBtnChange2Ori = null;
    viewBtnSaveFile.setOnClickListener(null);
    viewBtnSaveFile = null;
  }
}
