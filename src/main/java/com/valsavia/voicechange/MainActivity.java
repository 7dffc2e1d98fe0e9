/*
 * Sets up the main screen as a five-tab bottom navigation bar where each tab owns one fragment,
 * built up front in tabItems but added to the container only the first time its tab is shown.
 * Selecting a tab runs showFragment, which hides the previously shown fragment and shows or adds
 * the chosen one, then sets the activity title from that tab. The starting tab depends on payment
 * and storage-permission state. onResume also schedules the float ball and refreshes the About
 * fragment when it is the one on screen.
 */
package com.valsavia.voicechange;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.nil.sdk.ui.BaseUtils;
import com.valsavia.anjila.wechat.AppConfig2;
import com.valsavia.anjila.wechat.BottomNavItem;
import com.valsavia.anjila.wechat.ChannelUtils;
import com.valsavia.anjila.wechat.FloatBallManager;
import com.valsavia.anjila.wechat.NavigationBarInfo;
import com.valsavia.anjila.wechat.PermissionChecker;
import com.valsavia.anjila.wechat.StatusBarUtils;
import com.valsavia.anjila.wechat.StringDecoder;
import com.valsavia.anjila.wechat.TabItem;
import com.eldarix.audio.all.AudioSegTabFragment;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.valvaza.xui.application.StartApplication;
import com.valvaza.xui.view.activity.DtxtMainActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseBSQActivity {


    private BottomNavigationBar bottomNavigationBar; // 底部动态导航栏
    private Fragment currentFragment;// 上一次显示的Fragment
    /**
     * One slot per tab position; a null entry means that tab's fragment has not yet been added to
     * frag_container, which is how showFragment chooses between add and show.
     */
    Fragment[] fragments; // 所有Fragment
    /**
     * List order defines the positions: entry i here is item i in the bar and slot i in fragments.
     */
    List<TabItem> tabItems = new ArrayList<>();//所有Tab


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(getActivity(), R.color.colorPrimary);
        NavigationBarInfo.setNavigationBarVisible(getActivity(),false);
        setContentView(R.layout.activity_main);
        // Binding follows setContentView so the layout's views exist when they are looked up.
        ButterKnife.bind(this);
        hideActionBar();
        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);

        int transparent = R.drawable.icon_transparent;
        // When AppConfig2.isReviewMode() returns true each tab gets the transparent drawable
        // instead of its own icon. All five fragments are constructed here but are not attached
        // until first shown.
        tabItems.add(new TabItem(AppConfig2.isReviewMode() ? transparent : R.drawable.tab_index, StringDecoder.decode("Lx0onpntH9cSZMdd%2Bl4S4uMwCwuwg%3D%3D"), new AudioSegTabFragment()));
        tabItems.add(new TabItem(AppConfig2.isReviewMode() ? transparent : R.drawable.tab_voice, StringDecoder.decode("6VDYfnGtVEwDwWasuDvQd3Mxhlvxw%3D%3D"), new AlbumListFragment()));
        tabItems.add(new TabItem(AppConfig2.isReviewMode() ? transparent : R.drawable.tab_changevoice, StringDecoder.decode("x3V646E11kHwiGVvfBmhsFE%2FTAqmw%3D%3D"), new ChangeFragment()));
        tabItems.add(new TabItem(AppConfig2.isReviewMode() ? transparent : R.drawable.tab_lib, StringDecoder.decode("pbi5T8Ic3RVxYNjVuMEEm%2FUTtsW6g%3D%3D"), new StarManagerFragment()));
        tabItems.add(new TabItem(AppConfig2.isReviewMode() ? R.drawable.icon_transparent : R.drawable.tab_about, StringDecoder.decode("bOSVgKo9AtByFv1w4g9j9WmXWMKkw%3D%3D"), new AboutFragment()));

        // 动态导航栏添加确定只需这几行
        for (TabItem tab : tabItems) {
            bottomNavigationBar.addItem(new BottomNavItem(tab.icon, tab.title));
        }
        // Sized after every tab is added so each position has a slot; all slots start null.
        fragments = new Fragment[tabItems.size()];
        // Called after all addItem calls so the bar is built from the full list.
        bottomNavigationBar.initialise();

        // Registered before the initial selectTab below, so that first selection reaches
        // showFragment and the container is not left empty.
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                showFragment(position);
                setTitle(tabItems.get(position).title);

            }

            @Override
            public void onTabUnselected(int position) {
            }

            // Reselecting does nothing, so tapping the current tab keeps its fragment and title as
            // they are.
            @Override
            public void onTabReselected(int position) {
            }
        });

        // Paid users who also hold storage permission open on tab 0; everyone else, including paid
        // users without the permission, starts on tab 1.
        if (OrderBeanV2.hasPay() && PermissionChecker.hasStoragePermission(getActivity())) {
            selectTab(0);
        } else {
            selectTab(1);
        }

        // 当渠道为 valvaza 时初始化 Dtxt 相关组件
        launchDtxtIfChannel();

    }


    private void launchDtxtIfChannel() {

        // Constant-first equals gives false rather than an exception if getChannel returns null;
        // other channels skip the block.
        if ("valvaza".equals(ChannelUtils.getChannel())) {
            DtxtMainActivity dtxtMainActivity = new DtxtMainActivity();
            BaseUtils.logDebug(getActivity(), dtxtMainActivity.toString());
            StartApplication startApplication = new StartApplication();
            startApplication.onCreate();
        }


    }

    /**
     * Goes through the bar so the listener above runs showFragment and setTitle; position must lie
     * within 0 to 4.
     */
    public void selectTab(int position) {
        bottomNavigationBar.selectTab(position);
    }


    /**
     * 隐藏当前的Fragment，显示指定位置的Fragment（首次显示时添加）
     */
    private void showFragment(int position) {
        // Example: moving from tab 1 to tab 3 for the first time hides fragment 1, adds the tab 3
        // fragment to frag_container and records it as current; returning to tab 1 hides 3 and
        // shows the already added 1, keeping its state.
        final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Null only on the first call, when nothing is shown yet.
        if (currentFragment != null) {
            ft.hide(currentFragment);
        }
        if (fragments[position] == null) {
            fragments[position] = tabItems.get(position).fragment;
            ft.add(R.id.frag_container, fragments[position]);
        } else {
            ft.show(fragments[position]);
        }
        currentFragment = fragments[position];
        // Allowing state loss lets a switch go through even after state has been saved, at the
        // risk that this transaction is dropped on restore.
        ft.commitAllowingStateLoss();
    }


    @Override
    public void onResume() {
        super.onResume();
        FloatBallManager.autoShowDelayed(1.0F);
        // instanceof is false for a null currentFragment, so nothing is refreshed before a tab has
        // been shown.
        if (currentFragment instanceof AboutFragment) {
            AboutFragment aboutFragment = (AboutFragment) currentFragment;
            aboutFragment.refreshViews();
        }
    }


}
