/*
 * Binds the views of a StarDetailActivity layout to the activity's fields and sends their clicks
 * to it. The constructor looks up each view in source by id and type, and fails with an exception
 * that names the field if a view is missing. It also gives the add-to-folder button and the
 * select-all group debounced click listeners that both call the activity's onViewClicked(View).
 * unbind() undoes this by clearing the fields and removing the listeners. It is meant to run once
 * for each binding.
 */
package com.valsavia.voicechange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;

import mehdi.sakout.fancybuttons.FancyButton;

public class StarDetailActivity_ViewBinding implements Unbinder {
    private StarDetailActivity target;

    /**
     * Kept here as well as in the target's field, so unbind can still remove the listener after it
     * has cleared the target's fields.
     */
    private View viewBtnAdd2Folder;

    private View viewVgSelectAll;

    @UiThread
    public StarDetailActivity_ViewBinding(final StarDetailActivity target, View source) {
        this.target = target;

        View view;
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_2_folder, "field 'btnAdd2Folder' and method 'onViewClicked'");
        target.btnAdd2Folder = Utils.castView(view, R.id.btn_add_2_folder, "field 'btnAdd2Folder'", FancyButton.class);
        viewBtnAdd2Folder = view;
        // The clicked view is passed on, so the single onViewClicked handler receives whichever of
        // the two views fired.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
        target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.vg_select_all, "field 'vgSelectAll' and method 'onViewClicked'");
        target.vgSelectAll = Utils.castView(view, R.id.vg_select_all, "field 'vgSelectAll'", LinearLayout.class);
        viewVgSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vgBottom = Utils.findRequiredViewAsType(source, R.id.vg_bottom, "field 'vgBottom'", RelativeLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StarDetailActivity target = this.target;
        // A second unbind finds target already null and throws. Clearing this.target first makes
        // any later call fail in the same way.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.btnAdd2Folder = null;
        target.tvSelectAll = null;
        target.cbSelectAll = null;
        target.vgSelectAll = null;
        target.vgBottom = null;
        target.titleBar = null;

        // The anonymous listeners capture target, so removing them drops the views' reference to
        // the activity.
        viewBtnAdd2Folder.setOnClickListener(null);
        viewBtnAdd2Folder = null;
        viewVgSelectAll.setOnClickListener(null);
        viewVgSelectAll = null;
    }
}
