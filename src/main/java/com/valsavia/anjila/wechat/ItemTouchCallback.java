/*
 * Bridges ItemTouchHelper to LayoutListAdapter: only TYPE_ITEM rows move, only vertically, and
 * never by swipe. The helper's selection and clear events become onDragStart and onDragEnd, and
 * each accepted move becomes onDragMove, where the adapter reorders its list.
 */
package com.valsavia.anjila.wechat;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/** Drag-to-reorder for the rows of a {@link LayoutListAdapter}; footer and empty view stay put. */
public class ItemTouchCallback extends ItemTouchHelper.Callback {
    private final LayoutListAdapter adapter;
    /**
     * Pairs an end with a start: clearView also runs after non-drag interactions, and this flag
     * limits onDragEnd to rows that started a drag.
     */
    private boolean dragging;

    public ItemTouchCallback(LayoutListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() != BaseMediaAdapter.TYPE_ITEM) {
            return 0;
        }
        // Swipe flags are 0, so onSwiped never runs.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    /** Drags start from the adapter's handle view only. */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning false refuses the swap, so a row cannot pass a view of another type.
        return source.getItemViewType() == target.getItemViewType();
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos,
                        RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, source, fromPos, target, toPos, x, y);
        // Runs only after onMove returned true; the adapter swaps its data and notifies the move.
        adapter.onDragMove(source, target);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // viewHolder is null when a selection is released, so only the start of a drag is reported
        // here.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragging = true;
            adapter.onDragStart(viewHolder);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (dragging) {
            dragging = false;
            adapter.onDragEnd(viewHolder);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
