/*
 * Shows one album's header and its audio list, with tap-to-play and a batch mode for collecting
 * several audios at once. The album arrives as an Intent extra, and its header is drawn at once.
 * Its audio list starts empty and is filled later by an asynchronous fetch. A boolean array
 * parallel to the adapter's data records batch selections and is rebuilt whenever the list size
 * changes or batch mode ends. playingPosition and batchMode are read by the adapter on every
 * rebind, so each state change is followed by notifyDataSetChanged.
 */
package com.valsavia.voicechange;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.vy.XSEUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.ybq.android.spinkit.SpinKitView;
import com.nil.sdk.ui.BaseUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;
import com.valsavia.anjila.wechat.AudioApi;
import com.valsavia.anjila.wechat.AudioPlayer;
import com.valsavia.anjila.wechat.BaseMediaAdapter;
import com.valsavia.anjila.wechat.BaseViewHolder;
import com.valsavia.anjila.wechat.BlurTransformation;
import com.valsavia.anjila.wechat.CircleTransform;
import com.valsavia.anjila.wechat.NumberFormatter;
import com.valsavia.anjila.wechat.FileNames;
import com.valsavia.anjila.wechat.JsonCallback;
import com.valsavia.anjila.wechat.RoundedCornersTransformation;
import com.valsavia.voicechange.vo.AlbumVO;
import com.valsavia.voicechange.vo.AudioVO;

import java.util.ArrayList;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.Call;
import okhttp3.Response;

public class AlbumDetailActivity extends BaseBSQActivity implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, BaseMediaAdapter.OnItemChildClickListener, BaseMediaAdapter.OnItemClickListener {

