/*
 * Binds AlbumDetailActivity's view fields to views found under a root view and routes seven
 * clickable views to onViewClicked(View). The constructor does every lookup at once and fails at
 * the first missing or mistyped view. unbind reverses this by nulling every field and removing the
 * listeners, and it may run only once. The View fields here mirror the clickable views, so unbind
 * can still reach them after the activity's own fields are cleared.
 */
package com.valsavia.voicechange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ybq.android.spinkit.SpinKitView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Fills the activity's view fields from its layout and wires the clickable views to onViewClicked.
 */
public class AlbumDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value is how a second unbind is detected.
     */
    private AlbumDetailActivity target;

    /**
     * Kept beside target.btnBack because unbind nulls the activity's field before it clears this
     * view's listener.
     */
    private View viewBtnBack;

    private View viewBtnShare;

    private View viewBtnGuide;

    private View viewBtnRate;

    private View viewBtnBatchStar;

    private View viewBtnAdd2Folder;

    private View viewBtnSelectAll;

    /**
     * Must run on the UI thread. Each required lookup throws IllegalStateException naming the
     * quoted field when the id is absent under source or the view has a different type.
     */
    @UiThread
    public AlbumDetailActivity_ViewBinding(final AlbumDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view, so the same instance goes to the field, the listener and
        // the saved reference.
        View view;
        target.ivBlurBg = Utils.findRequiredViewAsType(source, R.id.iv_blur_bg, "field 'ivBlurBg'", ImageView.class);
        target.vgActionbar = Utils.findRequiredViewAsType(source, R.id.vg_actionbar, "field 'vgActionbar'", RelativeLayout.class);
        target.vgTopEnd = Utils.findRequiredViewAsType(source, R.id.vg_top_end, "field 'vgTopEnd'", LinearLayout.class);
        target.ivAlbumImg = Utils.findRequiredViewAsType(source, R.id.iv_album_img, "field 'ivAlbumImg'", ImageView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // Clickable views are found untyped first and cast afterwards, so the error text can name
        // both the field and onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
        viewBtnBack = view;
        // The debouncing listener ignores a click that arrives before the previous one has been
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All seven listeners call this one method, which has to tell the views apart by
                // v's id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onViewClicked'");
        // Share and rate are LinearLayouts, while guide, batch star and add-to-folder are
        // FancyButtons; each cast type must match the layout.
        target.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", LinearLayout.class);
        viewBtnShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAlbumName = Utils.findRequiredViewAsType(source, R.id.tv_album_name, "field 'tvAlbumName'", TextView.class);
        target.ivAlbumAuthorImg = Utils.findRequiredViewAsType(source, R.id.iv_album_author_img, "field 'ivAlbumAuthorImg'", ImageView.class);
        target.tvAlbumAuthor = Utils.findRequiredViewAsType(source, R.id.tv_album_author, "field 'tvAlbumAuthor'", TextView.class);
        target.tvLsnCount = Utils.findRequiredViewAsType(source, R.id.tv_lsn_count, "field 'tvLsnCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_guide, "field 'btnGuide' and method 'onViewClicked'");
        target.btnGuide = Utils.castView(view, R.id.btn_guide, "field 'btnGuide'", FancyButton.class);
        viewBtnGuide = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vgAuthor = Utils.findRequiredViewAsType(source, R.id.vg_author, "field 'vgAuthor'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_rate, "field 'btnRate' and method 'onViewClicked'");
        target.btnRate = Utils.castView(view, R.id.btn_rate, "field 'btnRate'", LinearLayout.class);
        viewBtnRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_batch_star, "field 'btnBatchStar' and method 'onViewClicked'");
        target.btnBatchStar = Utils.castView(view, R.id.btn_batch_star, "field 'btnBatchStar'", FancyButton.class);
        viewBtnBatchStar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_2_folder, "field 'btnAdd2Folder' and method 'onViewClicked'");
        target.btnAdd2Folder = Utils.castView(view, R.id.btn_add_2_folder, "field 'btnAdd2Folder'", FancyButton.class);
        viewBtnAdd2Folder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vgBottom = Utils.findRequiredViewAsType(source, R.id.vg_bottom, "field 'vgBottom'", RelativeLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The field name and the id differ here: skLoading is bound to R.id.loading.
        target.skLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'skLoading'", SpinKitView.class);
        target.vgTop = Utils.findRequiredViewAsType(source, R.id.vg_top, "field 'vgTop'", RelativeLayout.class);
        // The select-all row vg_select_all is the clickable view, typed as a plain View; its
        // checkbox and label are bound separately and get no listeners.
        view = Utils.findRequiredView(source, R.id.vg_select_all, "field 'btnSelectAll' and method 'onViewClicked'");
        target.btnSelectAll = Utils.castView(view, R.id.vg_select_all, "field 'btnSelectAll'", View.class);
        viewBtnSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Throws when called a second time. Fields are nulled first and listeners removed after,
     * because each listener's inner class holds target and would keep the activity reachable
     * through the views.
     */
    @Override
    @CallSuper
    public void unbind() {
        AlbumDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the work below, so a repeated call fails at the check above.
        this.target = null;

        // From here on all of the activity's view fields are null, so its code must not touch them
        // after unbind.
        target.ivBlurBg = null;
        target.vgActionbar = null;
        target.vgTopEnd = null;
        target.ivAlbumImg = null;
        target.rv = null;
        target.btnBack = null;
        target.btnShare = null;
        target.tvAlbumName = null;
        target.ivAlbumAuthorImg = null;
        target.tvAlbumAuthor = null;
        target.tvLsnCount = null;
        target.btnGuide = null;
        target.vgAuthor = null;
        target.btnRate = null;
        target.btnBatchStar = null;
        target.cbSelectAll = null;
        target.tvSelectAll = null;
        target.btnAdd2Folder = null;
        target.vgBottom = null;
        target.refreshLayout = null;
        target.skLoading = null;
        target.vgTop = null;
        target.btnSelectAll = null;

        // Removing each listener drops the anonymous class that captured target.
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
        viewBtnShare.setOnClickListener(null);
        viewBtnShare = null;
        viewBtnGuide.setOnClickListener(null);
        viewBtnGuide = null;
        viewBtnRate.setOnClickListener(null);
        viewBtnRate = null;
        viewBtnBatchStar.setOnClickListener(null);
        viewBtnBatchStar = null;
        viewBtnAdd2Folder.setOnClickListener(null);
        viewBtnAdd2Folder = null;
        viewBtnSelectAll.setOnClickListener(null);
        viewBtnSelectAll = null;
    }
}
