/*
 * Serves a fixed set of BaseFragment pages with their tab titles to a ViewPager. The constructor
 * copies both lists, so later changes to the caller's lists have no effect here. The page count
 * follows the titles, so the fragment list needs at least as many entries as titles or getItem
 * will throw.
 */
package com.valvaza.xui.view.delegate;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.valvaza.xui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public TabAdapter(FragmentManager fm, List<BaseFragment> fragments,
                      List<String> titles) {
        super(fm);
        this.fragments.addAll(fragments);
        this.titles.addAll(titles);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo keeps the index inside titles; with 3 titles, position 4 yields titles[1].
        return titles.get(position % titles.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
