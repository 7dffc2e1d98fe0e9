/*
 * Holds one tab's icon resource, title and page, and getFieldValues pulls one of these out of
 * every tab into a list in tab order.
 */
package com.valsavia.anjila.wechat;

import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/** One tab: its icon, title and page. */
public class TabItem {
    public int icon;
    public String title;
    public Fragment fragment;

    public TabItem(int icon, String title, Fragment fragment) {
        this.icon = icon;
        this.title = title;
        this.fragment = fragment;
    }

    public TabItem(String title, Fragment fragment) {
        this(0, title, fragment);
    }

    /** One field of every tab, in order: 0 icon, 1 title, 2 fragment. */
    public static List getFieldValues(List<TabItem> tabs, int fieldIdx) {
        List<Object> values = new ArrayList<>();
        for (TabItem tab : tabs) {
            // Any index other than 0 or 1, such as 5 or -1, yields the fragment; the icon is boxed
            // to Integer.
            values.add(fieldIdx == 0 ? (Object) tab.icon : fieldIdx == 1 ? tab.title : tab.fragment);
        }
        return values;
    }
}
