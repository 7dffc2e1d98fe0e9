/*
 * Connects AlbumListFragment to its layout. The constructor looks up the progress bar and the
 * RecyclerView, and sends clicks on the banner to onViewClicked. unbind nulls those fields and
 * removes the click listener. A second call to unbind throws.
 */
package com.valsavia.voicechange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlbumListFragment_ViewBinding implements Unbinder {
  private AlbumListFragment target;

  private View bannerView;

  @UiThread
  public AlbumListFragment_ViewBinding(final AlbumListFragment target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout or has the wrong view type.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_banner, "method 'onViewClicked'");
    bannerView = view;
    // The debouncing listener ignores a second click that comes right after the first, so one tap
    // opens one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumListFragment target = this.target;
    // Clearing target first makes any repeated unbind fail here, before it touches anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loading = null;
    target.rv = null;

    // Removing the listener drops the banner's reference to the fragment.
    bannerView.setOnClickListener(null);
    bannerView = null;
  }
}
