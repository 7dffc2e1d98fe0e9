/*
 * Shows a three-page audio screen (audio files, audio directories, play history) only while the
 * all-files-management permission is held, and otherwise shows a failure view whose button opens a
 * permission prompt. initTabs builds the ViewPager and the segment tab bar once the check passes,
 * links them in both directions, and sets dataLoaded. onResume and onHiddenChanged re-run the
 * check through refreshPermissionView, which swaps the two views and builds the tabs the first
 * time the permission is found. ButterKnife binds the two views and the click handler in
 * onCreateView, and onDestroyView releases them.
 */
package com.eldarix.audio.all;

import android.app.ui.PermissionTransferUI;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SegmentTabLayout;
import com.nil.sdk.ui.BaseFragmentV4;
import com.nil.sdk.ui.aid.BNAdapter;
import com.valsavia.anjila.wechat.LogUtils;
import com.valsavia.anjila.wechat.PermissionCallbacks;
import com.valsavia.anjila.wechat.PermissionChecker;
import com.valsavia.anjila.wechat.R;
import com.valsavia.anjila.wechat.TabItem;
import com.valsavia.anjila.wechat.TabSelectCallback;

import java.util.ArrayList;
import java.util.List;

public class AudioSegTabFragment extends BaseFragmentV4 {
    private static final String TAG = AudioSegTabFragment.class.getSimpleName();
    @BindView(R.id.la)
    LinearLayout mllSucView;
    @BindView(R.id.nq)
    LinearLayout mrlFailView;
    Unbinder unbinder;
    View rootView;
    /**
     * Set only at the end of a successful initTabs; it keeps refreshPermissionView from building
     * the tabs again on every resume.
     */
    boolean dataLoaded = false;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.o2, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initTabs();
        LogUtils.d(TAG, "VideoSegTabFragment is onCreateView...");
        return rootView;
    }

    private void initTabs() {
        // Both views start hidden so that exactly one is shown after the check below, whichever
        // branch runs.
        mllSucView.setVisibility(View.GONE);
        mrlFailView.setVisibility(View.GONE);
        // 先判断权限，有则取数据，否则显示失败页面
        if (!PermissionChecker.hasAllFileManagerPermission("android.permission.MANAGE_EXTERNAL_STORAGE")) {
            mrlFailView.setVisibility(View.VISIBLE);
            // Returning here leaves dataLoaded false, so a later refreshPermissionView that finds
            // the permission will call initTabs again.
            return;
        }
        mllSucView.setVisibility(View.VISIBLE);
        final List<TabItem> tabs = new ArrayList<>();
        tabs.add(new TabItem("音频文件", new SmListFragment()));
        tabs.add(new TabItem("音频目录", new AudioDirFragment()));
        tabs.add(new TabItem("播放记录", new AudioHistoryFragment()));
        BNAdapter mAdapter = new BNAdapter(getChildFragmentManager(), tabs);
        final ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.a68);
        viewPager.setAdapter(mAdapter);
        // With three tabs the limit is 4, more than the pages that exist, so no page fragment is
        // destroyed for being off screen while the user swipes.
        viewPager.setOffscreenPageLimit(tabs.size() + 1);
        final SegmentTabLayout stl = (SegmentTabLayout) rootView.findViewById(R.id.ob);
        stl.setTabData((String[]) TabItem.getFieldValues(tabs, 1).toArray(new String[tabs.size()]));
        // Tab taps drive the pager here, and the page listener below drives the tab bar, so swipes
        // and taps keep both in step.
        stl.setOnTabSelectListener(new TabSelectCallback() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                try {
                    // Calling onHiddenChanged(false) lets the chosen page reload itself; any
                    // exception it throws is printed and does not stop the tab switch.
                    tabs.get(position).fragment.onHiddenChanged(false);//通知选中页面重新显示
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                stl.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The service start and dataLoaded come after all tab setup, so both happen only on the
        // path where the permission check passed.
        viewPager.setCurrentItem(0);
        SmService.start(getActivity());
        dataLoaded = true;
    }

    private void refreshPermissionView() {
        if (!PermissionChecker.hasAllFileManagerPermission("android.permission.MANAGE_EXTERNAL_STORAGE")) {//提示授权
            mllSucView.setVisibility(View.GONE);
            mrlFailView.setVisibility(View.VISIBLE);
        } else {
            mrlFailView.setVisibility(View.GONE);
            mllSucView.setVisibility(View.VISIBLE);//授权后显示数据即可
            // Tabs are built at most once through this path; later resumes with the permission
            // only toggle visibility.
            if (!dataLoaded) {
                initTabs();
            }
        }
    }

    /**
     * 每次回到页面时刷新授权情况
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshPermissionView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshPermissionView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so no method that touches mllSucView or mrlFailView may run
        // after this until onCreateView binds again.
        unbinder.unbind();
    }

    @OnClick(R.id.cx)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cx:
                PermissionTransferUI.show(getActivity(), new PermissionTransferUI.PtVO()
                                .setTitle("音频文件扫描")
                                .setImgLogoID(R.drawable.cd)
                                .setContent("\n\n\n\n\n开启音频文件扫描功能（扫描成功后开启音频文件、音频目录、播放记录的便捷管理），需要您授权管理所有文件的权限~\n\n\n\n\n")
                                .setAskMsgTemplate("温馨提醒：音频文件扫描功能需要管理所有文件的权限用于读取本地的音频，然后加载音频文件列表，因此需要您授权${per_list}哦~")
                                .setCancel("返回").setOk("去开启")
                        , new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE"}, new PermissionCallbacks.PermissionUtilsCallback() {
                            @Override
                            public void onGranted(List<String> permissions) {
                                initTabs();
                            }
                        });
                break;
        }
    }
}
