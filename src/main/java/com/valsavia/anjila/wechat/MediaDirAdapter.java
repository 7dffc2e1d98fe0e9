/*
 * Binds audio items to list rows in one of two modes fixed at construction: a list of folders or a
 * list of files. Both modes share the selection handling of MediaAdapter.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;

import com.eldarix.audio.all.POMediaVO;

import java.io.File;
import java.util.List;

/**
 * Rows of audio folders (folder mode: one row per parent_path with its file count) or of the
 * files in one folder, led by the "back" row of type 400.
 */
public class MediaDirAdapter extends BaseMediaAdapter<POMediaVO, BaseViewHolder> {
    private final boolean isDirMode;
    private int selected = -1;

    public MediaDirAdapter(Context context, int layoutResId, List<POMediaVO> data, boolean isDirMode) {
        super(layoutResId, data);
        this.isDirMode = isDirMode;
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, POMediaVO item) {
        if (isDirMode) {
            // Shows the last part of the path, e.g. "/sdcard/Music" shows as "Music".
            helper.setText(R.id.audio_title, new File(item.parent_path).getName());
            // The file count comes from POMediaVO.getDirFilesNums, called again each time the row
            // is bound.
            helper.setText(R.id.audio_info, POMediaVO.getDirFilesNums(item.parent_path) + "个音频  " + item.parent_path);
        } else {
            helper.setText(R.id.audio_title, item.title);
            // Rows of type 400 show their parent_path where other rows show a size.
            helper.setText(R.id.audio_info, item.type == 400 ? item.parent_path : FileSizeUtils.formatSize(item.file_size));
        }
        // Uses the same rule and colour as MediaAdapter: the position of the first equal item is
        // compared with selected, and -1 means no row is selected.
        helper.itemView.setBackgroundColor(getData().indexOf(item) == selected ? MediaAdapter.SELECTED_COLOR : 0);
    }
}
