/*
 * Shows device storage figures and a grid of WeChat and QQ file-category tiles, and opens
 * LocalVideoImgActivity for whichever tile is tapped. onCreateView inflates the layout and binds
 * it through ButterKnife, which creates FileFragment_ViewBinding to fill the three view fields and
 * route all twelve tile clicks into onViewClicked. refreshStorageInfo redraws the storage text and
 * progress bar each time the fragment resumes or is shown again after being hidden. onDestroyView
 * unbinds, so the fields are null once the view is gone.
 */
package com.valvaza.xui.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nil.sdk.ui.BaseFragmentV4;
import com.valsavia.anjila.wechat.R;
import com.valsavia.anjila.wechat.StorageUtils;
import com.valvaza.xui.view.activity.LocalVideoImgActivity;

public class FileFragment extends BaseFragmentV4 {

    /**
     * Label for the available-space figure, filled from index 0 of StorageUtils.getStorageInfo.
     */
    @BindView(R.id.a52)
    TextView mTvUseable;
    /**
     * Label for the total-space figure, filled from index 1 of the same array.
     */
    @BindView(R.id.a50)
    TextView mTvTotal;
    /**
     * Its value is the available share of total storage, as a whole percentage.
     */
    @BindView(R.id.n5)
    ProgressBar mProgress;

    /**
     * Handle returned by ButterKnife.bind; calling unbind on it a second time throws.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mi, container, false);
        // Binding must happen here, before onResume calls refreshStorageInfo, because the three
        // view fields stay null until it runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshStorageInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshStorageInfo();
        }
    }

    @SuppressLint("SetTextI18n")
    private void refreshStorageInfo() {
        final long[] storageInfo = StorageUtils.getStorageInfo(requireContext());
        mTvUseable.setText("可用：" + StorageUtils.formatSize(storageInfo[0], 1000.0F));
        mTvTotal.setText("总共：" + StorageUtils.formatSize(storageInfo[1], 1000.0F));
        mProgress.setProgress((int) (storageInfo[0] / (float) storageInfo[1] * 100));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views and tile listeners; the view fields stay null until the next
        // onCreateView.
        unbinder.unbind();
    }

    /**
     * These twelve ids must match the cases in handleViewClick; each listed id currently has a
     * case.
     */
    @OnClick({R.id.lo, R.id.lq, R.id.lm, R.id.ll, R.id.lp, R.id.lk, R.id.l5, R.id.l7, R.id.l2, R.id.l4, R.id.l3, R.id.l6})
    public void onViewClicked(View v) {
        handleViewClick(v);
    }

    @SuppressLint("NonConstantResourceId")
    public void handleViewClick(View v) {
        switch (v.getId()) {
            case R.id.lk://微信聊天记录
                LocalVideoImgActivity.start(getActivity(), 36, "聊天记录", "微信聊天过程中的图片或视频缓存，请注意保护隐私");
                break;
            case R.id.ll://微信文档
                LocalVideoImgActivity.start(getActivity(), 34, "微信文档", "通过微信发送或接受的文档，请注意保护隐私");
                break;
            case R.id.lm://微信音频
                LocalVideoImgActivity.start(getActivity(), 33, "微信音频", "通过微信发送或接受的音频，请注意保护隐私");
                break;
            case R.id.lo://微信图片
                LocalVideoImgActivity.start(getActivity(), 31, "微信图片", "通过微信发送或接受的图片，请注意保护隐私");
                break;
            case R.id.lp://朋友圈
                // This is the only tile whose hint says its cache can be cleared freely; every
                // other hint asks the user to mind privacy.
                LocalVideoImgActivity.start(getActivity(), 35, "朋友圈", "朋友圈的缓存，可放心清理");
                break;
            case R.id.lq://微信视频
                LocalVideoImgActivity.start(getActivity(), 32, "微信视频", "通过微信发送或接受的视频，请注意保护隐私");
                break;

            case R.id.l2://QQ音频
                LocalVideoImgActivity.start(getActivity(), 93, "QQ音频", "通过QQ发送或接受的音频，请注意保护隐私");
                break;
            case R.id.l3://qq聊天记录
                LocalVideoImgActivity.start(getActivity(), 96, "聊天记录", "QQ聊天过程中的图片或视频缓存，请注意保护隐私");
                break;
            case R.id.l4://qq文档
                LocalVideoImgActivity.start(getActivity(), 94, "QQ文档", "通过QQ发送或接受的文档，请注意保护隐私");
                break;
            case R.id.l5://QQ图片
                LocalVideoImgActivity.start(getActivity(), 91, "QQ图片", "通过QQ发送或接受的图片，请注意保护隐私");
                break;
            case R.id.l6://qq其他
                LocalVideoImgActivity.start(getActivity(), 95, "其他", "QQ传输的其他文件，请注意保护隐私");
                break;
            case R.id.l7://QQ视频
                LocalVideoImgActivity.start(getActivity(), 92, "QQ视频", "通过QQ发送或接受的视频，请注意保护隐私");
                break;

        }
    }


}
