/*
 * Connects a FileFragment to its inflated layout. The constructor, reached through
 * ButterKnife.bind, finds the storage labels and progress bar and stores them in the fragment's
 * fields. It then finds the twelve category tiles and gives each a listener that forwards to
 * onViewClicked. It keeps its own reference to each tile so that unbind can clear those listeners
 * and fields. unbind may run once; a second call throws because target has already been nulled.
 */
package com.valvaza.xui.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valsavia.anjila.wechat.R;

public class FileFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, which also marks the binding as cleared.
     */
    private FileFragment target;

    /**
     * Tile references are kept only so unbind can detach their listeners; each matches one id
     * handled in FileFragment.handleViewClick.
     */
    private View wechatImageView;
    private View wechatVideoView;
    private View wechatAudioView;
    private View wechatDocView;
    private View momentsView;
    private View wechatChatView;
    private View qqImageView;
    private View qqVideoView;
    private View qqAudioView;
    private View qqDocView;
    private View qqChatView;
    private View qqOtherView;

    @UiThread
    public FileFragment_ViewBinding(final FileFragment target, View source) {
        this.target = target;

        // Casts as well as finds, so a view of another type under R.id.a52 fails here rather than
        // later in refreshStorageInfo.
        target.mTvUseable = Utils.findRequiredViewAsType(source, R.id.a52, "field 'mTvUseable'", TextView.class);
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.a50, "field 'mTvTotal'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.n5, "field 'mProgress'", ProgressBar.class);
        // R.id.lo is the WeChat image tile.
        wechatImageView = Utils.findRequiredView(source, R.id.lo, "method 'onViewClicked'");
        // ButterKnife's debouncing listener drops further clicks until the main thread runs its
        // posted reset, so a quick double tap starts one activity, not two.
        wechatImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The clicked view is passed through so handleViewClick can tell the tiles apart
                // by id.
                target.onViewClicked(clicked);
            }
        });
        // R.id.lq is the WeChat video tile.
        wechatVideoView = Utils.findRequiredView(source, R.id.lq, "method 'onViewClicked'");
        wechatVideoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // R.id.lm is the WeChat audio tile.
        wechatAudioView = Utils.findRequiredView(source, R.id.lm, "method 'onViewClicked'");
        wechatAudioView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // R.id.ll is the WeChat documents tile.
        wechatDocView = Utils.findRequiredView(source, R.id.ll, "method 'onViewClicked'");
        wechatDocView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // R.id.lp is the Moments cache tile.
        momentsView = Utils.findRequiredView(source, R.id.lp, "method 'onViewClicked'");
        momentsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // R.id.lk is the WeChat chat-record tile.
        wechatChatView = Utils.findRequiredView(source, R.id.lk, "method 'onViewClicked'");
        wechatChatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // R.id.l5 is the QQ image tile.
        qqImageView = Utils.findRequiredView(source, R.id.l5, "method 'onViewClicked'");
        qqImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // R.id.l7 is the QQ video tile.
        qqVideoView = Utils.findRequiredView(source, R.id.l7, "method 'onViewClicked'");
        qqVideoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // R.id.l2 is the QQ audio tile.
        qqAudioView = Utils.findRequiredView(source, R.id.l2, "method 'onViewClicked'");
        qqAudioView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // R.id.l4 is the QQ documents tile.
        qqDocView = Utils.findRequiredView(source, R.id.l4, "method 'onViewClicked'");
        qqDocView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // R.id.l3 is the QQ chat-record tile.
        qqChatView = Utils.findRequiredView(source, R.id.l3, "method 'onViewClicked'");
        qqChatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // R.id.l6 is the QQ other-files tile.
        qqOtherView = Utils.findRequiredView(source, R.id.l6, "method 'onViewClicked'");
        qqOtherView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be cleared before the fragment's own fields are
        // reset.
        FileFragment target = this.target;
        // Guards against a second unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling these drops the fragment's hold on views from the destroyed layout.
        target.mTvUseable = null;
        target.mTvTotal = null;
        target.mProgress = null;

        // Each anonymous listener captures the fragment. Removing the listeners stops a tile that
        // outlives the binding from keeping the fragment reachable or calling onViewClicked after
        // unbind.
        wechatImageView.setOnClickListener(null);
        wechatImageView = null;
        wechatVideoView.setOnClickListener(null);
        wechatVideoView = null;
        wechatAudioView.setOnClickListener(null);
        wechatAudioView = null;
        wechatDocView.setOnClickListener(null);
        wechatDocView = null;
        momentsView.setOnClickListener(null);
        momentsView = null;
        wechatChatView.setOnClickListener(null);
        wechatChatView = null;
        qqImageView.setOnClickListener(null);
        qqImageView = null;
        qqVideoView.setOnClickListener(null);
        qqVideoView = null;
        qqAudioView.setOnClickListener(null);
        qqAudioView = null;
        qqDocView.setOnClickListener(null);
        qqDocView = null;
        qqChatView.setOnClickListener(null);
        qqChatView = null;
        qqOtherView.setOnClickListener(null);
        qqOtherView = null;
    }
}
