/*
 * Full-screen viewer for a single image. start puts the image URI into the intent under the key
 * "img", and onCreate reads it back, removes the title and action bar, and has Picasso load the
 * image into photoView.
 */
package com.valvaza.xui.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nil.sdk.ui.BaseAppCompatActivity;
import com.squareup.picasso.Picasso;
import com.valsavia.anjila.wechat.R;

public class ImageViewerActivity extends BaseAppCompatActivity {
    @BindView(R.id.n0)
    ImageView photoView;

    public static void start(Activity activity,String img) {
        Intent intent = new Intent(activity,ImageViewerActivity.class);
        intent.putExtra("img", img);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; calling this afterwards makes
        // Android throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        setContentView(R.layout.i);
        hideActionBar();
        ButterKnife.bind(this);
        // The key must match the one written in start; if the extra is missing this is null.
        String img = getIntent().getStringExtra("img");
        Picasso.get()
                .load(img)
                .into(photoView);
    }
}
