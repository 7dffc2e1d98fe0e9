/*
 * Adds handle-driven drag to BaseMediaAdapter rows: enableDrag stores the ItemTouchHelper and
 * handle id, and each bind of a TYPE_ITEM row wires that handle to startDrag. ItemTouchCallback
 * then calls onDragStart, onDragMove and onDragEnd, and onDragMove reorders data before the
 * listener hears of the move. enableDrag must come before rows are bound, or rows already shown
 * get no handle listener until they are rebound.
 */
package com.valsavia.anjila.wechat;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * A {@link BaseMediaAdapter} whose rows can be reordered by dragging a handle view; the list is
 * moved with the row and the drag is reported to the {@link ItemDragListener}.
 */
public abstract class LayoutListAdapter<T, K extends BaseViewHolder> extends BaseMediaAdapter<T, K> {
    private ItemTouchHelper itemTouchHelper;
    private int handleId;
    private boolean dragOnLongPress;
    private ItemDragListener itemDragListener;

    public LayoutListAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** Rows start dragging from the view handleId: on a long press of it, or else on touching it. */
    public void enableDrag(ItemTouchHelper helper, int handleId, boolean dragOnLongPress) {
        this.itemTouchHelper = helper;
        this.handleId = handleId;
        this.dragOnLongPress = dragOnLongPress;
    }

    public void setItemDragListener(ItemDragListener listener) {
        this.itemDragListener = listener;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        super.onBindViewHolder(holder, position);
        // Rows of other view types get no handle, and nothing is wired before enableDrag.
        if (itemTouchHelper == null || holder.getItemViewType() != TYPE_ITEM) {
            return;
        }
        // A row layout without the handle id stays not draggable.
        View handle = holder.getView(handleId);
        if (handle == null) {
            return;
        }
        if (dragOnLongPress) {
            handle.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        } else {
            handle.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, android.view.MotionEvent event) {
                    // The drag starts on the first touch down; returning false lets the handle's
                    // own touch handling still see the event.
                    if (event.getActionMasked() == android.view.MotionEvent.ACTION_DOWN) {
                        itemTouchHelper.startDrag(holder);
                    }
                    return false;
                }
            });
        }
    }

    void onDragStart(RecyclerView.ViewHolder holder) {
        if (itemDragListener != null) {
            itemDragListener.onDragStart(holder, holder.getAdapterPosition());
        }
    }

    void onDragMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        // getAdapterPosition is -1 while a row is pending removal or layout, and a position past
        // the data would fail in swap, so such moves are dropped.
        if (from < 0 || to < 0 || from >= data.size() || to >= data.size()) {
            return;
        }
        // Adjacent swaps shift every row in between by one, like a remove then insert: from 1 to 3
        // turns A,B,C,D into A,C,D,B.
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        // This matches the single move just made in data, so RecyclerView animates it without
        // rebinding everything.
        notifyItemMoved(from, to);
        if (itemDragListener != null) {
            itemDragListener.onDragMove(source, from, target, to);
        }
    }

    void onDragEnd(RecyclerView.ViewHolder holder) {
        if (itemDragListener != null) {
            itemDragListener.onDragEnd(holder, holder.getAdapterPosition());
        }
    }
}
