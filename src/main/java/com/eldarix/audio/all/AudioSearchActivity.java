/*
 * Searches media by keyword and offers file actions on the results. launch passes keyword and
 * title as extras; onCreate binds the views, sets the title, reads the keyword and builds the
 * list; onResume and the search button both run loadResults. Tapping a row stores selectedPosition
 * and opens an action sheet. onActionItemSelected then acts on that row: rename, delete, share,
 * info, history or opening its folder. keyword, adapter and selectedPosition are shared across
 * these callbacks, and adapter must exist before loadResults runs.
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
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseAppCompatActivity;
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
import com.valsavia.anjila.wechat.MediaAdapter;
import com.valsavia.anjila.wechat.R;
import com.valsavia.anjila.wechat.StringUtils;
import com.valsavia.anjila.wechat.StringUtils2;

import java.io.File;
import java.util.List;

/***
 * 点击搜索界面
 * */
public class AudioSearchActivity extends BaseAppCompatActivity implements ContextMenus.OnMenuActionListener, BaseMediaAdapter.OnItemClickListener {
    /**
     * These view fields are filled by ButterKnife.bind in onCreate through the generated binding
     * class, so they are usable only after that call.
     */
    @BindView(R.id.nx)
    RecyclerView rv;
    @BindView(R.id.cq)
    Button btnSearch;
    @BindView(R.id.fi)
    EditText etKeyword;
    MediaAdapter adapter;
    private LayoutInflater inflater;
    /**
     * Starts from the intent extra and is replaced by each button search; while null or empty,
     * loadResults does nothing.
     */
    private String keyword = null;
    private String defaultTitle = "搜索";

