/*
 * Shows the album catalogue as a grid whose column count comes from the remote switch
 * "album_span_count" and defaults to 3. onCreateView binds the views, builds the adapter with the
 * albums field, adds a VIP footer and then calls loadAlbums. loadAlbums fills the albums field and
 * the adapter's list together on the UI thread, from the network or from the bundled raw resource.
 * A tap on an album either opens the VIP purchase screen or AlbumDetailActivity, and then records
 * an event. The banner opens a web page.
 */
package com.valsavia.voicechange;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.android.vy.XSEUtils;
import com.nil.sdk.ui.BaseFragmentV4;
import com.nil.sdk.ui.BaseUtils;
import com.nil.vvv.utils.AdSwitchUtils;
import com.squareup.picasso.Picasso;
import com.valsavia.anjila.wechat.AlbumApi;
import com.alibaba.fastjson.TypeReference;
import com.valsavia.anjila.wechat.DelaySettings;
import com.valsavia.anjila.wechat.JsonCallback;
import com.valsavia.anjila.wechat.BaseMediaAdapter;
import com.valsavia.anjila.wechat.VipPayLauncher;
import com.valsavia.anjila.wechat.BaseViewHolder;
import com.valsavia.anjila.wechat.NumberFormatter;
import com.valsavia.anjila.wechat.CircleTransform;
import com.valsavia.anjila.wechat.StringUtils2;
import com.valsavia.anjila.wechat.RawResourceReader;
import com.valsavia.voicechange.vo.AlbumVO;
import com.evtatro.sdk.payment.vo.OrderBeanV2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 专辑列表
 */
@SuppressLint("InflateParams")
public class AlbumListFragment extends BaseFragmentV4 implements BaseMediaAdapter.OnItemClickListener {
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Set by bind in onCreateView and released in onDestroyView, so each created view has exactly
     * one binding to clear.
     */
    Unbinder unbinder;
    @BindView(R.id.loading)
    ProgressBar loading;


    private AlbumAdapter adapter;

    /**
     * Null until the first load finishes, and kept after the view is destroyed, so a recreated
     * view passes the last loaded list to its new adapter before reloading.
     */
    private ArrayList<AlbumVO> albums;

    /**
     * Stays 3 unless the remote value is numeric and parses; a value too large for an int throws
     * in parseInt, is caught, and leaves the default.
     */
    int spanCount = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_aulbum_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The adapter is rebuilt for every new view, because the old one was attached to the
        // RecyclerView that was just unbound.
        adapter = new AlbumAdapter(R.layout.item_album, albums);
        adapter.openLoadAnimation();
        try {
            String s = AdSwitchUtils.getInstance(getActivity()).getString("album_span_count");
            if (StringUtils2.isNumeric(s)) {
                spanCount = Integer.parseInt(s);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), spanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(gridLayoutManager);
        adapter.setOnItemClickListener(this);
        rv.setAdapter(adapter);
        // The footer is inflated without a parent, which is why the class suppresses
        // InflateParams; its root layout params are not applied.
        View inflate = inflater.inflate(R.layout.footer_vip_tips, null);
        adapter.addFooterView(inflate);

        // Loading starts only after the adapter is attached, because both callbacks write into
        // adapter.getData().
        loadAlbums();
        return view;
    }


