/*
 * Shows a two-column grid of images bundled in the app's assets and opens a full-screen viewer for
 * the tapped one. onCreate binds the RecyclerView, builds the list of image paths, then gives that
 * same list to the adapter, so an adapter position and a list index refer to the same image.
 */
package com.valvaza.xui.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nil.sdk.ui.BaseAppCompatActivity;
import com.squareup.picasso.Picasso;
import com.valsavia.anjila.wechat.BaseMediaAdapter;
import com.valsavia.anjila.wechat.BaseViewHolder;
import com.valsavia.anjila.wechat.R;

import java.util.ArrayList;
import java.util.List;

public class ImageListActivity extends BaseAppCompatActivity implements BaseMediaAdapter.OnItemClickListener {
    @BindView(R.id.ne)
    RecyclerView rv;
    ImageAdapter adapter;
    List<String> images;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h);
        ButterKnife.bind(this);
        setDisplayHomeAsUpEnabled(true);
        // Has to run before the adapter is built; otherwise the adapter would receive a null list.
        loadImages();
        adapter = new ImageAdapter(R.layout.mv, images);
        adapter.setOnItemClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(adapter);
    }

    private void loadImages() {
        images = new ArrayList<>();
        // i runs from 1 to 34, giving 34 paths, img_show_1.jpg through img_show_34.jpg.
        for (int i = 1; i < 35; i++) {
            images.add("file:///android_asset/img_show/img_show_" + i + ".jpg");
        }
    }

    @Override
    public void onItemClick(BaseMediaAdapter adapter, View view, int position) {
        // Uses position directly as an index into images, which is valid because the adapter was
        // built from this same list.
        ImageViewerActivity.start(this, images.get(position));
    }

    /**
     * convert receives each item as Object and casts it to String, so the list must hold only path
     * strings.
     */
    public class ImageAdapter extends BaseMediaAdapter {

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            loadImage(helper, (String) item);
        }

        public ImageAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        protected void loadImage(BaseViewHolder helper, String imgUrl) {
            Picasso.get().load(imgUrl)
                    .into(((ImageView) helper.getView(R.id.hx)));
        }


    }
}
