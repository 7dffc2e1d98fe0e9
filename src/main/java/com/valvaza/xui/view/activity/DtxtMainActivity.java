/*
 * Builds a five-tab bottom navigation screen and shows one fragment per tab in a shared container
 * as tabs are selected. initViews registers the activity with ExitApplication, then initTabs fills
 * tabItems, adds one bar item per entry, sizes the fragments cache to match, installs the
 * selection listener and selects tab 0. Each selection goes through showFragment, which hides the
 * current fragment and either adds the tab's fragment the first time or shows the one already
 * added, so tab fragments stay alive instead of being replaced.
 */
package com.valvaza.xui.view.activity;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.valsavia.anjila.wechat.AppConfig2;
import com.valsavia.anjila.wechat.BottomNavItem;
import com.valsavia.anjila.wechat.LogUtils;
import com.valsavia.anjila.wechat.R;
import com.valsavia.anjila.wechat.StringDecoder;
import com.valsavia.anjila.wechat.TabItem;
import com.valvaza.xui.application.ExitApplication;
import com.valvaza.xui.base.BaseActivity;
import com.valvaza.xui.view.fragment.AboutFragment;
import com.valvaza.xui.view.fragment.EncryptFragment;
import com.valvaza.xui.view.fragment.FileFragment;
import com.valvaza.xui.view.fragment.FindFragment;
import com.valvaza.xui.view.fragment.HomeFragment;

import java.util.ArrayList;
import java.util.List;

public class DtxtMainActivity extends BaseActivity {
    private static final String TAG = "DtxtMainActivity";
    @BindView(R.id.bw)
    BottomNavigationBar bottomNavigationBar;

    /**
     * List order fixes the position index that the bar, the fragments array and setTitle all
     * share.
     */
    List<TabItem> tabItems;
    /**
     * Cache parallel to tabItems; a null slot means that tab's fragment has not yet been added to
     * the fragment manager.
     */
    Fragment[] fragments;
    private Fragment currentFragment;

    public DtxtMainActivity() {
        super(R.layout.l);
    }

    @Override
    public void initViews() {
        ExitApplication.getInstance().addActivity(this);
        initTabs();
    }

    @SuppressLint("CheckResult")
    private void initTabs() {
        tabItems = new ArrayList<>();
        // Each fragment is created here but only attached the first time its tab is shown; when
        // isReviewMode() is true every tab uses the same gj drawable instead of its own icon.
        tabItems.add(new TabItem(AppConfig2.isReviewMode()?R.drawable.gj: R.mipmap.k, "首页", new HomeFragment()));
        tabItems.add(new TabItem(AppConfig2.isReviewMode()?R.drawable.gj: R.mipmap.i, "态势", FindFragment.newInstance()));
        tabItems.add(new TabItem(AppConfig2.isReviewMode()?R.drawable.gj: R.mipmap.d, "隐私", new FileFragment()));
        tabItems.add(new TabItem(AppConfig2.isReviewMode()?R.drawable.gj: R.mipmap.g, "加密", new EncryptFragment()));
        tabItems.add(new TabItem(AppConfig2.isReviewMode()?R.drawable.gj: R.mipmap.r, "我的", new AboutFragment()));
        for (TabItem tabItem : tabItems) {
            bottomNavigationBar.addItem(new BottomNavItem(tabItem.icon, tabItem.title));
        }
        // Sized after all tabs are added, so every position the bar can report has a slot.
        fragments = new Fragment[tabItems.size()];
        // The bar builds its tabs from the items added so far, so initialise comes after every
        // addItem call.
        bottomNavigationBar.initialise();
        bottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                showFragment(position);
                setTitle(tabItems.get(position).title);
            }

            @Override
            public void onTabUnselected(int position) {
            }

            @Override
            public void onTabReselected(int position) {
            }
        });
        // The listener is already installed, so this selection runs onTabSelected(0) and shows the
        // first fragment and its title.
        selectTab(0);
        LogUtils.d(TAG, TAG + StringDecoder.decode("kpdCJ24ovHYuzR7CdiqAXqBlDV%2B%2BwSJI1dkn7XMr%2B976hHqfVw%3D"));
    }

    public void selectTab(int position) {
        bottomNavigationBar.selectTab(position);
    }

    private void showFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Null only before the first selection, when there is nothing to hide.
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // For example, the first tap on tab 2 adds fragments[2] to the container, and a later
        // return to tab 2 only shows it again, keeping its state.
        if (fragments[position] == null) {
            fragments[position] = tabItems.get(position).fragment;
            transaction.add(R.id.g9, fragments[position]);
        } else {
            transaction.show(fragments[position]);
        }
        currentFragment = fragments[position];
        // Lets the switch commit even after the activity's state has been saved, at the cost that
        // this change may be lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }
}
