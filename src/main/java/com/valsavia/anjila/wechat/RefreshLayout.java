/*
 * Adds nothing to SwipeRefreshLayout and has only the two-argument constructor that layout
 * inflation calls.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/** Pull-to-refresh container used in layouts. */
public class RefreshLayout extends SwipeRefreshLayout {
    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
