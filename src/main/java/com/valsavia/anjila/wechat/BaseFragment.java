package com.valsavia.anjila.wechat;

import android.support.v4.app.Fragment;

/** Base of the web page fragment. */
public class BaseFragment extends Fragment {
}
