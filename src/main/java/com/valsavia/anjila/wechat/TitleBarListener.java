package com.valsavia.anjila.wechat;

import com.hjq.bar.OnTitleBarListener;

/** Left, title and right taps of a hjq TitleBar. */
public interface TitleBarListener extends OnTitleBarListener {
}
