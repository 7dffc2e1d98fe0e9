/*
 * Shows the audios of one stored favorites folder as a reorderable list and lets the user play
 * them, select and delete them, or rename or delete the folder. The folder arrives as an intent
 * extra and is re-read from its ObjectBox box by id, and its audios are sorted by sortIndex into
 * the adapter. The activity shares three pieces of state with the inner adapter: editMode, the
 * selected flags and playingIndex. The selected array is a positional twin of the adapter data, so
 * every reload, drag or selection change must keep both aligned before notifyDataSetChanged
 * redraws the rows. A drag writes each row's position back as its sortIndex, which is the order
 * the next reload sorts by.
 */
package com.valsavia.voicechange;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.vy.XSEUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.hjq.bar.TitleBar;
import com.valsavia.anjila.wechat.AudioPlayer;
import com.valsavia.anjila.wechat.ContextMenus;
import io.objectbox.Box;
import com.valsavia.anjila.wechat.InputDialog;
import com.valsavia.anjila.wechat.ItemDragListener;
import com.valsavia.anjila.wechat.ItemTouchCallback;
import com.valsavia.anjila.wechat.BaseMediaAdapter;
import com.valsavia.anjila.wechat.BaseViewHolder;
import com.valsavia.anjila.wechat.LayoutListAdapter;
import com.valsavia.anjila.wechat.TitleBarListener;
import com.valsavia.voicechange.vo.AudioVO;
import com.valsavia.voicechange.vo.StarFolderVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Acts as the listener for playback completion and errors, for the action sheet, for drags and for
 * row clicks, so the list, the player and the menus all feed back into the same fields.
 */