    private void loadAlbums() {
        // A failed request falls back to the album list bundled in R.raw.album_groups. Both
        // callbacks post their UI work through postOnUi and skip it once getActivity() is null, so
        // a detached fragment is not touched. While the view is gone (back stack) the list is still
        // kept for the next view; only the unbound progress bar is skipped.
        AlbumApi.loadAlbums(new JsonCallback<ArrayList<AlbumVO>>() {
            @Override
            public void onFailure(Call call, final Exception e) {
                // fall back to the bundled album list
                final ArrayList<AlbumVO> parsed = JSON.parseObject(XSEUtils.decode(RawResourceReader.read(R.raw.album_groups, XSEUtils.decode("9ZBcY9ao2GcUtn1x3MUnz8isudEsw%3D%3D"))), new TypeReference<ArrayList<AlbumVO>>() {
                }.getType());
                // A null parse result shows a dialog with the network exception; the list stays as
                // it was and the progress bar stays visible.
                if (parsed == null) {
                    if (getActivity() != null) {
                        postOnUi(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(getActivity())
                                        .setTitle("初始化失败，请重启")
                                        .setMessage("失败的原因：" + e.toString())
                                        .setPositiveButton(XSEUtils.decode("EtqKGRVlpJupcL%2B6KnkAXQWtt6Eaw%3D%3D"), null)
                                        .show();
                            }
                        });

                    }
                } else {
                    if (getActivity() != null) {
                        postOnUi(new Runnable() {
                            @Override
                            public void run() {
                                // The field takes the new list, while the adapter's own list
                                // instance is emptied and refilled from it rather than replaced.
                                albums = parsed;
                                adapter.getData().clear();
                                adapter.getData().addAll(albums);
                                adapter.notifyDataSetChanged();
                                if (loading != null) {
                                    loading.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }

            }

            @Override
            public void onSuccess(final ArrayList<AlbumVO> albumVOS, Call call, Response response) {
                if (getActivity() != null) {
                    postOnUi(new Runnable() {
                        @Override
                        public void run() {
                            // Same update as the fallback path, using the server response.
                            albums = albumVOS;
                            adapter.getData().clear();
                            adapter.getData().addAll(albums);
                            adapter.notifyDataSetChanged();
                            if (loading != null) {
                                loading.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        });

    }


    /**
     * unbind throws IllegalStateException on a second call, so it must be paired one-to-one with
     * the bind in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, rv and loading are null, so later callbacks skip the progress bar.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(BaseMediaAdapter adapter, View view, int position) {
        // The adapter parameter shadows the field, so the item is read from whichever adapter
        // raised the click.
        AlbumVO albumVO = (AlbumVO) adapter.getData().get(position);
        // The purchase screen opens only when all three hold: hasPayNoViP is true, the album's vip
        // is non-zero, and hasAccess is false. For example, an album with vip 0 always opens the
        // detail page.
        if (OrderBeanV2.hasPayNoViP() && (albumVO.getVip() != 0) && !DelaySettings.hasAccess(getActivity())) {
            VipPayLauncher.launch(getActivity());
        } else {
            AlbumDetailActivity.start(getActivity(), (AlbumVO) adapter.getData().get(position));
        }
        // Tracking runs after either branch, and any failure is only printed, so it can never undo
        // the navigation.
        try {
            BaseUtils.trackEvent("打开专辑", albumVO.getName());
            AdSwitchUtils.trackEvent(getActivity(), "打开专辑", albumVO.getName());
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Inner class, so it can reach the fragment; convert casts every item to AlbumVO, so the list
     * may hold nothing else.
     */
    public class AlbumAdapter extends BaseMediaAdapter {
        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindAlbum(helper, (AlbumVO) item);
        }

        public AlbumAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        protected void bindAlbum(BaseViewHolder helper, AlbumVO item) {
            helper.setText(R.id.tv_album_name, item.getName());
            helper.setText(R.id.tv_album_author, item.getAuthor());
            helper.setText(R.id.tv_lsn_count, NumberFormatter.format(item.getPlay_count(), ""));

            // The cover shows album_default while loading; the author image has no placeholder and
            // is cropped by CircleTransform.
            Picasso.get().load(item.getImg_url()).placeholder(R.drawable.album_default).into((ImageView) helper.getView(R.id
                    .iv_album_img));
            Picasso.get().load(item.getAuthor_img_url()).transform(new CircleTransform()).into((ImageView) helper.getView(R.id
                    .iv_album_author_img));

            // The VIP badge is hidden whenever hasPay is false, and otherwise follows vip != 0.
            // For example, vip 2 with hasPay false is hidden. If hasPay throws, the badge falls
            // back to the vip flag alone.
            try {
                if (!OrderBeanV2.hasPay()) {
                    helper.setVisible(R.id.iv_album_vip_img, false);
                } else
                    helper.setVisible(R.id.iv_album_vip_img, item.getVip() != 0);
            } catch (Exception e) {
                e.printStackTrace();
                helper.setVisible(R.id.iv_album_vip_img, item.getVip() != 0);
            }

        }
    }

    @OnClick(R.id.iv_banner)
    public void onViewClicked() {

        // Both arguments are decoded at each click rather than stored.
        JsWebUI.start(getActivity(), XSEUtils.decode("mmcgevbhqnpC65gwDFMwDgWrvJWmN13CcBz41Zux87Js%2BX6GY%2BdhGkA5wO7yxZjpv6lmH%2BF"), XSEUtils.decode("WfEReGyPnrm%2FaYCOQxoljQ878NF8g%3D%3D"));
    }
}
