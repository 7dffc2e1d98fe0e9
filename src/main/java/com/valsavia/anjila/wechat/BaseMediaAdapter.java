/*
 * Subclasses pass a row layout and a list and implement convert; the adapter inflates the rows,
 * wires whole-row click and long-click to its listeners, and gives each row holder a reference
 * back so child views can report taps. Count and view type follow one of two layouts: the rows
 * plus one footer row when the footer container has children, or a single empty row when an empty
 * view is set and the list is empty. All footer views share one vertical container, shown as a
 * single row.
 */
package com.valsavia.anjila.wechat;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list with one row layout. Rows are bound by {@link #convert}; footer
 * views follow the rows, and the empty view replaces everything while the list is empty.
 */
public abstract class BaseMediaAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    /**
     * View types returned by getItemViewType; footer and empty rows are prebuilt containers, not
     * inflated from layoutResId.
     */
    protected static final int TYPE_ITEM = 0;
    protected static final int TYPE_FOOTER = 1;
    protected static final int TYPE_EMPTY = 2;

    protected int layoutResId;
    /**
     * Held by reference, so the caller's list and the adapter's are the same object; edit the
     * list, then call a notify method.
     */
    protected List<T> data;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private boolean loadAnimation;
    /**
     * Highest position animated so far; starting at -1 lets row 0 animate.
     */
    private int lastAnimatedPosition = -1;
    /**
     * Package-private so BaseViewHolder can reach the child-click listener.
     */
    OnItemClickListener onItemClickListener;
    OnItemChildClickListener onItemChildClickListener;
    OnItemLongClickListener onItemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseMediaAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseMediaAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseMediaAdapter adapter, View view, int position);
    }

    public BaseMediaAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // Out-of-range positions, including RecyclerView.NO_POSITION, give null instead of
        // throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void remove(int position) {
        // List.remove throws for an invalid position before any notify runs.
        data.remove(position);
        notifyItemRemoved(position);
        // Rows after the removed one shift up and are rebound with their new positions; removing
        // position 2 of 5 leaves 4 rows and refreshes positions 2 and 3.
        notifyItemRangeChanged(position, data.size() - position);
        if (data.isEmpty()) {
            // With an empty view set, the count changes from rows to the single empty row, which
            // the item-level notifies above do not describe, so everything is refreshed.
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        // Created once from the first footer's context; later footers stack below the earlier ones
        // in the same container.
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        footerLayout.addView(footer);
        // Full refresh, because the footer row may be appearing for the first time.
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Only one empty view is kept: a new one replaces the old one inside the reused container.
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    /** Rows fade in the first time they are shown. */
    public void openLoadAnimation() {
        loadAnimation = true;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    private boolean showsEmpty() {
        return emptyLayout != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return 1;
        }
        // Example: three items plus a footer with children give 4; with no footer views the count
        // is 3. The footer row sits at position data.size().
        return data.size() + (footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return TYPE_EMPTY;
        }
        return position < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_EMPTY) {
            // After a full refresh the container can still sit in a row from an earlier holder; a
            // view has only one parent, so it is removed from there before the new holder takes
            // it.
            return (K) new BaseViewHolder(detach(emptyLayout));
        }
        if (viewType == TYPE_FOOTER) {
            return (K) new BaseViewHolder(detach(footerLayout));
        }
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        // Lets views registered through addOnClickListener reach the child-click listener.
        holder.adapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time, so it stays current after removals; it can
                    // be RecyclerView.NO_POSITION (-1) while a change is pending.
                    onItemClickListener.onItemClick(BaseMediaAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns false when no listener is set, so the long press is not consumed.
                return onItemLongClickListener != null
                        && onItemLongClickListener.onItemLongClick(BaseMediaAdapter.this, v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Footer and empty rows are already built; only item rows are bound through convert.
        if (holder.getItemViewType() == TYPE_ITEM) {
            convert(holder, data.get(position));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        int position = holder.getLayoutPosition();
        // Only rows past the furthest one already animated fade in: scrolling down through rows 0
        // to 9 animates each once, and scrolling back up animates none.
        if (loadAnimation && holder.getItemViewType() == TYPE_ITEM && position > lastAnimatedPosition) {
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
            lastAnimatedPosition = position;
        }
    }

    /** Footer and empty view span the whole row of a grid. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Item rows take one span; footer and empty rows take the grid's full span
                    // count. The lookup is installed only here, so a layout manager set after the
                    // adapter is attached does not get it.
                    return getItemViewType(position) == TYPE_ITEM ? 1 : grid.getSpanCount();
                }
            });
        }
    }
}
