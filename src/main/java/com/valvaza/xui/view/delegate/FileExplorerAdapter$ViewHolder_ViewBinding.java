/*
 * Connects the five view fields of a FileExplorerAdapter.ViewHolder to child views of an inflated
 * row, and releases them again on unbind. The constructor fills every field from the source view
 * by id, and unbind clears those fields along with the binding's own reference to the holder.
 */
package com.valvaza.xui.view.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valsavia.anjila.wechat.R;

public class FileExplorerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FileExplorerAdapter.ViewHolder target;

  @UiThread
  public FileExplorerAdapter$ViewHolder_ViewBinding(FileExplorerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name appears in that error.
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.j2, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.s5, "field 'mTvName'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.r6, "field 'mTvDesc'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.jf, "field 'mIvRight'", ImageView.class);
    target.mIvLock = Utils.findRequiredViewAsType(source, R.id.j8, "field 'mIvLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileExplorerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so a second unbind call hits the null check
    // above and throws.
    this.target = null;

    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvDesc = null;
    target.mIvRight = null;
    target.mIvLock = null;
  }
}
