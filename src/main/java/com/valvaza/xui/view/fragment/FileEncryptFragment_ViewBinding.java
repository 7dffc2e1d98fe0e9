/*
 * Binds the fragment's views and click handlers by id. The constructor looks up each required
 * view, casts it into the matching fragment field, and attaches debounced click listeners that
 * call the two onViewClicked overloads. unbind clears those fields and listeners and can run only
 * once, since a second call finds target null and throws.
 */
package com.valvaza.xui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.anjila.wechat.R;

public class FileEncryptFragment_ViewBinding implements Unbinder {
  private FileEncryptFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View viewBack;

  private View viewRequestPermission;

  @UiThread
  public FileEncryptFragment_ViewBinding(final FileEncryptFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.ne, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvPath = Utils.findRequiredViewAsType(source, R.id.s8, "field 'mTvPath'", TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source, R.id.ld, "field 'mLlTop'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.f_, "field 'mEmptyView'", TextView.class);
    target.mllSucView = Utils.findRequiredViewAsType(source, R.id.la, "field 'mllSucView'", LinearLayout.class);
    target.mrlFailView = Utils.findRequiredViewAsType(source, R.id.nq, "field 'mrlFailView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rn, "method 'onViewClicked'");
    viewBack = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap walks up only one level.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cx, "method 'onViewClicked'");
    viewRequestPermission = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so the fragment's switch on its id can match.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FileEncryptFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.mRecyclerView = null;
    target.mTvPath = null;
    target.mLlTop = null;
    target.mEmptyView = null;
    target.mllSucView = null;
    target.mrlFailView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRequestPermission.setOnClickListener(null);
    viewRequestPermission = null;
  }
}
