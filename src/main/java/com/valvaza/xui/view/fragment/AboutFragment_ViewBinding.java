/*
 * Wires AboutFragment's views when constructed and tears them down in unbind. The constructor
 * looks up every view by id in source and stores it in a target field. Views that also handle
 * clicks get a debouncing listener that forwards to onViewClicked. unbind must be called exactly
 * once; afterwards target's fields are null and no bound view keeps a listener pointing at the
 * fragment.
 */
package com.valvaza.xui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.anjila.wechat.R;

/**
 * Binds AboutFragment's rows and icons and routes the row clicks to onViewClicked, which switches
 * on the view id. The clickable views are kept so unbind can clear their listeners.
 */
public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null as the already-cleared marker.
   */
  private AboutFragment target;
  /**
   * Each clickable view found in the constructor, held only so unbind can remove its listener;
   * each field name follows the id it came from.
   */
  private View viewHv;
  private View viewHp;
  private View viewHd;
  private View viewHl;
  private View viewHn;
  private View viewHo;
  private View viewHh;
  private View viewHu;
  private View viewHw;
  private View viewHq;
  private View viewHs;
  private View viewHb;
  private View viewHm;
  private View viewHc;

  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // Finds the view and casts it in one step, for views that are only read as fields and get no
    // listener.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ii, "field 'ivBg'", ImageView.class);
    target.ivIc = Utils.findRequiredViewAsType(source, R.id.j1, "field 'ivIc'", ImageView.class);
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.i_, "field 'ivAbout'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.a58, "field 'tvVersion'", TextView.class);
    // Two steps here: the plain View is needed for the listener, while castView gives the typed
    // field. The message names both uses.
    view = Utils.findRequiredView(source, R.id.hu, "field 'itemUpdate' and method 'onViewClicked'");
    target.itemUpdate = Utils.castView(view, R.id.hu, "field 'itemUpdate'", RelativeLayout.class);
    // Kept here because unbind nulls target.itemUpdate before it removes listeners, so it needs
    // its own reference.
    viewHu = view;
    // The debouncing listener drops further clicks until the main thread has handled the previous
    // one, so a quick double tap reaches onViewClicked once. Each row passes its own view to the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.jx, "field 'ivUpdate'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hw, "field 'itemWarning' and method 'onViewClicked'");
    target.itemWarning = Utils.castView(view, R.id.hw, "field 'itemWarning'", RelativeLayout.class);
    viewHw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Icons beside the rows are looked up as plain fields, with no listener.
    target.ivWarning = Utils.findRequiredViewAsType(source, R.id.k8, "field 'ivWarning'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hh, "field 'itemFeedBack' and method 'onViewClicked'");
    target.itemFeedBack = Utils.castView(view, R.id.hh, "field 'itemFeedBack'", RelativeLayout.class);
    viewHh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivFeedback = Utils.findRequiredViewAsType(source, R.id.ir, "field 'ivFeedback'", ImageView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.ra, "field 'tvFeedback'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hn, "field 'item_kf_qq' and method 'onViewClicked'");
    target.item_kf_qq = Utils.castView(view, R.id.hn, "field 'item_kf_qq'", RelativeLayout.class);
    viewHn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ho, "field 'item_kf_wx' and method 'onViewClicked'");
    target.item_kf_wx = Utils.castView(view, R.id.ho, "field 'item_kf_wx'", RelativeLayout.class);
    viewHo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hd, "field 'itemCode' and method 'onViewClicked'");
    target.itemCode = Utils.castView(view, R.id.hd, "field 'itemCode'", RelativeLayout.class);
    viewHd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hp, "field 'itemLogout' and method 'onViewClicked'");
    target.itemLogout = Utils.castView(view, R.id.hp, "field 'itemLogout'", RelativeLayout.class);
    viewHp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hv, "field 'itemVip' and method 'onViewClicked'");
    target.itemVip = Utils.castView(view, R.id.hv, "field 'itemVip'", RelativeLayout.class);
    viewHv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.k2, "field 'ivVip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.hl, "field 'itemGuider' and method 'onViewClicked'");
    target.itemGuider = Utils.castView(view, R.id.hl, "field 'itemGuider'", RelativeLayout.class);
    viewHl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvKfQQ is a text field only, not a click target.
    target.tvKfQQ = Utils.findRequiredViewAsType(source, R.id.ry, "field 'tvKfQQ'", TextView.class);
    // The remaining five ids are bound for clicks only. target gets no field for them, and only
    // viewHq, viewHs, viewHb, viewHm and viewHc hold them.
    view = Utils.findRequiredView(source, R.id.hq, "method 'onViewClicked'");
    viewHq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hs, "method 'onViewClicked'");
    viewHs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hb, "method 'onViewClicked'");
    viewHb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hm, "method 'onViewClicked'");
    viewHm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hc, "method 'onViewClicked'");
    viewHc = view;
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
    // Order matters here: target is taken and nulled first, so a second call throws instead of
    // clearing twice.
    AboutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor filled, so the fragment drops its view references once
    // unbound.
    target.ivBg = null;
    target.ivIc = null;
    target.ivAbout = null;
    target.tvVersion = null;
    target.itemUpdate = null;
    target.ivUpdate = null;
    target.itemWarning = null;
    target.ivWarning = null;
    target.itemFeedBack = null;
    target.ivFeedback = null;
    target.tvFeedback = null;
    target.item_kf_qq = null;
    target.item_kf_wx = null;
    target.itemCode = null;
    target.itemLogout = null;
    target.itemVip = null;
    target.ivVip = null;
    target.itemGuider = null;
    target.tvKfQQ = null;

    // Removes each listener before dropping the reference; otherwise the views would still hold
    // listeners that call the old target.
    viewHv.setOnClickListener(null);
    viewHv = null;
    viewHp.setOnClickListener(null);
    viewHp = null;
    viewHd.setOnClickListener(null);
    viewHd = null;
    viewHl.setOnClickListener(null);
    viewHl = null;
    viewHn.setOnClickListener(null);
    viewHn = null;
    viewHo.setOnClickListener(null);
    viewHo = null;
    viewHh.setOnClickListener(null);
    viewHh = null;
    viewHu.setOnClickListener(null);
    viewHu = null;
    viewHw.setOnClickListener(null);
    viewHw = null;
    viewHq.setOnClickListener(null);
    viewHq = null;
    viewHs.setOnClickListener(null);
    viewHs = null;
    viewHb.setOnClickListener(null);
    viewHb = null;
    viewHm.setOnClickListener(null);
    viewHm = null;
    viewHc.setOnClickListener(null);
    viewHc = null;
  }
}
