/*
 * In onDragMove, from and to are the positions before the move, and the data is already reordered
 * when it is called.
 */
package com.valsavia.anjila.wechat;

import android.support.v7.widget.RecyclerView;

/** Drag events of a {@link LayoutListAdapter} row, with adapter positions. */
public interface ItemDragListener {
    void onDragStart(RecyclerView.ViewHolder source, int position);

    void onDragMove(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onDragEnd(RecyclerView.ViewHolder source, int position);
}
