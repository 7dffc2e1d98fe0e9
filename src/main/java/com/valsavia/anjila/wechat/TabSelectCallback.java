package com.valsavia.anjila.wechat;

import com.flyco.tablayout.listener.OnTabSelectListener;

/** Tab selection of a flyco tab layout. */
public interface TabSelectCallback extends OnTabSelectListener {
}
