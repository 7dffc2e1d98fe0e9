// Stand-in for the maker SDK's pager adapter over TabItem pages.
package com.nil.sdk.ui.aid;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.valsavia.anjila.wechat.TabItem;

import java.util.List;

public class BNAdapter extends FragmentPagerAdapter {
    private final List<TabItem> tabs;

    public BNAdapter(FragmentManager fm, List<TabItem> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        return tabs.get(position).fragment;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).title;
    }
}
