/*
 * A voice-changer screen: the user holds a button to record, then tunes three sliders (pitch,
 * rate, tempo) or taps a preset, and the recording is played back with those effects. Each slider
 * change goes through onProgressChanged, which writes a number into a label and then calls
 * readSliderValues, which parses all three labels and stores scaled values in static fields of
 * SoundTouchThread that the recorder's playback reads. The labels are the shared state between
 * sliders, presets and playback. A played result can be saved under a user-chosen name, copied
 * into saveDir and registered in the ObjectBox system folder.
 */
package com.valsavia.voicechange;

import android.annotation.SuppressLint;
import android.app.ui.PermissionTransferUI;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.vy.XSEUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cazaea.sweetalert.SweetAlertDialog;
import com.nil.sdk.ui.BaseFragmentV4;
import com.valsavia.anjila.wechat.AppDirs;
import com.valsavia.anjila.wechat.PermissionCallbacks;
import io.objectbox.Box;
import com.valsavia.anjila.wechat.PermissionChecker;
import com.valsavia.anjila.wechat.DelaySettings;
import com.valsavia.anjila.wechat.InputDialog;
import com.valsavia.anjila.wechat.AudioRecorder;
import com.valsavia.anjila.wechat.FileUtils;
import com.valsavia.anjila.wechat.SoundTouchThread;
import com.valsavia.anjila.wechat.VipPayLauncher;
import com.valsavia.anjila.wechat.FileNames;
import com.valsavia.voicechange.vo.AudioVO;
import com.valsavia.voicechange.vo.StarFolderVO;
import com.valsavia.voicechange.vo.StarFolderVO_;

import java.io.File;
import java.util.List;

public class ChangeFragment extends BaseFragmentV4 implements View.OnTouchListener, SeekBar.OnSeekBarChangeListener, AudioRecorder.RecordListener {

    /**
     * Static and computed once, when the class is loaded, from AppDirs.rootDir and the record
     * folder name; saveAudio builds every target path from it.
     */
    public static String saveDir = AppDirs.rootDir + "/" + FileNames.recordFolderName();

