/*
 * Lets the user pick one of eight voice effects and stores the choice with its pitch, rate and
 * tempo values. Each effect button loads preset positions into three seek bars whose progress is
 * shown and stored as an offset from 50, and only the custom button enables the bars for dragging.
 * OK saves the current selection through ChannelUtils.put, and TexiaoInfo.get reads it back
 * through PrefsReader.get. onCreate restores the saved choice by clicking the matching button, so
 * startup and user clicks follow the same path through onViewClicked, which shares
 * selectedPosition and lastSelectedGroup across clicks.
 */
package com.valsavia.voicechange;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nil.sdk.ui.BaseAppCompatActivity;
import com.valsavia.anjila.wechat.PrefsReader;
import com.valsavia.anjila.wechat.DelaySettings;
import com.valsavia.anjila.wechat.ChannelUtils;
import com.valsavia.anjila.wechat.VipPayLauncher;
import com.evtatro.sdk.payment.vo.OrderBeanV2;

import java.io.Serializable;

public class TexiaoSelectActivity extends BaseAppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.btnChange2Bot)
    LinearLayout btnChange2Bot;
    @BindView(R.id.btnChange2Tom)
    LinearLayout btnChange2Tom;
    @BindView(R.id.btnChange2Fast)
    LinearLayout btnChange2Fast;
    @BindView(R.id.btnChange2Slow)
    LinearLayout btnChange2Slow;
    @BindView(R.id.btnChange2Child)
    LinearLayout btnChange2Child;
    @BindView(R.id.btnChange2Boy)
    LinearLayout btnChange2Boy;
    @BindView(R.id.btnChange2Girl)
    LinearLayout btnChange2Girl;
    @BindView(R.id.btnChange2Custom)
    LinearLayout btnChange2Custom;

    @BindView(R.id.seekBar_pitch)
    SeekBar seekBarPitch;
    @BindView(R.id.tv_pitch)
    TextView tvPitch;
    @BindView(R.id.seekBar_rate)
    SeekBar seekBarRate;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.seekBar_tempo)
    SeekBar seekBarTempo;
    @BindView(R.id.tv_tempo)
    TextView tvTempo;

    @BindView(R.id.iv_vip_lock_1)
    ImageView ivVipLock1;
    @BindView(R.id.iv_vip_lock_2)
    ImageView ivVipLock2;
    @BindView(R.id.iv_vip_lock_3)
    ImageView ivVipLock3;
    @BindView(R.id.iv_vip_lock_4)
    ImageView ivVipLock4;

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // While OrderBeanV2.hasPayNoViP() is true, any drag that ends puts all three bars back at
        // 50, which is shown as 0, and then calls VipPayLauncher.launch.
        if (OrderBeanV2.hasPayNoViP()) {
            seekBarPitch.setProgress(50);
            seekBarRate.setProgress(50);
            seekBarTempo.setProgress(50);
            VipPayLauncher.launch(getActivity());
        }
    }

    /**
     * Indexed by effect position, and its length of 8 sets the valid position range checked in the
     * TexiaoInfo constructors.
     */
    static String[] voiceNames = {"机器人", "TOM猫", "快速", "慢速", "男变女", "女变男", "萝莉", "自定义"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_texiao_select);
        ButterKnife.bind(this);
        hideActionBar();

        // There are four lock icons, matching the four effects that check DelaySettings in
        // onViewClicked.
        if (OrderBeanV2.hasPayNoViP()) {
            ivVipLock1.setVisibility(View.VISIBLE);
            ivVipLock2.setVisibility(View.VISIBLE);
            ivVipLock3.setVisibility(View.VISIBLE);
            ivVipLock4.setVisibility(View.VISIBLE);
        } else {
            ivVipLock1.setVisibility(View.GONE);
            ivVipLock2.setVisibility(View.GONE);
            ivVipLock3.setVisibility(View.GONE);
            ivVipLock4.setVisibility(View.GONE);
        }
        // 处理Seekbar进度
        seekBarPitch.setOnSeekBarChangeListener(this);
        seekBarRate.setOnSeekBarChangeListener(this);
        seekBarTempo.setOnSeekBarChangeListener(this);

        effectButtons = new LinearLayout[]{btnChange2Bot, btnChange2Tom, btnChange2Fast, btnChange2Slow, btnChange2Girl, btnChange2Boy,
                btnChange2Child, btnChange2Custom};
        TexiaoInfo random = TexiaoInfo.get();
        // Saved positions 4 to 7 are the buttons that check DelaySettings, so while hasPayNoViP()
        // is true the saved choice is reset to the default before it is restored.
        if (random.postion > 3 && OrderBeanV2.hasPayNoViP()) {
            TexiaoInfo.put();
            random = TexiaoInfo.get();
        }
        // performClick reaches onViewClicked only because ButterKnife.bind has already run, and
        // effectButtons must already be filled.
        effectButtons[random.postion].performClick();
    }

    @Keep
    public static class TexiaoInfo implements Serializable {
        /**
         * Key under which the selection is written by put and read by get.
         */
        public static final String KEY = "TexiaoInfo_key";
        public int postion;
        public String name;
        public int pitch;
        public int rate;
        public int tempo;

        public TexiaoInfo() {
            // These values equal the robot preset stored at OK: progress 14, 30 and 47 minus 50
            // give -36, -20 and -3.
            this(0, -36, -20, -3);
        }


        public TexiaoInfo(int postion, String name, int pitch, int rate, int tempo) {
            // Out-of-range positions fall back to 0; with 8 names, 9 becomes 0 and -1 becomes 0.
            this.postion = postion <= 0 || postion >= voiceNames.length ? 0 : postion;
            this.name = name;
            this.pitch = pitch;
            this.rate = rate;
            this.tempo = tempo;
        }

        public TexiaoInfo(int postion, int pitch, int rate, int tempo) {
            this.postion = postion > 0 && postion < voiceNames.length ? postion : 0;
            this.name = voiceNames[postion];
            this.pitch = pitch;
            this.rate = rate;
            this.tempo = tempo;
        }

        public static void put() {
            ChannelUtils.put(KEY, new TexiaoInfo());
        }

        public static void put(int position, int pitch, int rate, int tempo) {
            ChannelUtils.put(KEY, new TexiaoInfo(position, pitch, rate, tempo));
        }

        /**
         * If nothing is stored, get returns the default selection at position 0.
         */
        public static TexiaoInfo get() {
            TexiaoInfo obj = PrefsReader.get(KEY, TexiaoInfo.class);
            return obj == null ? new TexiaoInfo() : obj;
        }
    }

    LinearLayout[] effectButtons;

    /**
     * Changes only after a click gets past the VIP gate, so a refused effect leaves the earlier
     * choice in place for OK.
     */
    int selectedPosition = 0;

    @OnClick({R.id.btnChange2Bot, R.id.btnChange2Tom, R.id.btnChange2Fast, R.id.btnChange2Slow,
            R.id.btnChange2Girl, R.id.btnChange2Boy, R.id.btnChange2Child, R.id.btnChange2Custom,
            R.id.btn_ok, R.id.btn_cancel})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_ok:
                // Values are stored as progress minus 50; a tempo bar at 81 saves 31 and a pitch
                // bar at 14 saves -36.
                TexiaoInfo.put(selectedPosition, seekBarPitch.getProgress() - 50, seekBarRate.getProgress() - 50, seekBarTempo.getProgress() - 50);
                finish();
                return;
            case R.id.btn_cancel:
                finish();
                return;
        }

        // Every effect click locks the bars first; only the custom case unlocks them again, so
        // presets cannot be dragged.
        seekBarPitch.setEnabled(false);
        seekBarRate.setEnabled(false);
        seekBarTempo.setEnabled(false);
        int position = selectedPosition;
        try {
            // The position comes from the view's tag. If the tag is missing or not a number, or the
            // VIP gate below refuses the effect, the previous selectedPosition stays in place.
            position = Integer.parseInt(view.getTag().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (view.getId()) {
            case R.id.btnChange2Bot:
                seekBarPitch.setProgress(14);
                seekBarRate.setProgress(30);
                seekBarTempo.setProgress(47);
                break;
            case R.id.btnChange2Tom:
                seekBarPitch.setProgress(55);
                seekBarRate.setProgress(62);
                seekBarTempo.setProgress(60);
                break;
            case R.id.btnChange2Fast:
                seekBarPitch.setProgress(50);
                seekBarRate.setProgress(50);
                seekBarTempo.setProgress(81);
                break;
            case R.id.btnChange2Slow:
                seekBarPitch.setProgress(50);
                seekBarRate.setProgress(50);
                seekBarTempo.setProgress(10);
                break;
            case R.id.btnChange2Child:
                // Returning here skips the preset, the selection update and the check mark, and
                // the bars stay disabled.
                if (DelaySettings.isVipRequired() && !DelaySettings.hasAccess((Context) getActivity())) {
                    VipPayLauncher.launch(getActivity());
                    return;
                }
                seekBarPitch.setProgress(61);
                seekBarRate.setProgress(57);
                seekBarTempo.setProgress(51);
                break;
            case R.id.btnChange2Boy:
                if (DelaySettings.isVipRequired() && !DelaySettings.hasAccess((Context) getActivity())) {
                    VipPayLauncher.launch(getActivity());
                    return;
                }
                seekBarPitch.setProgress(28);
                seekBarRate.setProgress(42);
                seekBarTempo.setProgress(57);
                break;
            case R.id.btnChange2Girl:
                if (DelaySettings.isVipRequired() && !DelaySettings.hasAccess((Context) getActivity())) {
                    VipPayLauncher.launch(getActivity());
                    return;
                }
                seekBarPitch.setProgress(77);
                seekBarRate.setProgress(57);
                seekBarTempo.setProgress(44);
                break;
            case R.id.btnChange2Custom:
                if (DelaySettings.isVipRequired() && !DelaySettings.hasAccess((Context) getActivity())) {
                    VipPayLauncher.launch(getActivity());
                    return;
                }
                // 展开自定义
                TexiaoInfo saved = TexiaoInfo.get();
                // Saved values are reloaded only when the stored position matches this button's
                // tag. A saved pitch of -10 gives progress 40; otherwise all bars start at the
                // neutral 50.
                if (saved.postion == position) {
                    seekBarPitch.setProgress(saved.pitch + 50);
                    seekBarRate.setProgress(saved.rate + 50);
                    seekBarTempo.setProgress(saved.tempo + 50);
                } else {
                    seekBarPitch.setProgress(50);
                    seekBarRate.setProgress(50);
                    seekBarTempo.setProgress(50);
                }
                seekBarPitch.setEnabled(true);
                seekBarRate.setEnabled(true);
                seekBarTempo.setEnabled(true);
                break;

        }
        selectedPosition = position;
        // 标记选中
        ViewGroup viewGroup = ((ViewGroup) view);
        View rawIcon = viewGroup.getChildAt(0);
        ImageView icon;
        if (rawIcon instanceof ViewGroup) {
            icon = (ImageView) ((ViewGroup) rawIcon).getChildAt(0);
        } else {
            icon = (ImageView) rawIcon;
        }
        icon.setImageResource(R.drawable.icon_check);
        // The previous mark is cleared only when a different button was clicked, so clicking the
        // same button again keeps its check.
        if (lastSelectedGroup != null && (lastSelectedGroup.getId() != view.getId())) {
            rawIcon = lastSelectedGroup.getChildAt(0);
            if (rawIcon instanceof ViewGroup) {
                icon = (ImageView) ((ViewGroup) rawIcon).getChildAt(0);
            } else {
                icon = (ImageView) rawIcon;
            }
            icon.setImageResource(R.color.transparent);
        }
        lastSelectedGroup = viewGroup;

    }

    /**
     * Null until the first click, so the first selection has no previous mark to clear.
     */
    private ViewGroup lastSelectedGroup;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This also runs for setProgress calls from presets, so the labels follow both dragging
        // and preset loading; progress 77 shows 27.
        switch (seekBar.getId()) {
            case R.id.seekBar_pitch:
                tvPitch.setText((progress - 50) + "");
                break;
            case R.id.seekBar_rate:
                tvRate.setText((progress - 50) + "");
                break;
            case R.id.seekBar_tempo:
                tvTempo.setText((progress - 50) + "");
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Back is ignored, so the screen closes only through OK or Cancel.
     */
    @Override
    public void onBackPressed() {
    }

}
