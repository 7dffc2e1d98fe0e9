/*
 * Shows a fixed list of four question-and-answer entries in a vertical RecyclerView, each answer
 * hidden until its arrow is tapped. onCreate sets the layout, binds views, builds the list in
 * initData and hands it to TextListAdapter. The adapter's bindItem resets every row to collapsed
 * and attaches the toggle.
 */
package com.valvaza.xui.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nil.sdk.ui.BaseAppCompatActivity;
import com.valsavia.anjila.wechat.BaseMediaAdapter;
import com.valsavia.anjila.wechat.BaseViewHolder;
import com.valsavia.anjila.wechat.R;
import com.valvaza.xui.entity.TextListBean;

import java.util.ArrayList;
import java.util.List;

public class TextListActivity extends BaseAppCompatActivity {
    @BindView(R.id.ne)
    RecyclerView rv;

    TextListAdapter adapter;
    List<TextListBean> dataList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h);
        getWindow().getDecorView().setBackgroundColor(Color.parseColor("#eeeeee"));
        // Binding must follow setContentView, because rv is looked up in the inflated layout.
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);

        // initData must run before the adapter is built, because the adapter receives dataList.
        initData();
        adapter = new TextListAdapter(R.layout.mz, dataList);
        rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
    }

    /**
     * Titles are literal strings, while answers come from string resources.
     */
    private void initData() {
        dataList = new ArrayList<>();
        dataList.add(new TextListBean("检测到可疑头像怎么办?", getString(R.string.jc)));
        dataList.add(new TextListBean("有哪些方法可以辅助寻找超微型摄像头?", getString(R.string.jd)));
        dataList.add(new TextListBean("房间内有哪些物品中可能存在超微型摄像头?", getString(R.string.je)));
        dataList.add(new TextListBean("常见的超微型摄像头原理及类型.", getString(R.string.jf)));
    }

    public class TextListAdapter extends BaseMediaAdapter {

        public TextListAdapter(int layoutResId, List<TextListBean> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            // Items arrive as Object, so every element of the data list must be a TextListBean or
            // this cast fails.
            bindItem(helper, (TextListBean) item);
        }

        protected void bindItem(BaseViewHolder helper, final TextListBean bean) {
            helper.setText(R.id.a4y, bean.getTitle());
            final TextView tvContent = (TextView) helper.getView(R.id.r1);
            tvContent.setText(bean.getContent());
            final View arrowView = helper.getView(R.id.ie);
            // tag -1: content collapsed, 0: content expanded. A reused row starts collapsed too.
            arrowView.setTag(-1);
            arrowView.setRotation(0);
            tvContent.setVisibility(View.GONE);
            // A new listener replaces any from a previous bind, so a recycled row toggles its
            // current item's content.
            arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int isGone = (int) arrowView.getTag();
                    // Each tap flips the state. From -1 the tag becomes 0, the arrow turns 180
                    // degrees and the content shows; from 0 it returns to -1, 0 degrees and
                    // hidden.
                    arrowView.setTag(isGone == -1 ? 0 : -1);
                    arrowView.setRotation(isGone == -1 ? 180 : 0);
                    tvContent.setVisibility(isGone == -1 ? View.VISIBLE : View.GONE);
                }
            });
        }
    }
}