    @BindView(R.id.seekBar_tempo)
    SeekBar seekBarTempo;
    @BindView(R.id.seekBar_rate)
    SeekBar seekBarRate;
    @BindView(R.id.seekBar_pitch)
    SeekBar seekBarPitch;
    @BindView(R.id.btn_play)
    ImageView btnPlay;
    @BindView(R.id.btn_record)
    RelativeLayout btnRecord;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.btnChange2Fast)
    LinearLayout btnChange2Fast;
    @BindView(R.id.btnChange2Slow)
    LinearLayout btnChange2Slow;
    @BindView(R.id.btnChange2Boy)
    LinearLayout btnChange2Boy;
    @BindView(R.id.btnChange2Bot)
    LinearLayout btnChange2Bot;
    @BindView(R.id.btnChange2Child)
    LinearLayout btnChange2Child;
    @BindView(R.id.btnChange2Girl)
    LinearLayout btnChange2Girl;
    @BindView(R.id.btnChange2Tom)
    LinearLayout btnChange2Tom;
    @BindView(R.id.btnChange2Custom)
    LinearLayout btnChange2Ori;
    @BindView(R.id.tv_rate)
    TextView tvRate;
    @BindView(R.id.tv_tempo)
    TextView tvTempo;
    @BindView(R.id.tv_pitch)
    TextView tvPitch;

    /**
     * The preset button whose check icon is shown; it is null until the first preset tap.
     */
    private ViewGroup selectedGroup;

    @BindView(R.id.tv_duration)
    TextView tvDuration;
    @BindView(R.id.iv_vip_lock_1)
    ImageView ivVipLock1;
    @BindView(R.id.iv_vip_lock_2)
    ImageView ivVipLock2;
    @BindView(R.id.iv_vip_lock_3)
    ImageView ivVipLock3;
    @BindView(R.id.showWhenRecord)
    View showWhenRecord;
    @BindView(R.id.btn_save_file)
    View btn_save_file;
    @BindView(R.id.iv_record)
    ImageView ivRecord;

    AudioRecorder recorder;
    /**
     * Guards handleRecordTouch so repeated ACTION_DOWN events start the recorder only once, and a
     * release only stops a recording that is running.
     */
    boolean recording = false;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 0 does: restore the play icon. What 1 does: show recordSeconds. What 8 does:
            // toast that there is no recording. Message 3 is handled as a no-op.
            switch (msg.what) {
                case 0:
                    btnPlay.setImageResource(R.drawable.icon_play);
                    break;
                case 1:
                    String strDuration;
                    // Seconds 5 gives "00:05", 42 gives "00:42", and 75 gives "75秒"; the minute
                    // field is never filled in.
                    if (recordSeconds < 10) {
                        strDuration = "00:0" + recordSeconds;
                    } else if (recordSeconds < 60) {
                        strDuration = "00:" + recordSeconds;
                    } else {
                        strDuration = recordSeconds + "秒";
                    }
                    tvDuration.setText(strDuration);
                    break;
                case 3:

                    break;
                case 8:
                    Toast.makeText(getActivity(), "没有录音文件", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    int recordSeconds;
    /**
     * Three float tables of 15 entries each, the same count as presetButtonIds.
     */
    float[] tempoValues = new float[]{0, 10, 7, 7, -11, 0, -8, 7.8f,
            0, 5, 12, -10, -5, 0, -15};
    float[] rateValues = new float[]{0, -0.7f, 20.5f, -12, -2, 50, -1.7f, 1,
            -50, 12, 5, 5, -30, -50, -10};
    float[] pitchValues = new float[]{0, 0.5f, -9, -15, 20, 50, -3.6f, 0,
            50, 10, 15, 50, 50, 100, 60};
    int[] presetButtonIds = new int[]{R.id.btn0, R.id.btnD, R.id.btn1,
            R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7,
            R.id.btn101, R.id.btn102, R.id.btn103, R.id.btn104, R.id.btn105,
            R.id.btn106};
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.activity_change, container, false);
        // Binding must happen before any of the bound views below are touched, or they are still
        // null.
        unbinder = ButterKnife.bind(this, inflate);
        recorder = new AudioRecorder(this);
        btnRecord.setOnTouchListener(this);

        seekBarPitch.setOnSeekBarChangeListener(this);
        seekBarRate.setOnSeekBarChangeListener(this);
        seekBarTempo.setOnSeekBarChangeListener(this);

        // The three lock icons are hidden when no VIP is required or the user has access;
        // otherwise they keep the visibility set in the layout.
        if (!DelaySettings.isVipRequired() || DelaySettings.hasAccess(getActivity())) {
            ivVipLock1.setVisibility(View.GONE);
            ivVipLock2.setVisibility(View.GONE);
            ivVipLock3.setVisibility(View.GONE);
        }
        return inflate;
    }

    /**
     * Reads the labels, not the seek bars, so whatever onProgressChanged last wrote decides the
     * effect. An empty label counts as 0. Each value is truncated to int and scaled into its own
     * range: pitch [-15, 15], rate [-40, 100], tempo [-30, 80].
     */
    private void readSliderValues() {
        String pitchStr = tvPitch.getText().toString();
        SoundTouchThread.pitch = scaleValue((int) Float.parseFloat(TextUtils.isEmpty(pitchStr) ? "0" : pitchStr), -15, 15);

        String rateStr = tvRate.getText().toString();
        SoundTouchThread.rate = scaleValue((int) Float.parseFloat(TextUtils.isEmpty(rateStr) ? "0" : rateStr), -40, 100);

        String tempoStr = tvTempo.getText().toString();
        SoundTouchThread.tempo = scaleValue((int) Float.parseFloat(TextUtils.isEmpty(tempoStr) ? "0" : tempoStr), -30, 80);

    }

    // Maps a slider value in [-50, 50] linearly onto [min, max]
    private int scaleValue(int value, int min, int max) {
        // Positive and negative halves scale separately, so the two ends can differ in size. For
        // example, rate 25 gives round(100 × 25/50) = 50, while rate -25 gives round(-40 ×
        // -25/-50) = -20. A value of 0 always yields 0.
        if (value >= 0) {
            double total = 50d;
            return (int) Math.round(max * (value / total));
        } else {
            double total = -50d;
            return (int) Math.round(min * (value / total));
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == btnRecord) {
            // Both permissions are needed before any touch is passed on. Returning false below
            // leaves the event unconsumed.
            String[] perArr = new String[]{"android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO"};
            if (PermissionChecker.checkPermissions(getActivity(), perArr)) {
                handleRecordTouch(event);
            } else {
                // The prompt is shown only when none is already open, so the stream of touch
                // events from one press does not stack dialogs.
                if (PermissionTransferUI.current == null) {
                    PermissionTransferUI.show(getActivity(), new PermissionTransferUI.PtVO()
                            .setTitle("按住说话")
                            .setImgLogoID(R.drawable.icon_record)
                            .setContent("\n\n\n\n\n缺少录音权限和存储权限，按住说话功能暂不可使用~\n\n\n\n\n")
                            .setAskMsgTemplate("温馨提醒：按住说话功能需要录音权限用于录制一段语音，需要存储权限用于录制的语音文件进行本地缓存，因此需要您授权${per_list}哦~")
                            .setCancel("返回")
                            .setOk("启用"), perArr, new PermissionCallbacks.PermissionUtilsCallback() {
                        @Override
                        public void onGranted(List<String> perList) {
                            // Replays the event that was captured when the prompt opened, once the
                            // permissions are granted.
                            handleRecordTouch(event);
                        }
                    });
                }
            }
        }
        return false;
    }

    private void handleRecordTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!recording) {
                    // Slider values are pushed to SoundTouchThread before recording starts.
                    readSliderValues();
                    recorder.start();
                    recording = true;
                    handler.sendEmptyMessage(3);
                    showWhenRecord.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL://移动到布局外的也算放开
            case MotionEvent.ACTION_OUTSIDE://移动到布局外的也算放开
                if (recording) {
                    recorder.stop();
                    showWhenRecord.setVisibility(View.GONE);
                }
                // Reset and the play-icon message run on every release, even when nothing was
                // recording.
                recording = false;
                handler.sendEmptyMessage(0);
                break;
        }
    }
    @Override
    public void onRecordTime(int seconds) {
        // The field is set before the message is sent, so the handler shows these seconds.
        recordSeconds = seconds;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onStatus(String status) {
    }

    @Override
    public void onRecordStopped() {
        // Restores the play icon once the recorder reports it has stopped.
        handler.sendEmptyMessage(0);
    }

    @OnClick({R.id.btn_play})
    public void onClickPlay() {
        // Refreshes the effect values from the labels so playback uses the current slider state.
        // It then shows the save button, because a played result now exists.
        readSliderValues();
        btnPlay.setImageResource(R.drawable.icon_playing);
        recorder.play();
        btn_save_file.setVisibility(View.VISIBLE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The bar's midpoint of 50 maps to 0, so a progress of 81 shows 31 and a progress of 10
        // shows -40.
        progress -= 50;//消除底色为50,使得滑块左右划动显示负数和正数
        switch (seekBar.getId()) {
            case R.id.seekBar_rate:
                tvRate.setText("" + progress);
                break;
            case R.id.seekBar_pitch:
                tvPitch.setText("" + progress);
                break;
            case R.id.seekBar_tempo:
                tvTempo.setText("" + progress);
                break;
            default:
                break;
        }
        // Runs on every change, including the programmatic setProgress calls made by presets and
        // by the VIP reset.
        readSliderValues();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Without access, all three bars snap back to 50. That writes "0" to every label and zero
        // effect values, and then the payment screen opens. With access, the result plays at once.
        if (DelaySettings.isVipRequired() && !DelaySettings.hasAccess(getActivity())) {
            seekBarPitch.setProgress(50);
            seekBarRate.setProgress(50);
            seekBarTempo.setProgress(50);
            VipPayLauncher.launch(getActivity());
        } else {
            onClickPlay();
        }
    }


    /**
     * Each setProgress fires onProgressChanged, so the labels and SoundTouchThread values follow
     * the preset before playback. For example, Fast sets tempo progress 81, which becomes 31, then
     * round(80 × 31/50) = 50. Boy sets pitch progress 28, which becomes -22, then round(-15 ×
     * 22/50) = -7.
     */
    @OnClick({R.id.btnChange2Fast, R.id.btnChange2Slow, R.id.btnChange2Boy, R.id.btnChange2Bot,
            R.id.btnChange2Child, R.id.btnChange2Girl, R.id.btnChange2Tom, R.id.btnChange2Custom})
    public void onClickPlay(View view) {
        switch (view.getId()) {
            case R.id.btnChange2Fast:// 加快
                seekBarTempo.setProgress(81);
                seekBarPitch.setProgress(50);
                seekBarRate.setProgress(50);
                break;
            case R.id.btnChange2Slow:// 减慢
                seekBarTempo.setProgress(10);
                seekBarPitch.setProgress(50);
                seekBarRate.setProgress(50);
                break;
            case R.id.btnChange2Boy:// 男孩
                // Gated presets return early. Without access they change no slider, no check mark
                // and no selection, and they do not play.
                if (DelaySettings.isVipRequired() && !DelaySettings.hasAccess(getActivity())) {
                    VipPayLauncher.launch(getActivity());
                    return;
                }
                seekBarTempo.setProgress(57);
                seekBarPitch.setProgress(28);
                seekBarRate.setProgress(42);
                break;
            case R.id.btnChange2Bot:// 机械
                seekBarTempo.setProgress(47);
                seekBarPitch.setProgress(14);
                seekBarRate.setProgress(30);
                break;
            case R.id.btnChange2Child:// 儿童
                if (DelaySettings.isVipRequired() && !DelaySettings.hasAccess(getActivity())) {
                    VipPayLauncher.launch(getActivity());
                    return;
                }
                seekBarTempo.setProgress(51);
                seekBarPitch.setProgress(61);
                seekBarRate.setProgress(57);
                break;
            case R.id.btnChange2Girl:// 女孩
                if (DelaySettings.isVipRequired() && !DelaySettings.hasAccess(getActivity())) {
                    VipPayLauncher.launch(getActivity());
                    return;
                }
                seekBarTempo.setProgress(44);
                seekBarPitch.setProgress(77);
                seekBarRate.setProgress(57);
                break;
            case R.id.btnChange2Tom:// 汤姆猫
                seekBarTempo.setProgress(60);
                seekBarPitch.setProgress(55);
                seekBarRate.setProgress(62);
                break;
            case R.id.btnChange2Custom:// 原味
                seekBarTempo.setProgress(50);
                seekBarPitch.setProgress(50);
                seekBarRate.setProgress(50);
                break;
        }
        // The check icon is the button's first child, or the first child of that child when it is
        // a group. Layouts with a different shape would fail the ImageView cast.
        ViewGroup group = (ViewGroup)view;
        View child0 = group.getChildAt(0);
        ImageView imageView;
        if (child0 instanceof ViewGroup) {
            ViewGroup child1 = (ViewGroup) child0;
            imageView = (ImageView)child1.getChildAt(0);
        } else {
            imageView = (ImageView)child0;
        }
        imageView.setImageResource(R.drawable.icon_check);
        // The old check mark is cleared only when a different button is tapped, so tapping the
        // same preset again keeps its mark.
        if (selectedGroup != null && selectedGroup.getId() != view.getId()) {
            child0 = selectedGroup.getChildAt(0);
            if (child0 instanceof ViewGroup) {
                ViewGroup child1 = (ViewGroup) child0;
                imageView = (ImageView)child1.getChildAt(0);
            } else {
                imageView = (ImageView)child0;
            }
            imageView.setImageResource(R.color.transparent);
        }
        selectedGroup = group;
        // Every preset tap that gets this far plays the recording with the new values.
        onClickPlay();
    }

    @OnClick(R.id.btn_save_file)
    public void onSaveClicked() {
        // Unlike the record button, this shows the permission prompt on every tap. The name dialog
        // opens only from the granted callback.
        PermissionTransferUI.show(getActivity(), new PermissionTransferUI.PtVO()
                .setTitle("保存变声语音")
                .setImgLogoID(R.drawable.icon_save)
                .setContent("\n\n\n\n缺少存储权限，保存变声语音功能暂不可使用~\n\n\n\n\n")
                .setAskMsgTemplate("温馨提醒：保存变声语音功能需要存储权限用于文件的本地缓存，因此需要您授权${per_list}哦~")
                .setCancel("返回")
                .setOk("启用"), new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, new PermissionCallbacks.PermissionUtilsCallback() {
            @Override
            public void onGranted(List<String> perList) {
                showNameDialog();
            }
        });
    }

    public void showNameDialog() {
        InputDialog nameDialog = new InputDialog(getActivity(), XSEUtils.decode("kmH1gZM1qvgYsuQihhLWxwV1PoN%2Fg%3D%3D"), "给语音取个名称，方便查找哟", "确定", "取消", new InputDialog.InputCallback() {
            @Override
            public void onInput(InputDialog dialog, String str) {
                // An empty name shows a toast and leaves the dialog open. Any other text,
                // including only spaces, is saved and the dialog is closed.
                if (str.length() == 0) {
                    ToastUtils.showShort(XSEUtils.decode("McysfpDXAqbnvTfJ4y2qTOn6onY3jRrz29pKFUDKrDCFOR2oVz6PxNi5J5heJygNhobOuhk"));
                } else {
                    saveAudio(str);
                    dialog.dismiss();
                }
            }
        });
        nameDialog.show();
    }

    private void saveAudio(String name) {
        // The file name is the user's text joined with a fixed suffix inside saveDir; the name is
        // not sanitized here.
        String path = saveDir + "/" + name + XSEUtils.decode("UeXJQw11qprM2WWy3KG98R0yMbDCg%3D%3D");
        // Copies SoundTouchThread.outputPath, the last processed output, rather than the raw
        // recording. The conflict callback answers true for every clash.
        boolean copied = FileUtils.copyFile(SoundTouchThread.outputPath, path, new FileUtils.ConflictCallback() {
            @Override
            public boolean onConflict(File destFile, File sourceFile) {
                return true;
            }
        });
        if (copied) {
            // 保存到系统文件夹中
            Box starFolderBox = MyApplication.getBoxStore(getActivity()).boxFor(StarFolderVO.class);
            List<StarFolderVO> folders = starFolderBox.query().equal(StarFolderVO_.isSystemFolder, true).build().find();
            StarFolderVO starFolderVO = folders.get(0);
            AudioVO audioVO = new AudioVO();
            audioVO.setSortIndex(DelaySettings.nextSortIndex(getActivity()));
            audioVO.setName(name);
            audioVO.setAlbum_name(starFolderVO.getName());
            audioVO.setAlbum_id(starFolderVO.getId());
            audioVO.setUrl(path);
            starFolderVO.getAudios().add(audioVO);
            // The audio is stored in its own box, and then the folder is stored again with the
            // audio added to its list.
            MyApplication.getBoxStore(getActivity()).boxFor(AudioVO.class).put(audioVO);
            starFolderBox.put(starFolderVO);

            new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("保存成功")
                    .setContentText(XSEUtils.decode("VyJQVEwvKqYkyf1h44h53MEhpts15ziOMRow1Mc4czr43VM3gyrizegGUZPNoJRELd7FyeI"))
                    .setCancelText("取消")
                    .setConfirmText("查看")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            try {
                                Box starFolderBox = MyApplication.getBoxStore(getActivity()).boxFor(StarFolderVO.class);
                                // The folder is queried again instead of reusing the outer one.
                                // Its id is set to MY_VOICE_ALBUM_ID before it is passed to
                                // StarDetailActivity. Any failure here is only printed, so the
                                // dialog does nothing else.
                                StarFolderVO starFolderVO = (StarFolderVO) starFolderBox.query().equal(StarFolderVO_.isSystemFolder, true).build().find().get(0);
                                starFolderVO.setId(StarFolderVO.MY_VOICE_ALBUM_ID);
                                StarDetailActivity.start(getActivity(), starFolderVO);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .show();
        } else {
            // Shown whenever copyFile reports false; no database record is written in that case.
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("保存失败")
            .setContentText("失败的可能原因：1.手机存储空间不足；2.手机系统不兼容\n建议重启软件重试")
            .setConfirmText("关闭")
            .show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView.
        unbinder.unbind();
    }
}
