/*
 * Hosts a two-page pager whose pages are the same fragment class, told apart only by the int
 * "type" argument.
 */
package com.valvaza.xui.view.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valsavia.anjila.wechat.R;
import com.valvaza.xui.base.BaseFragment;
import com.valvaza.xui.view.delegate.TabAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Two pages: the file list (type 1, tap to encrypt) and the encrypted files (type 2, tap to
 * decrypt).
 */
public class EncryptFragment extends BaseFragment {

    public EncryptFragment() {
        // The layout must contain xui_encrypt_pager; otherwise the pager is null and setAdapter in
        // initView throws.
        super(R.layout.xui_encrypt);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(newPage(1));
        fragments.add(newPage(2));
        ViewPager pager = view.findViewById(R.id.xui_encrypt_pager);
        // Uses the child fragment manager because the pages live inside this fragment; the title
        // list must stay in the same order as fragments.
        pager.setAdapter(new TabAdapter(getChildFragmentManager(), fragments, Arrays.asList("文件列表", "已加密文件")));
    }

    private static BaseFragment newPage(int type) {
        FileEncryptFragment fragment = new FileEncryptFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
