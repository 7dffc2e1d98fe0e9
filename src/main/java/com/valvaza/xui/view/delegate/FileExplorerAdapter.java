/*
 * Shows a list of File objects as rows with an icon, a name, a description and optional arrow and
 * lock icons, and passes clicks to a FileExplorerListener. onCreateViewHolder inflates a row and
 * wraps it in a ViewHolder bound through ButterKnife. onBindViewHolder fills the row according to
 * whether the entry is a directory, its detected type, and mode. When mode is 2, a file row shows
 * the lock icon and a lock click becomes a decrypt request; otherwise it shows the unlock icon and
 * a lock click becomes an encrypt request. The caller's list is stored as given, not copied.
 */
package com.valvaza.xui.view.delegate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valsavia.anjila.wechat.R;
import com.valsavia.anjila.wechat.FileSizeUtils;
import com.valsavia.anjila.wechat.FileTypeUtils;
import com.valsavia.anjila.wechat.FileExplorerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileExplorerAdapter extends RecyclerView.Adapter {

    private int mode;
    private List<File> files;
    private Context context;
    private FileExplorerListener listener;


    public FileExplorerAdapter(int mode, List<File> files, Context context, FileExplorerListener listener) {
        this.mode = mode;
        this.files = files;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mu, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Icons are loaded on first need and then shared by every row this adapter binds.
     */
    private Drawable folderDrawable;
    private Drawable fileDrawable;
    private Drawable imageDrawable;
    private Drawable videoDrawable;
    private Drawable unlockDrawable;
    private Drawable lockDrawable;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A null list or a position past the end leaves the row showing whatever it held before.
        if (files == null || files.size() <= position) return;
        File file = files.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        String name = TextUtils.isEmpty(file.getName()) ? "" : file.getName();
        viewHolder.mTvName.setText(name);


        String desc = "";
        if (file.isDirectory()) {
            // list() can return null, for example on an I/O error, and that counts as 0; a folder
            // with 3 entries reads "3项".
            String[] children = file.list();
            desc = (children == null ? 0 : children.length) + "项";
            if (folderDrawable == null)
                folderDrawable = ContextCompat.getDrawable(context, R.mipmap.n);
            viewHolder.mIvIcon.setImageDrawable(folderDrawable);
            // Both visibilities are set on every bind because a recycled holder may still carry
            // the file-row state.
            viewHolder.mIvRight.setVisibility(View.VISIBLE);
            viewHolder.mIvLock.setVisibility(View.GONE);
        } else {
            // The type string decides the icon: image, then video, then the generic file icon as
            // the fallback.
            String type = FileTypeUtils.getFileType(file.getAbsolutePath());
            desc = "类型：" + type + "    大小：" + FileSizeUtils.formatSize(file.length());
            if (FileTypeUtils.isImage(type)) {
                if (imageDrawable == null)
                    imageDrawable = ContextCompat.getDrawable(context, R.mipmap.p);
                viewHolder.mIvIcon.setImageDrawable(imageDrawable);
            } else if (FileTypeUtils.isVideo(type)) {
                if (videoDrawable == null)
                    videoDrawable = ContextCompat.getDrawable(context, R.mipmap.o);
                viewHolder.mIvIcon.setImageDrawable(videoDrawable);
            } else {
                if (fileDrawable == null)
                    fileDrawable = ContextCompat.getDrawable(context, R.mipmap.m);
                viewHolder.mIvIcon.setImageDrawable(fileDrawable);
            }

            // mode 2 lists locked files
            if (mode == 2) {
                if (lockDrawable == null)
                    lockDrawable = ContextCompat.getDrawable(context, R.mipmap.q);
                viewHolder.mIvLock.setImageDrawable(lockDrawable);
            } else {
                if (unlockDrawable == null)
                    unlockDrawable = ContextCompat.getDrawable(context, R.mipmap.u);
                viewHolder.mIvLock.setImageDrawable(unlockDrawable);
            }

            // These visibility settings mirror the directory branch, so a holder recycled from a
            // folder row is reset here.
            viewHolder.mIvRight.setVisibility(View.GONE);
            viewHolder.mIvLock.setVisibility(View.VISIBLE);
            // The listener captures the file and position as they were at this bind.
            viewHolder.mIvLock.setOnClickListener(v -> onLockClick(file, position, v));
        }
        viewHolder.mTvDesc.setText(desc);
        // Every row, folder or file, reports plain taps through onItemClick.
        viewHolder.itemView.setOnClickListener(v -> onItemClick(file, position, v));
    }

    /**
     * Does nothing when no listener is set, and chooses decrypt or encrypt from mode alone.
     */
    private void onLockClick(File file, int position, View view) {
        if (listener == null) return;
        if (mode == 2) {
            listener.onDecryptClick(file, position);
        } else {
            listener.onEncryptClick(file, position);
        }
    }

    private void onItemClick(File file, int position, View view) {
        if (listener == null) return;
        listener.onItemClick(file, position);
    }

    /**
     * Returns the stored list itself, or a new empty list when it is null; adding to that empty
     * list does not change the adapter.
     */
    public List<File> getFiles() {
        return files == null ? new ArrayList<>() : files;
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, using the same ids as the
     * binding class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.j2)
        ImageView mIvIcon;
        @BindView(R.id.s5)
        TextView mTvName;
        @BindView(R.id.r6)
        TextView mTvDesc;
        @BindView(R.id.jf)
        ImageView mIvRight;
        @BindView(R.id.j8)
        ImageView mIvLock;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
