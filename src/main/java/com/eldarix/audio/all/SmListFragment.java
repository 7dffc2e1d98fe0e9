/*
 * Shows media entries from POMediaVO.getAllSortFiles() in a RecyclerView and lets the user search,
 * set a minimum file size, jump by letter and act on one entry through an action sheet.
 * onCreateView builds the views, starts a MediaLoadTask and binds to SmService. Once the service
 * connects, the fragment registers as its scan listener: entries found during a scan are added to
 * the current adapter, and the end of a scan reloads the whole list. Every MediaLoadTask installs
 * a new adapter, so selectedPosition and the menu actions act on whichever adapter was installed
 * last. Rename and delete change both the file on disk and its PODbHelper record before the
 * adapter is refreshed.
 */
package com.eldarix.audio.all;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseFragmentV4;
import com.nil.sdk.ui.BaseUtils;
import com.valsavia.anjila.wechat.BackgroundTask;
import com.valsavia.anjila.wechat.BaseMediaAdapter;
import com.valsavia.anjila.wechat.ContextMenus;
import com.valsavia.anjila.wechat.DialogUtils;
import com.valsavia.anjila.wechat.FileInfoUtils;
import com.valsavia.anjila.wechat.FileManager;
import com.valsavia.anjila.wechat.FileSizeUtils;
import com.valsavia.anjila.wechat.FileUtils;
import com.valsavia.anjila.wechat.InputDialog;
import com.valsavia.anjila.wechat.LogUtils;
import com.valsavia.anjila.wechat.MediaAdapter;
import com.valsavia.anjila.wechat.MediaConfig;
import com.valsavia.anjila.wechat.AudioHistoryRecorder;
import com.valsavia.anjila.wechat.PlayerManager;
import com.valsavia.anjila.wechat.R;
import com.valsavia.anjila.wechat.StringUtils;
import com.valsavia.anjila.wechat.StringUtils2;

import java.io.File;
import java.util.List;

/**
 * Serves three roles at once: row click listener for the adapter, action handler for the context
 * menu sheet, and scan listener for SmService. All three read or write the shared adapter and
 * selectedPosition fields.
 */
