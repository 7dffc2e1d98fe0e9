/*
 * Binds an AboutFragment to its inflated view tree. The constructor finds each required child by
 * id, stores the typed views into the fragment's fields, and attaches click listeners that all
 * forward to the fragment's single onViewClicked. Nineteen clickable rows are also kept in this
 * object's own fields so that unbind can later detach their listeners. unbind clears the
 * fragment's fields and every listener, and a second call throws.
 */
package com.valsavia.voicechange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutFragment_ViewBinding implements Unbinder {
  /**
   * This is the fragment being bound. unbind sets it to null, and that null also serves as the
   * marker that bindings are already cleared.
   */
  private AboutFragment target;

  /**
   * Each clickable row is held here as well as in the fragment. Eleven rows get no fragment field
   * at all, and unbind still needs a reference to clear their listeners.
   */
  private View itemVipView;
  private View itemDelayTimeView;
  private View itemFloatToggleView;
  private View itemGuiderView;
  private View itemFeedBackView;
  private View itemUpdateView;
  private View itemWarningView;
  private View itemCodeView;
  private View itemFloatRepairView;
  private View itemReportView;
  private View itemKfQqView;
  private View itemLogoutView;
  private View itemKfEmailView;
  private View itemPersonalInfoListTitleView;
  private View itemThirdInfoListTitleView;
  private View itemCareView;
  private View itemFloatTexiaoView;
  private View itemAgreementTitleView;
  private View itemExitView;

  /**
   * The source must already contain every id used below. A missing or wrongly typed view throws
   * during construction, so a layout change that drops or retypes one of these ids fails when the
   * binding is created rather than later on a click.
   */
  @UiThread
  public AboutFragment_ViewBinding(final AboutFragment target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the id is absent; it names
    // the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.item_vip, "field 'itemVip' and method 'onViewClicked'");
    // castView checks the same view against RelativeLayout and throws, naming the field, if the
    // layout declares a different type.
    target.itemVip = Utils.castView(view, R.id.item_vip, "field 'itemVip'", RelativeLayout.class);
    itemVipView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before the main thread has
    // finished with the previous one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener passes the clicked view itself, so onViewClicked can tell rows apart only
        // by that view's id.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_delay_time, "field 'itemDelayTime' and method 'onViewClicked'");
    target.itemDelayTime = Utils.castView(view, R.id.item_delay_time, "field 'itemDelayTime'", RelativeLayout.class);
    itemDelayTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_float_toggle, "field 'itemFloatToggle' and method 'onViewClicked'");
    target.itemFloatToggle = Utils.castView(view, R.id.item_float_toggle, "field 'itemFloatToggle'", RelativeLayout.class);
    itemFloatToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_guider, "field 'itemGuider' and method 'onViewClicked'");
    target.itemGuider = Utils.castView(view, R.id.item_guider, "field 'itemGuider'", RelativeLayout.class);
    itemGuiderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feed_back, "field 'itemFeedBack' and method 'onViewClicked'");
    target.itemFeedBack = Utils.castView(view, R.id.item_feed_back, "field 'itemFeedBack'", RelativeLayout.class);
    itemFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_update, "field 'itemUpdate' and method 'onViewClicked'");
    target.itemUpdate = Utils.castView(view, R.id.item_update, "field 'itemUpdate'", RelativeLayout.class);
    itemUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_warning, "field 'itemWarning' and method 'onViewClicked'");
    target.itemWarning = Utils.castView(view, R.id.item_warning, "field 'itemWarning'", RelativeLayout.class);
    itemWarningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are display only. Each is found and type-checked in one call and gets no
    // listener, so unbind only nulls its fragment field.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivIc = Utils.findRequiredViewAsType(source, R.id.iv_ic, "field 'ivIc'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivDelay = Utils.findRequiredViewAsType(source, R.id.iv_delay, "field 'ivDelay'", ImageView.class);
    target.tvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tvDelay'", TextView.class);
    target.tvCurDelay = Utils.findRequiredViewAsType(source, R.id.tv_cur_delay, "field 'tvCurDelay'", TextView.class);
    target.ivFloatArrow = Utils.findRequiredViewAsType(source, R.id.iv_float_arrow, "field 'ivFloatArrow'", ImageView.class);
    target.ivFloatToggle = Utils.findRequiredViewAsType(source, R.id.iv_float_toggle, "field 'ivFloatToggle'", ImageView.class);
    target.tvFloat = Utils.findRequiredViewAsType(source, R.id.tv_float, "field 'tvFloat'", TextView.class);
    target.tvFloatPermissionTips = Utils.findRequiredViewAsType(source, R.id.tv_float_permission_tips, "field 'tvFloatPermissionTips'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
    target.ivFeedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    target.ivWarning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'ivWarning'", ImageView.class);
    // This row follows the same pattern as the first seven: a fragment field, a stored view and a
    // forwarding listener.
    view = Utils.findRequiredView(source, R.id.item_code, "field 'itemCode' and method 'onViewClicked'");
    target.itemCode = Utils.castView(view, R.id.item_code, "field 'itemCode'", RelativeLayout.class);
    itemCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvCurTexiao = Utils.findRequiredViewAsType(source, R.id.tv_cur_texiao, "field 'tvCurTexiao'", TextView.class);
    target.tvKfQQ = Utils.findRequiredViewAsType(source, R.id.tv_kf_qq, "field 'tvKfQQ'", TextView.class);
    // The quoted field names appear only in error messages. The assignments themselves go by the
    // fragment's real field names.
    target.tv_app_filings = Utils.findRequiredViewAsType(source, R.id.tv_app_filings, "field 'tv_app_filings'", TextView.class);
    // From here the rows are bound for clicks only. No fragment field is assigned, so the view is
    // reachable only through this object's field when unbind runs.
    view = Utils.findRequiredView(source, R.id.item_float_Repair, "method 'onViewClicked'");
    itemFloatRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_report, "method 'onViewClicked'");
    itemReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_kf_qq, "method 'onViewClicked'");
    itemKfQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_logout, "method 'onViewClicked'");
    itemLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_kf_email, "method 'onViewClicked'");
    itemKfEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_personal_info_list_title, "method 'onViewClicked'");
    itemPersonalInfoListTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_third_info_list_title, "method 'onViewClicked'");
    itemThirdInfoListTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_care, "method 'onViewClicked'");
    itemCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_float_texiao, "method 'onViewClicked'");
    itemFloatTexiaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_agreement_title, "method 'onViewClicked'");
    itemAgreementTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This is the last listener. Any new clickable row needs a block here and a matching clear in
    // unbind, or its listener stays attached after unbinding.
    view = Utils.findRequiredView(source, R.id.item_exit, "method 'onViewClicked'");
    itemExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the fragment's view fields first, then detaches and drops each stored row. Because of
   * CallSuper, an override must call this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    AboutFragment target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the guard above still trips on a later call even if
    // one of the steps below throws.
    this.target = null;

    // Only the 28 fields assigned in the constructor are reset here, so the fragment holds none of
    // the bound views afterwards.
    target.itemVip = null;
    target.itemDelayTime = null;
    target.itemFloatToggle = null;
    target.itemGuider = null;
    target.itemFeedBack = null;
    target.itemUpdate = null;
    target.itemWarning = null;
    target.ivBg = null;
    target.ivIc = null;
    target.tvVersion = null;
    target.ivVip = null;
    target.ivDelay = null;
    target.tvDelay = null;
    target.tvCurDelay = null;
    target.ivFloatArrow = null;
    target.ivFloatToggle = null;
    target.tvFloat = null;
    target.tvFloatPermissionTips = null;
    target.ivSwitch = null;
    target.ivAbout = null;
    target.ivFeedback = null;
    target.tvFeedback = null;
    target.ivUpdate = null;
    target.ivWarning = null;
    target.itemCode = null;
    target.tvCurTexiao = null;
    target.tvKfQQ = null;
    target.tv_app_filings = null;

    // Each anonymous listener captured target. Removing the listener drops that reference to the
    // fragment, and nulling the field then releases the view from this object.
    itemVipView.setOnClickListener(null);
    itemVipView = null;
    itemDelayTimeView.setOnClickListener(null);
    itemDelayTimeView = null;
    itemFloatToggleView.setOnClickListener(null);
    itemFloatToggleView = null;
    itemGuiderView.setOnClickListener(null);
    itemGuiderView = null;
    itemFeedBackView.setOnClickListener(null);
    itemFeedBackView = null;
    itemUpdateView.setOnClickListener(null);
    itemUpdateView = null;
    itemWarningView.setOnClickListener(null);
    itemWarningView = null;
    itemCodeView.setOnClickListener(null);
    itemCodeView = null;
    itemFloatRepairView.setOnClickListener(null);
    itemFloatRepairView = null;
    itemReportView.setOnClickListener(null);
    itemReportView = null;
    itemKfQqView.setOnClickListener(null);
    itemKfQqView = null;
    itemLogoutView.setOnClickListener(null);
    itemLogoutView = null;
    itemKfEmailView.setOnClickListener(null);
    itemKfEmailView = null;
    itemPersonalInfoListTitleView.setOnClickListener(null);
    itemPersonalInfoListTitleView = null;
    itemThirdInfoListTitleView.setOnClickListener(null);
    itemThirdInfoListTitleView = null;
    itemCareView.setOnClickListener(null);
    itemCareView = null;
    itemFloatTexiaoView.setOnClickListener(null);
    itemFloatTexiaoView = null;
    itemAgreementTitleView.setOnClickListener(null);
    itemAgreementTitleView = null;
    // The order of these clears has no effect; what matters is that all nineteen stored rows are
    // reached.
    itemExitView.setOnClickListener(null);
    itemExitView = null;
  }
}
