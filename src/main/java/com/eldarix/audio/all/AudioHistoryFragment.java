/*
 * Shows the stored playback history records as a single-column list and lets the user act on one
 * of them. Records are reloaded from AudioHistoryVO each time the fragment resumes or is unhidden,
 * and they replace the adapter's whole data list. Tapping a row stores its position and opens an
 * action sheet. The chosen menu item then comes back to onActionItemSelected, which reads the
 * record at that stored position and does one of five things: asks to delete it, asks to clear
 * every record, plays its file, opens its file, or shows its path. Delete and clear-all change the
 * store first and then reload the list.
 */
package com.eldarix.audio.all;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.valsavia.anjila.wechat.BaseMediaAdapter;
import com.valsavia.anjila.wechat.ContextMenus;
import com.valsavia.anjila.wechat.FileManager;
import com.valsavia.anjila.wechat.FileUtils;
import com.valsavia.anjila.wechat.HistoryAdapter;
import com.valsavia.anjila.wechat.R;

import java.io.File;
import java.util.List;

public class AudioHistoryFragment extends BaseFragmentV4 implements ContextMenus.OnMenuActionListener, BaseMediaAdapter.OnItemClickListener {
	@BindView(R.id.nx)
    RecyclerView rv;
	/**
	 * Set by ButterKnife.bind in onCreateView and released in onDestroyView, which clears rv
	 * again.
	 */
	Unbinder unbinder;
    private HistoryAdapter adapter;
    /**
     * Adapter index of the last tapped row. It stays -1 until a row is tapped, and
     * onActionItemSelected ignores menu picks while it is negative. It is not reset after an
     * action runs.
     */
    private int selectedPosition = -1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v =inflater.inflate(R.layout.o7, container, false);
		unbinder = ButterKnife.bind(this, v);
        // The adapter starts with null data; rows are only filled in by refreshList.
        adapter =new HistoryAdapter(getContext(), R.layout.o6, null);
        adapter.setOnItemClickListener(this);
        // A grid with a single span, set to vertical, lays the rows out as a plain top-to-bottom
        // list.
        GridLayoutManager layout = new GridLayoutManager(getActivity(), 1);
        layout.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(layout);

        // Registered with the adapter as its empty view, for when no history record exists.
        View emptyView = inflater.inflate(R.layout.ny, null);
        adapter.setEmptyView(emptyView);
        rv.setAdapter(adapter);
        return v;
	}


	@Override
	public void onResume() {
		super.onResume();
        // Reloading here and when unhidden keeps the list matching the store whenever the fragment
        // becomes visible.
        refreshList();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// hidden is false when the fragment is being shown again.
		if(!hidden){
			refreshList();
		}
	}
	
	private void refreshList(){
		// Clears and refills the adapter's own list instead of swapping it, then notifies once.
		// getAllDatas returns the records newest first by last_access_time.
		adapter.getData().clear();
		List<AudioHistoryVO> lst = AudioHistoryVO.getAllDatas(getActivity());
		adapter.getData().addAll(lst);
		adapter.notifyDataSetChanged();
	}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseMediaAdapter parent, View view, int position) {
        // Saved before the sheet opens because the sheet's callback receives only the menu item,
        // not the row.
        selectedPosition = position;
        // This fragment is passed as the listener, so the picked item arrives at
        // onActionItemSelected.
        new ContextMenus.ActionSheet(getContext(), this).show();
        adapter.select(position);
    }

    //创建上下文菜单
    @Override
    public void onCreateOptionsMenu(MenuInflater menuInflater, Menu menu) {
        menuInflater.inflate(R.menu.f, menu);
    }

    @Override
    public void onActionItemSelected(MenuItem item) {
        if(selectedPosition<0){
            return;
        }
        // A record with a null href has no file: delete and clear-all still run on it.
        try {
            // If the list has shrunk since the tap, get throws and the catch below only prints the
            // trace.
            final AudioHistoryVO h = adapter.getData().get(selectedPosition);
            // Built up front but used only by the play, open and file-info branches.
            File dest = h.getHref() == null ? null : new File(h.getHref());
            if (item.getItemId() == R.id.al) {
                //删除
                confirmDelete(h);
            } else if (item.getItemId() == R.id.am) {
                //清空
                confirmClearAll();
            }else if (item.getItemId() == R.id.b0) {
            	//播放
            	this.playFile(dest);
            }else if (item.getItemId() == R.id.ay) {
                //打开
               FileManager.openFile(dest);
            }
            else if (item.getItemId() == R.id.aw) {
                //文件信息
                this.showFileInfo(dest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFileInfo(final File file){
        // Calls getAbsolutePath on file, so a null file throws here and the exception reaches the
        // caller's catch.
        String path = "路径：" + file.getAbsolutePath();
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText("文件信息")
                .setContentText(path)
                .setCancelText("取消")
                .setConfirmText("复制路径")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The path goes both to FileUtils.copyPath and to the system clipboard
                        // before the toast confirms the copy.
                        FileUtils.copyPath(file);
                        ClipboardManager cm = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setText(file.getAbsolutePath());
                        ToastUtils.showShort("复制成功");
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.show();
    }

    //播放指定文件
    private void playFile(File file){
        FileManager.play(file);
    }
    
    private void confirmDelete(final AudioHistoryVO h) {
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("确定删除").setContentText("确定要删除“" + h.getName() + "”的播放记录吗？").setCancelText("取消").setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The store is changed first so that refreshList, which reloads from the
                        // store, no longer returns this record.
                        AudioHistoryVO.deleteHistory(h, getActivity());
                        BaseUtils.showToast(getActivity(), "当前播放记录已删除");
                        refreshList();
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.show();
    }

    private void confirmClearAll() {
        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("确定清空").setContentText("确定要清空全部的播放记录吗？").setCancelText("取消").setConfirmText("确定")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // Removes every AudioHistoryVO row, so the reload that follows leaves the
                        // list empty and shows the empty view.
                        AudioHistoryVO.deleteAllHistory(getActivity());
                        BaseUtils.showToast(getActivity(), "全部播放记录已清空");
                        refreshList();
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.show();
    }

}