    /**
     * Any exception from building or starting the intent is caught and printed, so callers never
     * see a failure; the context is used only to name the target class.
     */
    public static void launch(Context context, String keyword, String title) {
        try {
            Intent intent = new Intent(context, AudioSearchActivity.class);
            intent.putExtra("keyword", keyword);
            intent.putExtra("title", title);
            BaseUtils.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o8);
        setDisplayHomeAsUpEnabled(true);
        // setupRecyclerView needs this inflater for the empty view, so it must be set before that
        // call.
        inflater = this.getLayoutInflater();
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        if (StringUtils2.isNotEmpty(title)) {
            setTitle(title);
        } else {
            setTitle(defaultTitle);
        }
        keyword = getIntent().getStringExtra("keyword");
        // Creating the adapter here, before the first onResume, keeps loadResults from touching a
        // null adapter.
        setupRecyclerView();
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so it gets the toast
                // instead of a search.
                String key = etKeyword.getText().toString().trim();
                if (StringUtils2.isEmpty(key)) {
                    ToastUtils.showLong("关键字不能为空");
                } else {
                    keyword = key;
                    loadResults();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The search is re-run on every resume, so the list is queried again after returning from
        // other screens.
        this.loadResults();
    }

    private void loadResults() {
        if (StringUtils2.isEmpty(keyword)) {
            return;
        }
        // Old results are cleared first, so a search with no hits leaves an empty list rather than
        // the previous matches.
        adapter.getData().clear();
        List<POMediaVO> files = POMediaVO.getSearchFiles(keyword);
        // A null list and an empty list are both treated as no hits.
        if (files == null || files.size() < 1) {
            ToastUtils.showLong("未搜索到任何视频，请修改关键字后再试");
        } else {
            adapter.getData().addAll(files);
        }
        adapter.notifyDataSetChanged();
    }

    public void setupRecyclerView() {
        adapter = new MediaAdapter(getActivity(), R.layout.nz, null);
        adapter.setOnItemClickListener(this);
        // A one-column vertical grid lays rows out like a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        View emptyView = inflater.inflate(R.layout.ny, null);
        adapter.setEmptyView(emptyView);
        rv.setAdapter(adapter);
    }

    /**
     * Index into the adapter's data, set on item click and read later by the action handler and
     * the delete callback.
     */
    int selectedPosition;

    @Override
    public void onItemClick(BaseMediaAdapter adapter, View view, int position) {
        // Stored before the sheet opens because the menu callback receives only the MenuItem, not
        // the row.
        selectedPosition = position;
        this.adapter.setSelected(selectedPosition);
        new ContextMenus.ActionSheet(getActivity(), this).show();
    }


    @Override
    public void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.e, menu);
    }

    @Override
    public void onActionItemSelected(MenuItem item) {
        if (selectedPosition < 0 || adapter == null) {
            return;
        }

        POMediaVO vo = this.adapter.getItem(selectedPosition);
        // The file is checked first, so a file removed elsewhere only produces a toast; its row
        // stays in the list.
        File file = new File(vo.path);
        if (!file.exists()) {
            BaseUtils.showToast(getActivity(), file.getName() + "文件已删除");
        } else {
            int id = item.getItemId();
            if (id == R.id.az) {
                renameFile(vo);
            } else if (id == R.id.ay) {
                AudioHistoryRecorder.recordHistory(getActivity(), file.getAbsolutePath());
            } else if (id == R.id.al) {
                confirmDelete(vo);
            } else if (id == R.id.b0) {
                shareFile(file);
            } else if (id == R.id.aw) {
                showFileInfo(file);
            } else if (id == R.id.av) {
                DialogUtils.showInfoDialog(getActivity(), "文件属性信息", FileInfoUtils.getFileInfo(file.getAbsolutePath()), "关闭查看");
            } else if (id == R.id.au) {
                // Opens the directory screen on the file's parent folder.
                AudioDirActivity.start(getActivity(), file.getParent());
            }
        }
    }

    /**
     * 文件信息提示框
     */
    private void showFileInfo(final File file) {
        String message = "路径：" + file.getAbsolutePath();
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("文件信息")
                .setContentText(message)
                .setCancelText("取消")
                .setConfirmText("复制路径")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        FileUtils.copyPath(file);
                        // The path is also put on the system clipboard directly before the success
                        // toast.
                        ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(file.getAbsolutePath());
                        ToastUtils.showShort("复制成功");
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    private void shareFile(File file) {
        FileManager.share(file);
    }

    private void confirmDelete(final POMediaVO vo) {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定删除")
                .setContentText("确定删除文件“" + vo.title + "”吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                        // The delete runs through BaseUtils.runTask: the file and record work is
                        // in doInBackground, and the dialog and list updates are in onPostExecute.
                        BaseUtils.runTask(new BackgroundTask() {
                            // Carries the result from doInBackground to onPostExecute.
                            boolean deleted = false;

                            @Override
                            public void doInBackground() {
                                deleted = FileInfoUtils.deleteFile(new File(vo.path));
                                // only drop the database record once the file itself is gone
                                if (!deleted && new File(vo.path).exists()) {
                                    return;
                                }
                                // deleted is overwritten by the database result, so success needs
                                // at least one row removed; a file that is gone but has no record
                                // reports failure.
                                deleted = new PODbHelper<POMediaVO>().delete(vo) > 0;
                            }

                            @Override
                            public void onPostExecute() {
                                sweetAlertDialog.dismiss();
                                if (deleted) {
                                    // The row is removed at selectedPosition as it is when this
                                    // callback runs.
                                    adapter.remove(selectedPosition);
                                    BaseUtils.showToast(getActivity(), "文件删除成功！");
                                } else {
                                    BaseUtils.showToast(getActivity(), "文件删除失败！");
                                }
                            }
                        });
                    }
                })
                .show();
    }

    private void renameFile(final POMediaVO vo) {
        if (vo == null || adapter == null) return;
        final File file = new File(vo.path);
        // Splitting the name lets the dialog prefill only the base name, and the extension is
        // reattached; for example, song.mp3 with input tune becomes tune.mp3.
        final String extension = FileUtils.getExtension(file);
        final String name = FileUtils.getBaseName(file);
        new InputDialog(getActivity(), "重命名", "", name, "确定", "取消", new InputDialog.InputCallback() {
            @Override
            public void onInput(InputDialog dialog, String input) {
                // Empty input leaves the dialog open with a toast; only non-empty input dismisses
                // it.
                if (StringUtils.isEmpty(input)) {
                    ToastUtils.showShort("请输入文件名!");
                } else {
                    dialog.dismiss();
                    String newName = input + "." + extension;
                    boolean success = FileUtils.rename(file, newName);
                    if (success) {
                        BaseUtils.showToast(getActivity(), "文件重命名成功！");
                        vo.title = newName;
                        // The path is rebuilt from the original parent plus the new name, so the
                        // row and the database record point at the renamed file.
                        vo.path = file.getParent() + File.separator + newName;
                        new PODbHelper<POMediaVO>().update(vo);
                        adapter.notifyDataSetChanged();
                    } else {
                        BaseUtils.showToast(getActivity(), "文件重命名失败！");
                    }
                }
            }
        }).show();
    }

}
