/*
 * Shows the user's favourite folders from an ObjectBox box as a drag-sortable list, and shows the
 * audio count of the system folder on its own. onCreateView binds the views, opens the folder box
 * and sets up the adapter with a drag helper. onResume, and onHiddenChanged when the fragment is
 * shown, call refresh, which updates the system count and reloads the non-system folders sorted by
 * sortIndex. A tap opens StarDetailActivity, and a long press deletes a folder and its audios once
 * the user confirms. The add button creates a folder through FolderManager, and the end of a drag
 * writes each row's position back as its sortIndex. The adapter's list is shared state:
 * loadFolders refills it and onDragEnd saves its order.
 */
package com.valsavia.voicechange;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.vy.XSEUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseFragmentV4;
import com.valsavia.anjila.wechat.LayoutListAdapter;
import io.objectbox.Box;
import com.valsavia.anjila.wechat.FolderManager;
import com.valsavia.anjila.wechat.ItemDragListener;
import com.valsavia.anjila.wechat.InputDialog;
import com.valsavia.anjila.wechat.ItemTouchCallback;
import com.valsavia.anjila.wechat.BaseMediaAdapter;
import com.valsavia.anjila.wechat.BaseViewHolder;
import com.valsavia.voicechange.vo.AudioVO;
import com.valsavia.voicechange.vo.StarFolderVO;
import com.valsavia.voicechange.vo.StarFolderVO_;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StarManagerFragment extends BaseFragmentV4 implements ItemDragListener,
        BaseMediaAdapter.OnItemClickListener, BaseMediaAdapter.OnItemLongClickListener {

    Unbinder unbinder;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_add_folder)
    ImageView btnAddFolder;
    @BindView(R.id.tv_count_diy)
    TextView tvCountDiy;
    @BindView(R.id.vg_add)
    RelativeLayout vgAdd;

    LayoutInflater layoutInflater;
    FolderAdapter folderAdapter;
    Box<StarFolderVO> folderRepository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_star_manager, container, false);
        unbinder = ButterKnife.bind(this, view);
        layoutInflater = inflater;
        folderRepository = MyApplication.getBoxStore(getActivity()).boxFor(StarFolderVO.class);
        // Created without a list; its rows are supplied by loadFolders, which first runs from
        // onResume.
        folderAdapter = new FolderAdapter(R.layout.item_star_folder, null);

        // A grid with a span count of 1 behaves as a single-column vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv.setLayoutManager(layoutManager);

        View view1 = inflater.inflate(R.layout.empty_folder, null);
        rv.setAdapter(folderAdapter);

        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(folderAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        // Attaching the helper lets ItemTouchCallback move rows. enableDrag names iv_sort as the
        // drag view id inside each row.
        itemTouchHelper.attachToRecyclerView(rv);

        folderAdapter.enableDrag(itemTouchHelper, R.id.iv_sort, true);
        folderAdapter.setItemDragListener(this);
        folderAdapter.setOnItemClickListener(this);
        folderAdapter.setOnItemLongClickListener(this);
        return view;
    }

    private void refresh() {
        // Both steps query the box again, so each refresh reflects the current store.
        updateFolderCount();
        loadFolders();
    }

    private void loadFolders() {
        // Only user folders are listed. The system folder is shown separately through tvCountDiy.
        List<StarFolderVO> folderVOS = folderRepository.query().equal(StarFolderVO_.isSystemFolder, false).build().find();
        // Sorts ascending by sortIndex: folders with indexes 2, 0 and 1 are shown in the order 0,
        // 1, 2. These indexes are the positions that onDragEnd writes.
        Collections.sort(folderVOS, new Comparator<StarFolderVO>() {
            @Override
            public int compare(StarFolderVO o1, StarFolderVO o2) {
                return o1.getSortIndex() - o2.getSortIndex();
            }
        });
        // The adapter's own list is refilled in place, so it stays the same object that onDragEnd
        // later reads and saves.
        folderAdapter.getData().clear();
        folderAdapter.getData().addAll(folderVOS);
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseMediaAdapter adapter, View view, int position) {
        // The position indexes the adapter data, which is in the order shown on screen.
        StarFolderVO folderVO = (StarFolderVO) adapter.getData().get(position);
        StarDetailActivity.start(getActivity(), folderVO);
    }

    @Override
    public boolean onItemLongClick(BaseMediaAdapter adapter, View view, int position) {
        final StarFolderVO folderVO = (StarFolderVO) adapter.getData().get(position);
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("删除收藏夹")
                .setContentText(XSEUtils.decode("xUbExC6LsvsFYU1RJ4DRnxNpOLn4n9oZevNUVHb2Y0PiaNoLmXjW%2BQ75wP2kWmH4AOWoTCO8Wtbuzyc059h68I9c72n6Q%3D%3D"))
                .setCancelText("取消")
                .setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The folder's audio entries are removed from the AudioVO box together
                        // with the folder itself.
                        MyApplication.getBoxStore(getActivity()).boxFor(AudioVO.class).remove(folderVO.getAudios());
                        folderRepository.remove(folderVO);
                        ToastUtils.showShort("删除成功");
                        sweetAlertDialog.cancel();
                        refresh();
                    }
                })
                .show();
        // Returning true reports that the long press has been handled.
        return true;
    }

    @OnClick(R.id.btn_add_folder)
    public void onBtnAddFolderClick() {
        InputDialog dialog = new InputDialog(getContext(),
                XSEUtils.decode("nlsYhbC1q4koM4f4au%2FmQV%2BqVXq0g%3D%3D"),
                "请输入收藏夹名称",
                "确定", "取消", new InputDialog.InputCallback() {
            @Override
            public void onInput(final InputDialog dialog, final String text) {
                // Only an empty string is rejected. The dialog stays open so the user can enter a
                // name again.
                if (text.length() == 0) {
                    ToastUtils.showShort(XSEUtils.decode("6Dmb4Y3DOY7b0Z91pngdWOpdO%2FUVk8Ab9ezDtIUihtj4GvnVbw%3D"));
                    return;
                }
                FolderManager.createFolder(StarManagerFragment.this.getActivity(), text);
                ToastUtils.showShort(XSEUtils.decode("U877ItOE2d0M17%2FhvMDUvebRsnRPZ4dsNABNueBxdOqTLihOhE%3D"));
                // Refreshes before dismissing, so the new folder is already listed when the dialog
                // closes.
                StarManagerFragment.this.refresh();
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    /**
     * Called when the fragment is active again
     */
    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume keeps the list and counts in line with the store whenever the
        // fragment returns to the foreground.
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When fragments are switched with show and hide, onResume does not run, so becoming
        // visible again is handled here instead.
        if (!hidden) {
            refresh();
        }
    }

    private void updateFolderCount() {
        // Requires at least one system folder in the box, otherwise get(0) throws
        // IndexOutOfBoundsException. If there are several, the first one returned is used.
        StarFolderVO diyFolder = folderRepository.query().equal(StarFolderVO_.isSystemFolder, true).build().find().get(0);
        int sizeDiy = diyFolder.getAudios().size();
        // For example, a system folder holding 3 audios shows "3条".
        tvCountDiy.setText(sizeDiy + "条");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners once the fragment's view is gone.
        unbinder.unbind();
    }

    /**
     * Left empty: only the final order matters, and onDragEnd saves it.
     */
    @Override
    public void onDragStart(final RecyclerView.ViewHolder holder, int pos) {

    }

    @Override
    public void onDragMove(final RecyclerView.ViewHolder holder, int from, final RecyclerView.ViewHolder target, int to) {

    }

    @Override
    public void onDragEnd(final RecyclerView.ViewHolder current, int pos) {
        // After a drag, the adapter list is in its new order, and each folder's position becomes
        // its sortIndex. Moving the third folder to the top gives it 0 and shifts the other two to
        // 1 and 2. A single put then saves them all.
        List<StarFolderVO> folderVOS = folderAdapter.getData();
        for (int i = 0; i < folderVOS.size(); i++) {
            folderVOS.get(i).setSortIndex(i);
        }
        folderRepository.put(folderVOS);
    }

    /**
     * Fills each folder row with the folder's name and its audio count.
     */
    public class FolderAdapter extends LayoutListAdapter<StarFolderVO, BaseViewHolder> {
        public FolderAdapter(int layoutResId, List<StarFolderVO> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, StarFolderVO item) {
            helper.setText(R.id.tv_folder_name, item.getName());
            helper.setText(R.id.tv_folder_count, item.getAudios().size() + "条");
        }
    }

    @OnClick(R.id.btn_my_voice_folder)
    public void onViewClicked() {
        StarFolderVO diyFolder = folderRepository.query().equal(StarFolderVO_.isSystemFolder, true).build().find().get(0);
        // Replaces the id of the loaded system folder, in memory only, with MY_VOICE_ALBUM_ID
        // before passing it on. The entity is not put back into the box here.
        diyFolder.setId(StarFolderVO.MY_VOICE_ALBUM_ID);
        StarDetailActivity.start(getActivity(), diyFolder);
    }
}