public class StarDetailActivity extends BaseBSQActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, ContextMenus.OnMenuActionListener, ItemDragListener,
        BaseMediaAdapter.OnItemClickListener, BaseMediaAdapter.OnItemChildClickListener,
        BaseMediaAdapter.OnItemLongClickListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.vg_select_all)
    LinearLayout vgSelectAll;
    @BindView(R.id.btn_add_2_folder)
    FancyButton btnAdd2Folder;
    @BindView(R.id.vg_bottom)
    RelativeLayout vgBottom;

    /**
     * True while rows show checkboxes and the bottom bar; the adapter reads it on every bind.
     */
    private boolean editMode;
    Box<AudioVO> audioDao;
    private AudioPlayer audioPlayer;
    AudioAdapter adapter;
    /**
     * Replaced on each reload by a fresh copy from starFolderDao, so it reflects stored changes
     * rather than the one passed in the intent.
     */
    StarFolderVO folder;
    Box<StarFolderVO> starFolderDao;
    /**
     * Adapter position of the row shown with the pause icon, or -1 when nothing is marked as
     * playing.
     */
    int playingIndex = -1;

    /**
     * One flag per adapter row, indexed by adapter position. It is re-created all false whenever
     * the list reloads or edit mode ends.
     */
    boolean[] selected;

    /**
     * Opens this screen for a folder. The extra key is the same decoded string that onCreate reads
     * back, so both must stay identical.
     */
    public static void start(Activity from, StarFolderVO vo) {
        Intent it = new Intent(from, StarDetailActivity.class);
        it.putExtra(XSEUtils.decode("rhHxPCKq%2B0aUIus1oAQ6apcq3btIQ%3D%3D"), vo);
        from.startActivity(it);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_detail);
        getSupportActionBar().hide();
        ButterKnife.bind(this);

        audioDao = MyApplication.getBoxStore(this).boxFor(AudioVO.class);
        starFolderDao = MyApplication.getBoxStore(this).boxFor(StarFolderVO.class);

        folder = (StarFolderVO) getIntent().getSerializableExtra(XSEUtils.decode("rhHxPCKq%2B0aUIus1oAQ6apcq3btIQ%3D%3D"));
        adapter = new AudioAdapter(R.layout.item_audio_in_starfolder, null);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);

        View view = LayoutInflater.from(this).inflate(R.layout.footer_audios, null);
        adapter.addFooterView(view);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);

        View empty = LayoutInflater.from(this).inflate(R.layout.empty_folder, null);
        adapter.setEmptyView(empty);

        audioPlayer = new AudioPlayer(this, this);
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rv);
        adapter.enableDrag(helper, R.id.iv_sort, true);
        adapter.setItemDragListener(this);
        adapter.setOnItemChildClickListener(this);

        // Runs before the title is set because it replaces folder with the stored copy, whose name
        // is then shown.
        reloadAudios();

        titleBar.setTitle(folder.getName());
        titleBar.setOnTitleBarListener(new TitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {
                // The right title button opens the action sheet, whose items are built by
                // onCreateOptionsMenu and handled by onActionItemSelected.
                new ContextMenus.ActionSheet(StarDetailActivity.this, StarDetailActivity.this).show();
            }
        });
    }

    private void reloadAudios() {
        // Sorts the audios ascending by sortIndex in place, so indexes 2, 0, 1 come out as 0, 1,
        // 2, matching the positions onDragEnd saved.
        folder = starFolderDao.get(folder.getId());
        Collections.sort(folder.getAudios(), new Comparator<AudioVO>() {
            @Override
            public int compare(AudioVO o1, AudioVO o2) {
                return o1.getSortIndex() - o2.getSortIndex();
            }
        });
        // A fresh all-false array sized to the new list drops any earlier selection, keeping the
        // flags and rows the same length.
        selected = new boolean[folder.getAudios().size()];
        adapter.getData().clear();
        adapter.getData().addAll(folder.getAudios());
        adapter.notifyDataSetChanged();
    }

    private void toggleEditMode() {
        editMode = !editMode;
        // Entering keeps the current flags, so a row marked by a long press stays checked. Leaving
        // resets the flags and the select-all controls.
        if (editMode) {
            vgBottom.setVisibility(View.VISIBLE);
        } else {
            selected = new boolean[folder.getAudios().size()];
            vgBottom.setVisibility(View.GONE);
            tvSelectAll.setText("全  选");
            cbSelectAll.setChecked(false);
        }
        // A full redraw is needed because bindAudio swaps each row between a checkbox and a play
        // button according to editMode.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves edit mode and only closes the screen when not editing.
        if (editMode) {
            toggleEditMode();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closing the screen ends the playback started here.
        audioPlayer.release();
    }

    @OnClick({R.id.vg_select_all, R.id.btn_add_2_folder})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vg_select_all:
                toggleSelectAll();
                break;
            case R.id.btn_add_2_folder:
                // This button deletes the selected audios.
                deleteSelectedAudios();
                break;
        }
    }

    private void deleteSelectedAudios() {
        final ArrayList<AudioVO> list = new ArrayList<>();
        // Flag i maps to adapter row i, which holds only because both come from the same reload
        // and drags swap them together.
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                AudioVO vo = adapter.getData().get(i);
                list.add(vo);
            }
        }
        // With nothing selected, a toast is shown and no dialog opens.
        if (list.size() == 0) {
            ToastUtils.showShort("请先选择要删除的语音");
            return;
        }

        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("确认删除")
                .setContentText(XSEUtils.decode("HuS0hoIjLmFFQ%2BfAjr2AevHNXOuvDg%2FM96ZclepgUzQ01UVnyQ%3D") + list.size() + "条语音？")
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The playing item is captured before the reload so it can be found again
                        // by id in the shortened list.
                        AudioVO playing = adapter.getItem(playingIndex);
                        audioDao = MyApplication.getBoxStore(StarDetailActivity.this).boxFor(AudioVO.class);
                        // Removes the audio records themselves from the store, not only their link
                        // to this folder.
                        audioDao.remove(list);
                        ToastUtils.showShort("删除成功");
                        sDialog.cancel();
                        // Reloading rebuilds the list and clears every selection flag.
                        reloadAudios();
                        // The playing audio keeps its mark at its new row; a deleted one stops.
                        playingIndex = -1;
                        for (int i = 0; playing != null && i < adapter.getData().size(); i++) {
                            if (adapter.getData().get(i).getId() == playing.getId()) {
                                playingIndex = i;
                            }
                        }
                        if (playingIndex == -1) {
                            audioPlayer.stop();
                        }
                    }
                })
                .show();
    }

    private void toggleSelectAll() {
        // Reads the checkbox before it changes: unchecked means select every row, checked means
        // clear them all. updateSelectAllState then sets the checkbox and label to match.
        if (!cbSelectAll.isChecked()) {
            for (int i = 0; i < selected.length; i++) {
                selected[i] = true;
            }
        } else {
            selected = new boolean[selected.length];
        }
        updateSelectAllState();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Playback ended, so no row keeps the pause icon.
        playingIndex = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        playingIndex = -1;
        // The list redraw and toast are posted to the UI thread because the error callback's
        // thread is not guaranteed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                ToastUtils.showShort("播放失败");
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onItemLongClick(BaseMediaAdapter adapter, View view, int pos) {
        // Marks the pressed row, then switches mode. When already editing, this press leaves edit
        // mode instead, and that clears all flags including the one just set.
        selected[pos] = true;
        toggleEditMode();
        return true;
    }

    @Override
    public void onItemClick(BaseMediaAdapter adapter, View view, int pos) {
        AudioVO audioVO = (AudioVO) adapter.getData().get(pos);
        if (editMode) {
            selected[pos] = !selected[pos];
            updateSelectAllState();
        } else {
            // Tapping the row that is playing stops it. Tapping any other row, or the same row
            // after it finished, plays that row's url and moves the mark to it.
            if (audioPlayer.isPlaying() && pos == playingIndex) {
                audioPlayer.stop();
                playingIndex = -1;
            } else {
                audioPlayer.play(audioVO.getUrl());
                playingIndex = pos;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void updateSelectAllState() {
        int count = 0;
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                count++;
            }
        }
        // Every row selected shows the unselect-all state. For example, 3 of 3 selected gives the
        // checked box, while 2 of 3 gives the unchecked box. An empty list counts as all selected
        // because 0 >= 0.
        if (count >= selected.length) {
            tvSelectAll.setText("全不选");
            cbSelectAll.setChecked(true);
        } else {
            tvSelectAll.setText("全  选");
            cbSelectAll.setChecked(false);
        }
        // The current count is shown on every change.
        ToastUtils.showShort("已选：" + count);
    }

    @Override
    public void onDragStart(RecyclerView.ViewHolder source, int srcPosition) {

    }

    @Override
    public void onDragMove(RecyclerView.ViewHolder source, int srcPosition,
                           RecyclerView.ViewHolder target, int targetPosition) {
        // The selection flags and the playing row move with the rows, swapped as the adapter swaps
        // its data.
        int step = srcPosition < targetPosition ? 1 : -1;
        // Walks one step at a time toward the target. For src 1 and target 3, flag 1 is swapped to
        // 2 and then to 3, and a playingIndex of 3 shifts back to 2 as the rows move up.
        for (int i = srcPosition; i != targetPosition; i += step) {
            boolean flag = selected[i];
            selected[i] = selected[i + step];
            selected[i + step] = flag;
            if (playingIndex == i || playingIndex == i + step) {
                // Whichever of the two swapped rows holds the mark takes the other's index.
                playingIndex = playingIndex == i ? i + step : i;
            }
        }
    }

    // Persist the new order after a drag ends
    @Override
    public void onDragEnd(RecyclerView.ViewHolder target, int targetPosition) {
        // Each audio's sortIndex becomes its current position, so the order reloadAudios sorts by
        // matches what the user sees. All rows are saved together in one put.
        List<AudioVO> list = adapter.getData();
        for (int i = 0; i < list.size(); i++) {
            AudioVO vo = list.get(i);
            vo.setSortIndex(i);
        }
        audioDao.put(list);
    }

    @Override
    public void onItemChildClick(BaseMediaAdapter adapter, View view, int pos) {

    }

    @Override
    public void onCreateOptionsMenu(MenuInflater inflater, Menu menu) {
        // System folders get a different menu resource from user folders.
        inflater.inflate(folder.isSystemFolder() ?
                R.menu.menu_star_detail_bottom_system_folder : R.menu.menu_star_detail_bottom, menu);
    }

    @Override
    public void onActionItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_del_folder:
                showDeleteFolderDialog();
                break;
            case R.id.action_manager:
                // An empty folder shows a toast instead of entering edit mode, since there would
                // be nothing to select.
                if (folder.getAudios().size() == 0) {
                    ToastUtils.showShort("收藏夹还是空的呢~");
                } else {
                    toggleEditMode();
                }
                break;
            case R.id.action_rename:
                showRenameDialog();
                break;
        }
    }

    private void showRenameDialog() {
        InputDialog inputDialog = new InputDialog(StarDetailActivity.this, XSEUtils.decode("e7yh17lfKmhgbvSWQphG4r6H%2BqpdDXXQMGQkkI53OrGhwnpEdY%3D"), "请输入收藏夹新名称",
                "确定", "取消", new InputDialog.InputCallback() {
            @Override
            public void onInput(InputDialog dialog, String inputData) {
                // Empty input keeps the dialog open, because this returns before dismiss.
                if (inputData.length() == 0) {
                    ToastUtils.showShort("请输入收藏夹新名称");
                    return;
                }

                // The in-memory folder is renamed and then stored, so later reads by id and the
                // title both show the new name.
                folder.setName(inputData);
                MyApplication.getBoxStore(StarDetailActivity.this)
                        .boxFor(StarFolderVO.class)
                        .put(folder);

                dialog.dismiss();
                ToastUtils.showShort("修改成功");
                titleBar.setTitle(inputData);
            }
        });
        inputDialog.show();
    }

    private void showDeleteFolderDialog() {
        SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("删除本收藏夹")
                .setContentText(XSEUtils.decode("ztFIHprPyazSopvqVp37KblEQLRZ8oZ3RP8q2D%2B%2FOL6M4yfYFYcC0S54ivFpitU4hVZtY20%2FO6fp3H6AUwyaSczt25llg%3D%3D"))
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Deletes every audio in the list from the store before deleting the
                        // folder, then closes the screen.
                        MyApplication.getBoxStore(StarDetailActivity.this).boxFor(AudioVO.class).remove(adapter.getData());
                        MyApplication.getBoxStore(StarDetailActivity.this).boxFor(StarFolderVO.class).remove(folder);
                        ToastUtils.showShort("删除成功");
                        sweetAlertDialog.cancel();
                        finish();
                    }
                })
                .show();
    }

    /**
     * An inner class so that binding can read the activity's editMode, selected and playingIndex
     * directly.
     */
    public class AudioAdapter extends LayoutListAdapter<AudioVO, BaseViewHolder> {
        public AudioAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, AudioVO audioVO) {
            bindAudio(baseViewHolder, audioVO);
        }

        protected void bindAudio(BaseViewHolder baseViewHolder, AudioVO audioVO) {
            baseViewHolder.setText(R.id.tv_audio_name, audioVO.getName());
            baseViewHolder.setText(R.id.tv_album_name, audioVO.getAlbum_name());
            if (editMode) {
                baseViewHolder.setVisible(R.id.cb, true);
                baseViewHolder.setVisible(R.id.btn_play, false);
                // The checkbox state comes from the flag at this row's adapter position, which is
                // why that array must match the data length.
                baseViewHolder.setChecked(R.id.cb, selected[baseViewHolder.getAdapterPosition()]);
            } else {
                baseViewHolder.setVisible(R.id.cb, false);
                baseViewHolder.setVisible(R.id.btn_play, true);
                // btn_star is registered for child clicks. The child-click listener set in
                // onCreate is this activity's onItemChildClick, whose body is empty.
                baseViewHolder.addOnClickListener(R.id.btn_star);
                // Only the row at playingIndex shows the pause icon, and every other row shows
                // play.
                if (baseViewHolder.getAdapterPosition() == playingIndex) {
                    baseViewHolder.setImageResource(R.id.btn_play, R.drawable.icon_pause);
                } else {
                    baseViewHolder.setImageResource(R.id.btn_play, R.drawable.icon_play);
                }
            }
        }
    }
}
