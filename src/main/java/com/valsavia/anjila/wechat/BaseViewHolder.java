/*
 * getView looks up each id once and keeps the result, so later setters skip findViewById. The
 * setters cast to the expected widget type and return the holder for chaining; addOnClickListener
 * routes a child tap to the adapter's child listener, using the position at tap time.
 * BaseMediaAdapter sets the adapter field for item rows only, so footer and empty holders leave it
 * null.
 */
package com.valsavia.anjila.wechat;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of {@link BaseMediaAdapter}: caches the row's views by id and sends taps on views
 * registered with {@link #addOnClickListener(int)} to the adapter's child-click listener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Keyed by view id; lives as long as the holder, which is reused for many items.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Set in BaseMediaAdapter.onCreateViewHolder; null on footer and empty holders.
     */
    BaseMediaAdapter adapter;

    public BaseViewHolder(View view) {
        super(view);
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A missing id stores null, so the next call searches again.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // INVISIBLE rather than GONE, so a hidden view keeps its space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public BaseViewHolder setChecked(int viewId, boolean checked) {
        ((Checkable) getView(viewId)).setChecked(checked);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ((ImageView) getView(viewId)).setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder addOnClickListener(int viewId) {
        // Replaces any click listener already on that view; the check below looks up the listener
        // at tap time, so it may be set after binding.
        getView(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.onItemChildClickListener != null) {
                    adapter.onItemChildClickListener.onItemChildClick(adapter, v, getAdapterPosition());
                }
            }
        });
        return this;
    }
}
