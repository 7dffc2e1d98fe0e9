/*
 * Binds audio files to list rows and marks one row as selected. setSelected stores a position and
 * redraws every row, and convert compares each item's position with it.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;

import com.eldarix.audio.all.POMediaVO;

import java.util.List;

/**
 * Rows of audio files: name, size and folder; the selected row is highlighted.
 */
public class MediaAdapter extends BaseMediaAdapter<POMediaVO, BaseViewHolder> {
    static final int SELECTED_COLOR = 0x3314A0E6;
    /**
     * -1 means no row is selected.
     */
    private int selected = -1;

    public MediaAdapter(Context context, int layoutResId, List<POMediaVO> data) {
        super(layoutResId, data);
    }

    public void add(POMediaVO media) {
        getData().add(media);
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, POMediaVO item) {
        helper.setText(R.id.audio_title, item.title);
        helper.setText(R.id.audio_info, FileSizeUtils.formatSize(item.file_size) + "  " + item.parent_path);
        // indexOf finds the first equal item, so when two items are equal only the first can show
        // as selected; 0 gives a transparent background.
        helper.itemView.setBackgroundColor(getData().indexOf(item) == selected ? SELECTED_COLOR : 0);
    }
}