@SuppressLint({"SimpleDateFormat", "ClickableViewAccessibility", "DefaultLocale", "CutPasteId"})
public class SmListFragment extends BaseFragmentV4 implements BaseMediaAdapter.OnItemClickListener, ContextMenus.OnMenuActionListener, SmService.ScanListener {
    private static final String TAG = SmListFragment.class.getCanonicalName();
    Activity activity;
    MediaAdapter adapter;
    protected RecyclerView listView;
    protected View loadingView;
    private EditText searchEdit;
    private TextView letterOverlay;
    private ImageView letterIndexView;
    private View progressView;
    private TextView filterSizeText;
    private SmService smService;
    // The service instance only exists once the binder arrives, so the scan listener is registered
    // here rather than in onCreateView.
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            smService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects SmService to return its LocalBinder, which makes this a
            // same-process binding.
            smService = ((SmService.LocalBinder) service).getService();
            smService.addScanListener(SmListFragment.this);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because later dialogs, toasts and unbindService in onDestroy all use it.
        activity = getActivity();
        View v = inflater.inflate(R.layout.o0, container, false);
        listView = (RecyclerView) v.findViewById(R.id.ki);
        loadingView = v.findViewById(R.id.lw);
        TextView textView = (TextView) v.findViewById(R.id.o8);
        // Long-pressing this text and clicking R.id.i1 open the same size list. Picking an entry
        // stores its value as the filter and starts a new MediaLoadTask so the list is rebuilt
        // with the new minimum.
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String title = String.format("当前过滤大小：%s", FileSizeUtils.formatSize(MediaConfig.getMinFileSize()));
                DialogUtils.showListDialog(getActivity(), title, MediaConfig.SIZE_LABELS, "返回列表", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseUtils.showToast(getActivity(), String.format("配置文件大小过滤：%s (%d)", MediaConfig.SIZE_LABELS[which], MediaConfig.SIZE_VALUES[which]));
                        // SIZE_LABELS and SIZE_VALUES are both read by the same `which` index, so
                        // the two arrays must keep the same length and order.
                        MediaConfig.setFilterSize(MediaConfig.SIZE_VALUES[which]);
                        new MediaLoadTask().execute();
                    }
                });
                // Returning true consumes the long press so the gesture ends here.
                return true;
            }
        });
        searchEdit=v.findViewById(R.id.fi);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action is handled; returning false for other actions leaves
                // them to the editor. Input is trimmed first, so whitespace-only text counts as
                // empty and just shows a toast. Otherwise playback stops before
                // AudioSearchActivity opens, with the keywords passed as both of its string
                // arguments.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keywords = searchEdit.getText().toString().trim();
                    if (StringUtils2.isEmpty(keywords)) {
                        BaseUtils.showToast(getActivity(), "关键字不能为空");
                    } else {
                        PlayerManager.getInstance(getActivity()).stop();
                        AudioSearchActivity.launch(getActivity(), keywords, keywords);
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        v.findViewById(R.id.i1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = String.format("当前过滤大小：%s", FileSizeUtils.formatSize(MediaConfig.getMinFileSize()));
                DialogUtils.showListDialog(getActivity(), title, MediaConfig.SIZE_LABELS, "返回列表", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseUtils.showToast(getActivity(), String.format("配置文件大小过滤：%s (%d)", MediaConfig.SIZE_LABELS[which], MediaConfig.SIZE_VALUES[which]));
                        MediaConfig.setFilterSize(MediaConfig.SIZE_VALUES[which]);
                        new MediaLoadTask().execute();
                    }
                });
            }
        });
        letterOverlay = (TextView) v.findViewById(R.id.g0);
        letterIndexView = (ImageView) v.findViewById(R.id.b8);
        // This is the same view (R.id.o8) as the long-press target above, so onResume's text
        // update lands on the view that opens the size dialog.
        filterSizeText = (TextView) v.findViewById(R.id.o8);
        progressView = v.findViewById(android.R.id.progress);
        letterIndexView.setClickable(true);
        letterIndexView.setOnTouchListener(sideTouchListener);
        // The first load runs asynchronously and the bind is issued right after it. Scan callbacks
        // may therefore arrive before any adapter exists, which is why onScanStatusChanged checks
        // adapter for null.
        new MediaLoadTask().execute();
        // BIND_AUTO_CREATE starts the service if it is not running; this binding is released by
        // unbindService in onDestroy.
        activity.bindService(new Intent(activity, SmService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        return v;
    }

    /**
     * 在{@link #onResume} 之前调用
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        try {
            // unbindService throws IllegalArgumentException when the connection is not bound; the
            // exception is swallowed so super.onDestroy still runs.
            activity.unbindService(serviceConnection);
        } catch (Exception e) {
        }

        super.onDestroy();
    }

    // Timestamps in milliseconds, used only to report elapsed scan time in logs and debug toasts.
    long bTime, eTime;
    // A single Toast is reused so each new message replaces the previous text instead of stacking
    // more toasts.
    Toast mToast;

    // The log strings pair flag 0 with scan start, 1 with scan running (one media per call) and 2
    // with scan end. bTime is set on the first call whatever the flag. Elapsed time is shown in ms
    // and in whole seconds by integer division: a start at 1000 and an end at 3500 gives
    // 2500ms=2s.
    @Override
    public void onScanStatusChanged(int flag, POMediaVO media) {
        if (bTime == 0) {
            bTime = System.currentTimeMillis();
            LogUtils.d(TAG, "SmService-->bTime == 0:flag=" + flag + ",POMedia=" + media);
        }
        if (flag == 0) {
            bTime = System.currentTimeMillis();
            LogUtils.d(TAG, "SmService-->SCAN_STATUS_START");
            showToast("SmService-->SCAN_STATUS_START");
        } else if (flag == 2) {
            if (progressView != null)
                progressView.setVisibility(View.GONE);
            // Reloads the full list from the store, so the entries added one by one during the
            // scan are replaced by a freshly built adapter.
            new MediaLoadTask().execute();
            eTime = System.currentTimeMillis();
            LogUtils.d(TAG, "SmService-->SCAN_STATUS_END:" + (eTime - bTime) + "ms=" + ((eTime - bTime) / 1000) + "s");
            showToast("SmService-->SCAN_STATUS_END:" + (eTime - bTime) + "ms=" + ((eTime - bTime) / 1000) + "s");
        } else if (flag == 1) {
            if (bTime == 0)
                bTime = System.currentTimeMillis();
            if (adapter != null)
                if (media != null) {
                    // Each found entry is added to the current adapter and the whole view is
                    // refreshed. Nothing is added while the adapter is still null, since the
                    // end-of-scan reload covers that case.
                    adapter.add(media);
                    adapter.notifyDataSetChanged();
                    eTime = System.currentTimeMillis();
                    showToast("SmService-->SCAN_STATUS_RUNNING:" + (eTime - bTime) + "ms=" + ((eTime - bTime) / 1000) + "s" + "/" + media.path);
                }
            // This line is logged even when adapter or media is null; eTime then still holds the
            // value from the previous running update.
            LogUtils.d(TAG, "SmService-->SCAN_STATUS_RUNNING:" + (eTime - bTime) + "ms=" + ((eTime - bTime) / 1000) + "s");
        }
    }

    @SuppressLint("ShowToast")
    public void showToast(String msg) {
        // Toasts appear only in debug mode. Failures while showing them are printed and not
        // rethrown.
        if (BaseUtils.isDebugMode(activity))
            try {
                if (mToast == null)
                    mToast = Toast.makeText(activity, msg, Toast.LENGTH_SHORT);
                mToast.setText(msg);
                mToast.setDuration(Toast.LENGTH_SHORT);
                mToast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The filter text and progress state are refreshed on every resume, because the size
        // filter and the scan state can change while the fragment is hidden.
        filterSizeText.setText(FileInfoUtils.getFilterSizeText());
        progressView.setVisibility(SmService.isScanning() ? View.VISIBLE : View.GONE);
    }

    // ACTION_DOWN shows the letter overlay and jumps, ACTION_MOVE keeps jumping, and ACTION_UP
    // hides the overlay. Returning false leaves the event unconsumed.
    private View.OnTouchListener sideTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    letterIndexView.setPressed(true);
                    letterOverlay.setVisibility(View.VISIBLE);
                    jumpToLetter(event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    letterIndexView.setPressed(false);
                    letterOverlay.setVisibility(View.GONE);
                    break;
                case MotionEvent.ACTION_MOVE:
                    jumpToLetter(event.getY());
                    break;
            }
            return false;
        }
    };

    // -1 means no row has been chosen; onActionItemSelected ignores actions until a row is
    // clicked.
    int selectedPosition = -1;

    @Override
    public void onItemClick(BaseMediaAdapter parent, View view, int position) {
        // The position is stored before the sheet opens because the chosen action only arrives
        // later, through onActionItemSelected.
        selectedPosition = position;
        adapter.setSelected(position);
        new ContextMenus.ActionSheet(getContext(), this).show();
    }

    // Splits the index view's height into 28 equal bands. Bands 0 and 1 map to 'A', bands 2 to 26
    // map to 'B' through 'Z', and band 27 (plus y equal to the full height) is clamped to 'Z'.
    // Example: height 560 gives unit 20; y=65 gives band 3, index 2, letter 'C'; y=560 gives band
    // 28, clamped to 25, letter 'Z'.
    private void jumpToLetter(float y) {
        float height = letterIndexView.getHeight();
        float unit = height / 28F;
        // Clamps touches that slide outside the view, so a drag above or below it still yields 'A'
        // or 'Z'.
        if (y < 0) y = 0;
        else if (y > height) y = height;
        int arrIndex = (int) (y / unit);
        if (arrIndex - 1 < 0) arrIndex = 0;
        else if (arrIndex - 1 > 25) arrIndex = 25;
        else arrIndex = arrIndex - 1;
        String letter = String.valueOf((char) ('A' + arrIndex));
        letterOverlay.setText(letter);
        // 'A' always scrolls to the top and 'Z' to the last item without checking titles. Any
        // other letter scrolls to the first entry whose title_key starts with it, ignoring case;
        // if nothing matches, the list does not move.
        if (arrIndex == 0) {
            listView.scrollToPosition(0);
        } else if (arrIndex == 25) {
            if (listView != null)
                if (adapter != null)
                    if (adapter.getData() != null && adapter.getData().size() > 0)
                        listView.scrollToPosition(adapter.getItemCount() - 1);
        } else if (listView != null)
            if (adapter != null)
                if (adapter.getData() != null && adapter.getData().size() > 0) {
                    int index = 0;
                    // Linear scan in adapter order, stopping at the first match.
                    for (POMediaVO media : adapter.getData()) {
                        if (media.title_key.toUpperCase().startsWith(letter.toUpperCase())) {
                            listView.scrollToPosition(index);
                            return;
                        }
                        index++;
                    }
                }
    }

    @Override
    public void onCreateOptionsMenu(MenuInflater menuInflater, Menu menu) {
        menuInflater.inflate(R.menu.e, menu);
    }

    @Override
    public void onActionItemSelected(MenuItem item) {
        if (selectedPosition < 0 || adapter == null)
            return;
        // Reads the entry at selectedPosition from the current adapter. The file is checked before
        // any action, so a file removed outside the app only produces a toast.
        final POMediaVO selectedItem = adapter.getItem(selectedPosition);
        final File file = new File(selectedItem.path);
        if (!file.exists()) {
            BaseUtils.showToast(activity, file.getName() + "文件已删除");
            return;
        }
        switch (item.getItemId()) {
            case R.id.az:
                renameFile(selectedItem);
                break;
            case R.id.ay:
                // Records the file's absolute path through AudioHistoryRecorder; the adapter is
                // left unchanged.
                AudioHistoryRecorder.recordHistory(activity, file.getAbsolutePath());
                break;
            case R.id.al:
                confirmDelete(selectedItem);
                break;
            case R.id.b0:
                openFile(file);
                break;
            case R.id.aw:
                showFileInfo(file);
                break;
            case R.id.av:
                DialogUtils.showInfoDialog(activity, "文件属性信息", FileInfoUtils.getFileInfo(file.getAbsolutePath()), "关闭查看");
                break;
            case R.id.au:
                // Opens the directory view on the folder that contains the selected file.
                AudioDirActivity.start(activity, file.getParent());
                break;
        }
    }

    // On confirm, the path is passed to FileUtils.copyPath and also written straight to the system
    // clipboard before the toast and dismiss.
    private void showFileInfo(final File file) {
        String content = "路径：" + file.getAbsolutePath();
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("文件信息")
                .setContentText(content)
                .setCancelText("取消")
                .setConfirmText("复制路径")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        FileUtils.copyPath(file);
                        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(file.getAbsolutePath());
                        ToastUtils.showShort("复制成功");
                        sDialog.dismiss();
                    }
                }).show();
    }

    private void openFile(File file) {
        FileManager.openFile(file);
    }


    // Asks for confirmation, then runs the deletion through BaseUtils.runTask. doInBackground
    // removes the file and then its database record; onPostExecute updates the list.
    private void confirmDelete(final POMediaVO selectedItem) {
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("确定删除")
                .setContentText("确定删除文件“" + selectedItem.title + "”吗？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        BaseUtils.runTask(new BackgroundTask() {
                            boolean deleted = false;

                            @Override
                            public void doInBackground() {
                                // If deleteFile fails but the file is already missing, the record
                                // is still dropped, and the result becomes true only if at least
                                // one row was deleted. If the file still exists after a failed
                                // delete, the record is kept and the failure toast is shown.
                                deleted = FileInfoUtils.deleteFile(new File(selectedItem.path));
                                // drop the database record once the file is gone
                                if (deleted || !new File(selectedItem.path).exists())
                                    deleted = new PODbHelper<>().delete(selectedItem) > 0;
                            }

                            @Override
                            public void onPostExecute() {
                                sDialog.dismiss();
                                if (deleted) {
                                    // selectedPosition is read when the task finishes, not when
                                    // the dialog opened.
                                    adapter.remove(selectedPosition);
                                    BaseUtils.showToast(activity, "文件删除成功！");
                                } else
                                    BaseUtils.showToast(activity, "文件删除失败！");
                            }
                        });
                    }
                });
        dialog.show();
    }

    // Only the base name can be edited; the original extension is appended again. Example:
    // "song.mp3" with input "track" becomes "track.mp3" in the same folder. Empty input shows a
    // toast and keeps the dialog open, because dismiss is only reached in the else branch.
    private void renameFile(POMediaVO media) {
        if (media == null || adapter == null)
            return;
        final File file = new File(media.path);
        String extension = FileUtils.getExtension(file);
        String baseName = FileUtils.getBaseName(file);
        new InputDialog(
                getContext(),
                "重命名",
                "",
                baseName,
                "确定",
                "取消",
                new InputDialog.InputCallback() {
                    @Override
                    public void onInput(InputDialog dialog, String text) {
                        if (StringUtils.isEmpty(text)) {
                            ToastUtils.showShort("请输入文件名!");
                        } else {
                            dialog.dismiss();
                            String fullName = text + "." + extension;
                            if (FileUtils.rename(file, fullName)) {
                                BaseUtils.showToast(activity, "文件重命名成功！");
                                // On success, title becomes the full new name with its extension,
                                // and path is rebuilt from the unchanged parent folder. The record
                                // is then updated and the adapter redrawn.
                                media.title = fullName;
                                media.path = file.getParent() + File.separator + fullName;
                                new PODbHelper<>().update(media);
                                adapter.notifyDataSetChanged();
                            } else {
                                BaseUtils.showToast(activity, "文件重命名失败！");
                            }
                        }
                    }
                }
        ).show();
    }

    // Reloads the entire list: onPreExecute shows the loading view and hides the list,
    // doInBackground fetches through loadFiles, and onPostExecute hands the result to showFiles.
    class MediaLoadTask extends AsyncTask<Void, Void, List<POMediaVO>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }

        @Override
        protected List<POMediaVO> doInBackground(Void... voids) {
            return loadFiles(voids);
        }

        @Override
        protected void onPostExecute(List<POMediaVO> medias) {
            showFiles(medias);
        }

        protected List<POMediaVO> loadFiles(Void... voids) {
            return POMediaVO.getAllSortFiles();
        }

        protected void showFiles(List<POMediaVO> medias) {
            super.onPostExecute(medias);
            // A new adapter is built on every load, so the item click listener has to be attached
            // again each time.
            adapter = new MediaAdapter(activity, R.layout.nz, medias);
            adapter.setOnItemClickListener(SmListFragment.this);
            listView.setAdapter(adapter);
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }
}