    @BindView(R.id.iv_blur_bg)
    ImageView ivBlurBg;
    @BindView(R.id.vg_actionbar)
    RelativeLayout vgActionbar;
    @BindView(R.id.vg_top_end)
    LinearLayout vgTopEnd;
    @BindView(R.id.iv_album_img)
    ImageView ivAlbumImg;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_share)
    LinearLayout btnShare;
    @BindView(R.id.tv_album_name)
    TextView tvAlbumName;
    @BindView(R.id.iv_album_author_img)
    ImageView ivAlbumAuthorImg;
    @BindView(R.id.tv_album_author)
    TextView tvAlbumAuthor;
    @BindView(R.id.tv_lsn_count)
    TextView tvLsnCount;
    @BindView(R.id.btn_guide)
    FancyButton btnGuide;
    @BindView(R.id.vg_author)
    RelativeLayout vgAuthor;
    @BindView(R.id.btn_rate)
    LinearLayout btnRate;
    @BindView(R.id.btn_batch_star)
    FancyButton btnBatchStar;
    @BindView(R.id.cb_select_all)
    CheckBox cbSelectAll;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.btn_add_2_folder)
    FancyButton btnAdd2Folder;
    @BindView(R.id.vg_bottom)
    RelativeLayout vgBottom;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.loading)
    SpinKitView skLoading;
    @BindView(R.id.vg_top)
    RelativeLayout vgTop;
    @BindView(R.id.vg_select_all)
    View btnSelectAll;

    /**
     * Selection flags indexed like the adapter's data; its length must match the loaded audio
     * count, so it is reallocated after loading and on leaving batch mode.
     */
    boolean[] selected;
    private AlbumVO album;
    private AudioAdapter adapter;
    private AudioPlayer player;
    /**
     * Adapter position of the audio now playing, or -1 when nothing is playing; the adapter uses
     * it to choose the pause or play icon.
     */
    private int playingPosition = -1;
    private boolean batchMode;

    /**
     * Passes the album as the serializable extra "album", which onCreate reads back with the same
     * key.
     */
    public static void start(Activity activity, AlbumVO album) {
        Intent intent = new Intent(activity, AlbumDetailActivity.class);
        intent.putExtra("album", album);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        ButterKnife.bind(this);
        getSupportActionBar().hide();

        album = ((AlbumVO) getIntent().getSerializableExtra("album"));
        // Items are replaced with an empty list, so the adapter and selection array start at size
        // zero until loadAudios succeeds.
        album.setAudio_items(new ArrayList<AudioVO>());

        selected = new boolean[album.getAudio_items().size()];
        bindAlbumInfo();

        adapter = new AudioAdapter(R.layout.item_audio_in_album, album.getAudio_items());
        adapter.openLoadAnimation();
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemChildClickListener(this);
        rv.setAdapter(adapter);

        player = new AudioPlayer(this, this);

        loadAudios();
    }

    /**
     * Callbacks from AudioApi are posted to the UI thread before touching views, and skipped when
     * getActivity() returns null. On failure the spinner is hidden and a dialog shows the
     * exception text. On success the album, selection array and adapter data are all replaced with
     * the fetched list, and a footer is added.
     */
    private void loadAudios() {
        String albumId = album.getAlbum_id() + "";
        AudioApi.fetchAudios(new JsonCallback<ArrayList<AudioVO>>() {
            @Override
            public void onFailure(Call call, final Exception e) {
                if (getActivity() != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            skLoading.setVisibility(View.GONE);
                            new AlertDialog.Builder(getActivity()).setTitle("初始化失败，请重启").setMessage("失败的原因：" + e.toString()).setPositiveButton("关闭", null).show();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(final ArrayList<AudioVO> audios, Call call, Response response) {
                if (getActivity() != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            skLoading.setVisibility(View.GONE);
                            album.setAudio_items(audios);
                            // Reallocated here because selected was created with length zero in
                            // onCreate; without this, any batch selection would index out of
                            // bounds.
                            selected = new boolean[album.getAudio_items().size()];
                            // Clears and refills the adapter's own list in place rather than
                            // swapping it, so the adapter keeps the same backing list.
                            adapter.getData().clear();
                            adapter.getData().addAll(audios);

                            View footer = LayoutInflater.from(getActivity()).inflate(R.layout.footer_audios, null);
                            adapter.addFooterView(footer);

                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }, albumId);
    }

    /**
     * Loads the album cover twice: once with rounded corners for the thumbnail, and once blurred
     * for the background. The blurred copy is loaded only on KitKat or later.
     */
    private void bindAlbumInfo() {
        tvAlbumAuthor.setText(album.getAuthor());
        tvAlbumName.setText(album.getName());
        tvLsnCount.setText(NumberFormatter.format(album.getPlay_count(), ""));
        Picasso.get().load(album.getImg_url()).transform(new RoundedCornersTransformation(10)).into(ivAlbumImg);

        Picasso.get().load(album.getAuthor_img_url()).transform(new CircleTransform()).into(ivAlbumAuthorImg);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Picasso.get().load(album.getImg_url()).transform(new BlurTransformation(this)).into(ivBlurBg);
        }
    }

    /**
     * Single ButterKnife handler for every clickable control in the header and bottom bar,
     * dispatched by view id.
     */
    @OnClick({R.id.btn_back, R.id.btn_share, R.id.btn_guide, R.id.btn_rate, R.id.btn_batch_star, R.id.btn_add_2_folder, R.id.vg_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_share:
                // Fills the ${app_name} placeholder in the share text with FileNames.getAppName()
                // before sending it through a chooser.
                String description = getString(R.string.share_text).replace("${app_name}", FileNames.getAppName());

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, description);
                startActivity(Intent.createChooser(intent, "分享一下"));
                break;
            case R.id.btn_guide:
                // Opens JsWebUI with two arguments that are decoded by XSEUtils at click time.
                JsWebUI.start(getActivity(), XSEUtils.decode("mmcgevbhqnpC65gwDFMwDgWrvJWmN13CcBz41Zux87Js%2BX6GY%2BdhGkA5wO7yxZjpv6lmH%2BF"), XSEUtils.decode("WfEReGyPnrm%2FaYCOQxoljQ878NF8g%3D%3D"));
                break;
            case R.id.btn_rate:
                ToastUtils.showShort("感谢你对作者的支持~");
                break;
            case R.id.btn_batch_star:
                // When BaseUtils.vipChecked returns true, the click is consumed and batch mode is
                // not toggled.
                if (BaseUtils.vipChecked((Context) this)) {
                    return;
                }
                toggleBatchMode();
                break;
            case R.id.btn_add_2_folder:
                collectSelected();
                break;
            case R.id.vg_select_all:
                toggleSelectAll();
                break;
        }
    }

    /**
     * Acts on the checkbox's current state as last set by updateSelectAllState. If it is
     * unchecked, every flag is set to true; if it is checked, the array is replaced with a fresh
     * all-false one of the same length.
     */
    private void toggleSelectAll() {
        if (!cbSelectAll.isChecked()) {
            for (int i = 0; i < selected.length; i++) {
                selected[i] = true;
            }
        } else {
            selected = new boolean[selected.length];
        }
        updateSelectAllState();
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts the selected flags and shows the checkbox as checked only when all are selected. For
     * example, with 5 audios and 3 selected, 3 >= 5 fails and the box stays unchecked. With zero
     * audios, 0 >= 0 makes it show checked.
     */
    private void updateSelectAllState() {
        int count = 0;
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                count++;
            }
        }

        if (count >= selected.length) {
            tvSelectAll.setText("全不选");
            cbSelectAll.setChecked(true);
        } else {
            tvSelectAll.setText("全  选");
            cbSelectAll.setChecked(false);
        }
    }

    /**
     * Gathers the audios whose flags are set by indexing the adapter data with the same positions.
     * It shows a toast and stops if none is selected; otherwise it opens the star-folder dialog
     * with the chosen list.
     */
    private void collectSelected() {
        ArrayList<AudioVO> list = new ArrayList<AudioVO>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                list.add((AudioVO) adapter.getData().get(i));
            }
        }
        if (list.size() == 0) {
            ToastUtils.showShort("请先选择要收藏的语音");
            return;
        }
        Add2StarFloderDialog.show(this, album, list);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK matters here: it ends batch mode if it is active, which also clears the
        // selection.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (batchMode) {
                    toggleBatchMode();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {

        if (batchMode) {
            toggleBatchMode();
        } else {
            finish();
        }
    }

    /**
     * Entering batch mode shows the bottom bar. Leaving it hides the bar, resets every selection
     * and restores the select-all label and checkbox. Both paths rebind the list so rows switch
     * between checkboxes and play/star buttons.
     */
    private void toggleBatchMode() {
        batchMode = !batchMode;
        if (batchMode) {
            btnBatchStar.setText("取消操作");
            vgBottom.setVisibility(View.VISIBLE);
        } else {
            btnBatchStar.setText("批量收藏");
            selected = new boolean[album.getAudio_items().size()];
            vgBottom.setVisibility(View.GONE);
            tvSelectAll.setText("全  选");
            cbSelectAll.setChecked(false);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(BaseMediaAdapter adapter, View view, int position) {
        AudioVO audio = (AudioVO) adapter.getData().get(position);

        if (batchMode) {
            selected[position] = !selected[position];
            updateSelectAllState();
        } else {
            if (player.isPlaying()) {
                if (position == playingPosition) {
                    //同一个itemClick，停止
                    player.stop();
                    playingPosition = -1;
                } else {
                    //其他position，播放该语音
                    player.play(audio.getUrl());
                    playingPosition = position;
                }
            } else {
                //正常播放
                player.play(audio.getUrl());
                playingPosition = position;
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        playingPosition = -1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        playingPosition = -1;
        adapter.notifyDataSetChanged();
        ToastUtils.showShort("播放失败");
        return true;
    }

    @Override
    public void onItemChildClick(BaseMediaAdapter adapter, View view, int position) {
        if (BaseUtils.vipChecked((Context) this)) {
            return;
        }
        ArrayList<AudioVO> audios = new ArrayList<>();
        audios.add(((AudioVO) adapter.getData().get(position)));
        Add2StarFloderDialog.show(this, album, audios);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed, after the superclass call.
        player.release();
    }

    /**
     * Inner class, so it reads the activity's album, batchMode, selected and playingPosition
     * directly on each bind.
     */
    public class AudioAdapter extends BaseMediaAdapter {
        public AudioAdapter(int layoutResId, List data) {
            super(layoutResId, data);
        }

        protected void bindItem(BaseViewHolder helper, AudioVO audio) {
            // The holder's adapter position is used both for the 1-based index label and to index
            // selected and compare with playingPosition.
            int pos = helper.getAdapterPosition();

            //index
            helper.setText(R.id.tv_index, pos + 1 + "");

            //音乐名
            helper.setText(R.id.tv_audio_name, audio.getName());

            //专辑名
            helper.setText(R.id.tv_album_name, album.getName());

            // Batch rows show only a checkbox mirroring selected[pos]; normal rows show play and
            // star buttons instead.
            if (batchMode) {
                helper.setVisible(R.id.cb, true);
                helper.setVisible(R.id.btn_play, false);
                helper.setVisible(R.id.btn_star, false);
                helper.setChecked(R.id.cb, selected[pos]);
            } else {
                helper.setVisible(R.id.cb, false);
                helper.setVisible(R.id.btn_play, true);
                helper.setVisible(R.id.btn_star, true);

                // Registers the star button so its clicks reach onItemChildClick rather than
                // onItemClick.
                helper.addOnClickListener(R.id.btn_star);

                if (pos == playingPosition) {
                    helper.setImageResource(R.id.btn_play, R.drawable.icon_pause);
                } else {
                    helper.setImageResource(R.id.btn_play, R.drawable.icon_play);
                }
            }
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            bindItem(helper, (AudioVO) item);
        }
    }
}
