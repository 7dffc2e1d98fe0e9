/*
 * Shows a two-level browser of media folders in a single-column RecyclerView: a root list of
 * sorted directories and, after one is tapped, that directory's files headed by a back entry.
 * Every switch of level rebuilds the adapter in setRootMode and then refills it with refreshList,
 * which onResume also runs. The fields isRoot, currentPath, parentPosition and selectedPosition
 * carry state between levels. At directory level, tapping a file opens an action sheet, and the
 * chosen action reaches onActionItemSelected, which acts on the item at selectedPosition; deletion
 * runs on a background task and also removes the database record.
 */
package com.eldarix.audio.all;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseAppCompatActivity;
import com.nil.sdk.ui.BaseUtils;
import com.valsavia.anjila.wechat.R;
import com.valsavia.anjila.wechat.AudioHistoryRecorder;
import com.valsavia.anjila.wechat.BackgroundTask;
import com.valsavia.anjila.wechat.BaseMediaAdapter;
import com.valsavia.anjila.wechat.ContextMenus;
import com.valsavia.anjila.wechat.DialogUtils;
import com.valsavia.anjila.wechat.FileInfoUtils;
import com.valsavia.anjila.wechat.FileManager;
import com.valsavia.anjila.wechat.FileUtils;
import com.valsavia.anjila.wechat.InputDialog;
import com.valsavia.anjila.wechat.MediaDirAdapter;
import com.valsavia.anjila.wechat.StringUtils;
import com.valsavia.anjila.wechat.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioDirActivity extends BaseAppCompatActivity implements ContextMenus.OnMenuActionListener, BaseMediaAdapter.OnItemClickListener {
    LayoutInflater inflater;
    @BindView(R.id.nx)
    RecyclerView rv;
    MediaDirAdapter adapter;
    /**
     * True while the root directory list is shown; onCreate clears it when the intent carries a
     * path.
     */
    boolean isRoot = true;
    /**
     * Directory whose files are listed when not at root, taken from the intent or from a tapped
     * root entry's parent_path.
     */
    private String currentPath = null;
    /**
     * Index of the last tapped row in the current adapter, stays -1 until the first tap; the
     * action menu and the delete removal both read it.
     */
    int selectedPosition = -1;
    /**
     * Row of the root entry that was opened, used to scroll back to and highlight it on return.
     */
    private int parentPosition = 0;

    public static void start(Context context, String dirPath) {
        start(context, dirPath, "视频目录");
    }

    public static void start(Context context, String dirPath, String title) {
        // A null context or empty path does nothing, and any exception while starting is printed
        // and swallowed.
        if (context != null && !StringUtils2.isEmpty(dirPath)) {
            try {
                Intent intent = new Intent(context, AudioDirActivity.class);
                intent.putExtra("path", dirPath);
                intent.putExtra("title", title);
                BaseUtils.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o5);
        setDisplayHomeAsUpEnabled(true);
        inflater = getLayoutInflater();
        ButterKnife.bind(this);

        String title = getIntent().getStringExtra("title");
        if (StringUtils2.isNotEmpty(title)) {
            setTitle(title);
        }

        currentPath = getIntent().getStringExtra("path");
        // A supplied path opens straight at directory level; setRootMode must run after
        // ButterKnife.bind because it uses rv, and it creates the adapter that onResume's
        // refreshList needs.
        if (StringUtils2.isNotEmpty(currentPath)) {
            isRoot = false;
        }
        setRootMode(isRoot);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    private void refreshList() {
        // Refills the adapter's own data list in place, so the previous contents never remain
        // mixed in.
        adapter.getData().clear();
        List<POMediaVO> vos = isRoot ? POMediaVO.getAllSortDirs() : getCurrentDirChildren();
        adapter.getData().addAll(vos);
        adapter.notifyDataSetChanged();
    }

    public void setRootMode(boolean isRoot) {
        this.isRoot = isRoot;
        // A fresh adapter is built on every mode switch with no initial data, so the previous
        // level's rows and selection are dropped.
        adapter = new MediaDirAdapter(getActivity(), R.layout.o4, null, isRoot);
        adapter.setOnItemClickListener(this);

        // A grid with one span in vertical orientation lays rows out as a plain single-column
        // list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);

        View emptyView = inflater.inflate(R.layout.ny, null);
        adapter.setEmptyView(emptyView);

        rv.setAdapter(adapter);
    }

    public List<POMediaVO> getDirChildren(String path) {
        List<POMediaVO> dirFiles = POMediaVO.getDirFiles(path);
        if (dirFiles == null) {
            dirFiles = new ArrayList<>();
        }

        // first entry (type 400) leads back to the directory list
        POMediaVO back = new POMediaVO();
        back.title = "返回上级";
        back.parent_path = new File(path).getName();
        back.type = 400;
        dirFiles.add(0, back);
        return dirFiles;
    }

    public List<POMediaVO> getCurrentDirChildren() {
        return getDirChildren(currentPath);
    }

    @Override
    public void onItemClick(BaseMediaAdapter adapter, View iv, int position) {
        selectedPosition = position;

        POMediaVO vo = (POMediaVO) adapter.getData().get(position);
        // The back entry rebuilds the root list, scrolls the previously opened folder to the top
        // and highlights it.
        if (vo.type == 400) {
            setRootMode(true);
            refreshList();
            ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(parentPosition, 0);
            this.adapter.setSelected(parentPosition);
        } else {
            if (isRoot) {
                // Remembers which root row was opened so going back can restore it, then lists the
                // directory named by that entry's parent_path.
                parentPosition = position;
                currentPath = vo.parent_path;
                setRootMode(false);
                refreshList();
                this.adapter.setSelected(-1);
            } else if (!isRoot) {
                // The chosen action comes back through onActionItemSelected, which finds the file
                // again using selectedPosition.
                new ContextMenus.ActionSheet(getActivity(), this).show();
                this.adapter.setSelected(position);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // At directory level Back returns to the root list instead of closing; if the activity was
        // started on a path, parentPosition is still 0 there.
        if (isRoot) {
            super.onBackPressed();
        } else {
            setRootMode(true);
            refreshList();
            ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(parentPosition, 0);
            this.adapter.setSelected(parentPosition);
        }
    }

    @Override
    public void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.e, menu);
    }

    @Override
    public void onActionItemSelected(MenuItem menuItem) {
        final POMediaVO vo;
        if (this.selectedPosition < 0 || this.adapter == null) {
            return;
        }
        vo = adapter.getItem(this.selectedPosition);
        File file = new File(vo.path);
        // A missing file only produces a toast; the list is not refreshed, so the stale row stays.
        if (!file.exists()) {
            BaseUtils.showToast(getActivity(), file.getName() + "文件已删除");
        } else {
            int id = menuItem.getItemId();
            if (id == R.id.az) {
                renameFile(vo);
            } else if (id == R.id.ay) {
                AudioHistoryRecorder.recordHistory(getActivity(), file.getAbsolutePath());
            } else if (id == R.id.al) {
                confirmDelete(vo);
            } else if (id == R.id.b0) {
                openFile(file);
            } else if (id == R.id.aw) {
                showFileInfo(file);
            } else if (id == R.id.av) {
                DialogUtils.showInfoDialog(getActivity(), "文件属性信息",
                        FileInfoUtils.getFileInfo(file.getAbsolutePath()),
                        "关闭查看");
            } else if (id == R.id.au) {
                // Opens another instance of this screen on the file's folder, using the default
                // title.
                AudioDirActivity.start(getActivity(), file.getParent());
            }
        }
    }

    private void showFileInfo(final File file) {
        String info = "路径：" + file.getAbsolutePath();
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("文件信息")
                .setContentText(info)
                .setCancelText("取消")
                .setConfirmText("复制路径")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Besides FileUtils.copyPath, the path is also written directly to the
                        // system clipboard.
                        FileUtils.copyPath(file);
                        ((ClipboardManager) getActivity().getSystemService(CLIPBOARD_SERVICE)).setText(file.getAbsolutePath());
                        ToastUtils.showShort("复制成功");
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.show();
    }

    private void openFile(File file) {
        FileManager.openFile(file);
    }

    private void confirmDelete(final POMediaVO vo) {
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定删除")
                .setContentText("确定删除文件“" + vo.title + "”吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sweetAlertDialog) {

                        // The deleted field carries the outcome from doInBackground to
                        // onPostExecute, which runs the UI updates.
                        BaseUtils.runTask(new BackgroundTask() {
                            boolean deleted = false;

                            @Override
                            public void doInBackground() {
                                deleted = FileInfoUtils.deleteFile(new File(vo.path));
                                // The database record is removed when the delete succeeded or the
                                // file is already gone; deleted then reports whether a record was
                                // actually removed, so a missing record counts as failure.
                                if (deleted || !new File(vo.path).exists()) {
                                    deleted = new PODbHelper<POMediaVO>().delete(vo) > 0;
                                }
                            }

                            @Override
                            public void onPostExecute() {
                                sweetAlertDialog.dismiss();
                                if (deleted) {
                                    // Uses selectedPosition as it is when the task finishes,
                                    // removing that row from the adapter.
                                    adapter.remove(selectedPosition);
                                    BaseUtils.showToast(getActivity(), "文件删除成功！");
                                } else {
                                    BaseUtils.showToast(getActivity(), "文件删除失败！");
                                }
                            }
                        });
                    }
                });
        dialog.show();
    }

    private void renameFile(POMediaVO vo) {
        if (vo == null || adapter == null) {
            return;
        }
        final File file = new File(vo.path);
        // Only the base name is edited: for "song.mp3" the dialog is prefilled with "song", and
        // input "tune" becomes "tune.mp3".
        final String extension = FileUtils.getExtension(file);
        InputDialog inputDialog = new InputDialog(getActivity(), "重命名", "", FileUtils.getBaseName(file), "确定", "取消", new InputDialog.InputCallback() {
            @Override
            public void onInput(InputDialog inputDialog, String input) {
                // Empty input leaves the dialog open and only shows a toast.
                if (StringUtils.isEmpty(input)) {
                    ToastUtils.showShort("请输入文件名!");
                } else {
                    inputDialog.dismiss();
                    String newFileName = input + "." + extension;
                    boolean result = FileUtils.rename(file, newFileName);
                    if (result) {
                        BaseUtils.showToast(getActivity(), "文件重命名成功！");
                        vo.title = newFileName;
                        // The new path is built from the original file's parent; the file object
                        // itself still names the old path.
                        vo.path = file.getParent() + File.separator + newFileName;
                        // After the database update, notifyDataSetChanged redraws the row with the
                        // new title.
                        new PODbHelper<POMediaVO>().update(vo);
                        adapter.notifyDataSetChanged();
                    } else {
                        BaseUtils.showToast(getActivity(), "文件重命名失败！");
                    }
                }
            }
        });
        inputDialog.show();
    }
}
