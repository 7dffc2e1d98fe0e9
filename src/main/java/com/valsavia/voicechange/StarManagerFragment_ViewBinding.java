/*
 * Binds StarManagerFragment's count text, add-folder button, list and add group to its fields, and
 * sends debounced clicks to it. Clicks on the add-folder button go to onBtnAddFolderClick, and
 * clicks on btn_my_voice_folder go to onViewClicked(). unbind clears the fields and removes both
 * listeners. A second call throws.
 */
package com.valsavia.voicechange;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StarManagerFragment_ViewBinding implements Unbinder {
    private StarManagerFragment target;

    /**
     * Holds the clicked view itself, so unbind can remove its listener after the fragment's field
     * has been cleared.
     */
    private View viewBtnAddFolder;

    private View viewBtnMyVoiceFolder;

    @UiThread
    public StarManagerFragment_ViewBinding(final StarManagerFragment target, View source) {
        this.target = target;

        View view;
        target.tvCountDiy = Utils.findRequiredViewAsType(source, R.id.tv_count_diy, "field 'tvCountDiy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_add_folder, "field 'btnAddFolder' and method 'onBtnAddFolderClick'");
        target.btnAddFolder = Utils.castView(view, R.id.btn_add_folder, "field 'btnAddFolder'", ImageView.class);
        viewBtnAddFolder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnAddFolderClick();
            }
        });
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.vgAdd = Utils.findRequiredViewAsType(source, R.id.vg_add, "field 'vgAdd'", RelativeLayout.class);
        // This view has no field in the fragment, so viewBtnMyVoiceFolder is the only reference
        // that unbind can use to remove its listener.
        view = Utils.findRequiredView(source, R.id.btn_my_voice_folder, "method 'onViewClicked'");
        viewBtnMyVoiceFolder = view;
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
        StarManagerFragment target = this.target;
        // Guards against a second unbind, which throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCountDiy = null;
        target.btnAddFolder = null;
        target.rv = null;
        target.vgAdd = null;

        // Removing the listeners releases the fragment that the anonymous listener classes
        // captured.
        viewBtnAddFolder.setOnClickListener(null);
        viewBtnAddFolder = null;
        viewBtnMyVoiceFolder.setOnClickListener(null);
        viewBtnMyVoiceFolder = null;
    }
}
