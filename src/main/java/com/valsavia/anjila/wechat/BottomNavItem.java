/*
 * Supplies a bottom navigation entry from an icon resource id and a title, both passed unchanged
 * to the library item.
 */
package com.valsavia.anjila.wechat;

import com.ashokvarma.bottomnavigation.BottomNavigationItem;

/** A bottom navigation bar entry with an icon and a title. */
public class BottomNavItem extends BottomNavigationItem {
    public BottomNavItem(int iconRes, String title) {
        super(iconRes, title);
    }
}
