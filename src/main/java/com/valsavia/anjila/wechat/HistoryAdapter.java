/*
 * Binds play-history records to rows and highlights one row by its position in the data.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;

import com.eldarix.audio.all.AudioHistoryVO;

import java.util.List;

/**
 * Rows of the play history: name, time of the last play and path.
 */
public class HistoryAdapter extends BaseMediaAdapter<AudioHistoryVO, BaseViewHolder> {
    /**
     * -1 means no row is highlighted.
     */
    private int selected = -1;

    public HistoryAdapter(Context context, int layoutResId, List<AudioHistoryVO> data) {
        super(layoutResId, data);
    }

    public void select(int position) {
        selected = position;
        // Redraws every row so the previous highlight is cleared too.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, AudioHistoryVO item) {
        helper.setText(R.id.audio_title, item.getName());
        helper.setText(R.id.audio_info, item.getUpdateDuration() + "  " + item.getHref());
        // indexOf finds the first equal item, so with duplicate records only the first is
        // highlighted; 0 is a transparent background, which recycled rows need to drop an old
        // highlight.
        helper.itemView.setBackgroundColor(getData().indexOf(item) == selected ? MediaAdapter.SELECTED_COLOR : 0);
    }
}
