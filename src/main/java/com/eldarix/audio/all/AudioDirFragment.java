/*
 * Shows audio folders in a one-column list and, after a folder is tapped, the files inside it,
 * reusing one RecyclerView for both modes. Each mode switch goes through setupRecyclerView, which
 * builds a fresh adapter, and then refreshList, which fills it. The file list starts with a back
 * row marked with type 400, which restores folder mode and scrolls back to the folder that was
 * opened. Tapping a file records its position and opens an action sheet. The chosen action looks
 * up the item by that position and checks that the file still exists before it renames, deletes,
 * opens or describes it.
 */
package com.eldarix.audio.all;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseFragmentV4;
import com.nil.sdk.ui.BaseUtils;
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
import com.valsavia.anjila.wechat.R;
import com.valsavia.anjila.wechat.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioDirFragment extends BaseFragmentV4 implements ContextMenus.OnMenuActionListener, BaseMediaAdapter.OnItemClickListener {

    // 这个是 RecyclerView
    @BindView(R.id.nx)
    RecyclerView rv;
    /**
     * Replaced with a new instance on every setupRecyclerView call, so code must read this field
     * at the moment it is used and not keep an older reference.
     */
    MediaDirAdapter adapter;
    Unbinder unbinder;
    /**
     * Kept because setupRecyclerView runs again after onCreateView on every mode switch and needs
     * an inflater for the empty view.
     */
    LayoutInflater layoutInflater;

    // true:目录 ，false：文件
    boolean isDirMode = true;
    // 选择的路径 目录
    private String currentDirPath = null;
    // 选中的item位置
    int selectedPosition = -1;
    // 进入的文件夹目录， 以便返回时能够到达相同的位置
    private int parentPosition = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.o5, container, false);
        // Binding has to come before setupRecyclerView, because rv is only assigned by the binding
        // and would be null otherwise.
        unbinder = ButterKnife.bind(this, view);
        layoutInflater = inflater;
        setupRecyclerView(isDirMode);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so files changed outside this screen show up when it returns.
        refreshList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment becomes visible, not when it is hidden.
        if (!hidden) {
            refreshList();
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // 重新加载列表
        adapter.getData().clear();
        // Clears the existing adapter's data in place and refills it, so the adapter built by the
        // last setupRecyclerView call stays attached.
        List<POMediaVO> list;
        if (isDirMode) {
            list = POMediaVO.getAllSortDirs();
        } else {
            list = loadFileList();
        }
        adapter.getData().addAll(list);
        // One full-data notification covers both the clear and the add.
        adapter.notifyDataSetChanged();

    }

    /**
     * Sets the mode flag that refreshList and onItemClick read, then attaches a new adapter that
     * starts with no rows and no selection.
     */
    public void setupRecyclerView(boolean dirMode) {
        this.isDirMode = dirMode;

        adapter = new MediaDirAdapter(getContext(), R.layout.o4, null, this.isDirMode);
        adapter.setOnItemClickListener(this);
        // A grid with a span count of one behaves as a vertical list. Because GridLayoutManager
        // extends LinearLayoutManager, the later cast in onItemClick works.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(layoutManager);
        View empty = layoutInflater.inflate(R.layout.ny, null);
        adapter.setEmptyView(empty);
        rv.setAdapter(adapter);


    }

    /**
     * Builds the rows for currentDirPath, so that field must be set first. A null result becomes
     * an empty list, so the back row is always present and n files give n+1 rows.
     */
    public List<POMediaVO> loadFileList() {
        List<POMediaVO> list = POMediaVO.getDirFiles(currentDirPath);
        if (list == null) {
            list = new ArrayList<>();

        }
        // 列表首项：返回上级
        POMediaVO back = new POMediaVO();
        back.title = "返回上级";
        // Only the folder's last name is kept. For example, "/sdcard/Music/Rec" gives "Rec".
        back.parent_path = new File(currentDirPath).getName();
        back.type = 400;
        // Inserting at index 0 shifts every file row down by one, so adapter positions in file
        // mode are file index plus one.
        list.add(0, back);
        return list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound rv field, which the view-binding unbind method sets to null.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseMediaAdapter adapter, View view, int position) {
        // Saved before any branch, because onActionItemSelected and the delete callback later read
        // this position to find and remove the row.
        selectedPosition = position;
        POMediaVO vo = (POMediaVO) adapter.getData().get(position);
        // Row 0 in file mode is the back row. Returning restores the directory list and scrolls
        // back to the row saved in parentPosition.
        if (vo.type == 400) {
            // 返回目录
            setupRecyclerView(true);
            // setupRecyclerView leaves the new adapter empty, so the rows must be loaded before
            // scrolling to parentPosition.
            refreshList();
            ((LinearLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(parentPosition, 0);
            this.adapter.setSelected(parentPosition);
            return;
        }

        // 点击文件夹，扫描对应的文件列表
        if (isDirMode) {
            // 需要展示文件了
            parentPosition = position;
            // Must be set before refreshList, because loadFileList reads it to build the file
            // rows.
            currentDirPath = vo.parent_path;
            setupRecyclerView(false);
            refreshList();
            // A freshly opened file list has no highlighted row.
            this.adapter.setSelected(-1);
            return;
        }

        // 弹出菜单

        new ContextMenus.ActionSheet(getContext(), this).show();
        // Highlights the file that the action sheet will act on.
        this.adapter.setSelected(position);

    }

    @Override
    public void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.e, menu);
    }


    @Override
    public void onActionItemSelected(MenuItem item) {

        // Nothing has been tapped yet, so there is no item to act on.
        if (selectedPosition < 0) {
            return;

        }

        if (adapter == null) {
            return;

        }

        POMediaVO vo = adapter.getItem(selectedPosition);
        File file = new File(vo.path);
        // Checked once for every action, so a file removed outside the app produces a toast
        // instead of acting on a missing path.
        if (!file.exists()) {
            // 文件不存在
            BaseUtils.showToast(getActivity(), file.getName() + "文件已删除");
            return;

        }

        int menuId = item.getItemId();
        if (menuId == R.id.az) {
            // 重命名
            renameFile(vo);

        } else if (menuId == R.id.ay) {
            // Adds the file's absolute path to the audio history.
            AudioHistoryRecorder.recordHistory(getActivity(), file.getAbsolutePath());

        } else if (menuId == R.id.al) {
            // 删除
            confirmDelete(vo);

        } else if (menuId == R.id.b0) {
            // 打开文件
            openFile(file);

        } else if (menuId == R.id.aw) {
            // 查看路径
            showFileInfo(file);

        } else if (menuId == R.id.av) {
            DialogUtils.showInfoDialog(getActivity(), "文件属性信息"
                    , FileInfoUtils.getFileInfo(file.getAbsolutePath()), "关闭查看");

        } else if (menuId == R.id.au) {
            // 所在目录
            AudioDirActivity.start(getActivity(), file.getParent());

        }

    }

    private void showFileInfo(File f) {

        String msg = "路径：" + f.getAbsolutePath();

        // The confirm button copies the path. Cancel just closes the dialog.
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("文件信息")
                .setContentText(msg)
                .setCancelText("取消")
                .setConfirmText("复制路径")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {

                        // 复制文件路径
                        FileUtils.copyPath(f);

                        ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

                        clip.setText(f.getAbsolutePath());

                        ToastUtils.showShort("复制成功");
                        sweetAlertDialog.dismiss();

                    }

                }).show();


    }

    private void openFile(File f) {
        FileManager.openFile(f);

    }

    /**
     * 确认删除
     */
    private void confirmDelete(final POMediaVO vo) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("确定删除")
                .setContentText("确定删除文件“" + vo.title + "”吗？").setCancelText("取消")
                .setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                        // The file and database work runs in doInBackground, and the dialog, list
                        // and toasts are updated in onPostExecute.
                        BaseUtils.runTask(new BackgroundTask() {
                            // Carries the outcome from doInBackground to onPostExecute.
                            boolean done = false;

                            @Override
                            public void doInBackground() {
                                done = FileInfoUtils.deleteFile(new File(vo.path));
                                // 文件已删除或已不存在时，同步删除数据库记录
                                if (done || new File(vo.path).exists() == false) {
                                    // When this runs, it replaces the file result, so done is true
                                    // only if at least one database row was removed.
                                    done = new PODbHelper<POMediaVO>().delete(vo) > 0;

                                }

                            }

                            @Override
                            public void onPostExecute() {
                                sweetAlertDialog.dismiss();
                                if (done) {
                                    // Removes the row at the position saved when the file was
                                    // tapped.
                                    adapter.remove(selectedPosition);
                                    BaseUtils.showToast(getActivity(), "文件删除成功！");

                                } else {
                                    BaseUtils.showToast(getActivity(), "文件删除失败！");

                                }

                            }


                        });

                    }

                }).show();

    }

    /**
     * 重命名文件
     */
    private void renameFile(final POMediaVO vo) {

        if (vo == null) {
            return;

        }

        if (adapter == null) {
            return;

        }

        final File file = new File(vo.path);
        final String extension = FileUtils.getExtension(file);
        String name = FileUtils.getBaseName(file);


        // The dialog starts filled with the current name without its extension.
        final InputDialog inputDialog = new InputDialog(getContext(), "重命名", "", name, "确定", "取消", new InputDialog.InputCallback() {

            @Override
            public void onInput(InputDialog dialog, String text) {
                // Returning before dismiss keeps the dialog open so the user can enter a name.
                if (StringUtils.isEmpty(text)) {
                    ToastUtils.showShort("请输入文件名!");
                    return;

                }

                dialog.dismiss();

                // The original extension is always appended. For example, the input "memo" with
                // extension "amr" gives "memo.amr".
                String newName = text + "." + extension;
                boolean done = FileUtils.rename(file, newName);
                if (done) {
                    BaseUtils.showToast(getActivity(), "文件重命名成功！");
                    // The item's title and path change only after a successful rename, and are
                    // then saved to the database and redrawn.
                    vo.title = newName;
                    // 更新路径
                    vo.path = file.getParent() + File.separator + newName;
                    new PODbHelper<POMediaVO>().update(vo);
                    adapter.notifyDataSetChanged();

                } else {
                    BaseUtils.showToast(getActivity(), "文件重命名失败！");

                }

            }

        });
        inputDialog.show();

    }
}
