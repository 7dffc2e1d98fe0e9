/*
 * Drives one shared floating menu window, tagged "FLOAT_MENU", that lists favourite folders, lists
 * the audios of a chosen folder, and offers a hold-to-record panel. show builds the window once,
 * and createView fills its content view, wires every click and touch listener, and creates the
 * recorder. setState then switches which views are visible for the idle, folder-menu and record
 * states, and currentState remembers the last state that was applied. A press on the record area
 * pushes scaled pitch, rate and tempo into SoundTouchThread's static fields before AudioRecorder
 * starts, and release stops it. createView must run before any click or touch, because those
 * handlers use the recorder, statusText and effectText fields it sets.
 */
package com.valsavia.anjila.wechat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.nil.sdk.ui.BaseUtils;
import com.valsavia.voicechange.MainActivity;
import com.valsavia.voicechange.TexiaoSelectActivity;
import com.valsavia.voicechange.vo.AudioVO;
import com.valsavia.voicechange.vo.StarFolderVO;

import java.util.List;
import java.util.Random;

/**
 * 录音悬浮子工具
 **/
@SuppressLint("DefaultLocale")
public class VoiceEffectPanel implements View.OnTouchListener, AudioRecorder.RecordListener {

    private final String TAG = FloatBallManager.class.getSimpleName();

    private static VoiceEffectPanel instance;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so
     * currentState, recorder and the other fields are shared by every caller.
     */
    public static VoiceEffectPanel getInstance() {
        if (instance == null) {
            instance = new VoiceEffectPanel();
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the panel.
     */
    private VoiceEffectPanel() {
    }

    /**
     * Returns early on a null context, and builds a window only when none tagged "FLOAT_MENU"
     * exists, so repeated calls do not stack menus. Position and layout params come from
     * FloatViewBuilder, and the ball and menu callbacks are attached here.
     */
    public void show(Context context) {
        if (context == null) return;
        FloatView view = FloatWindowManager.getFloatView("FLOAT_MENU");
        if (view == null) {
            View menuView = createView(context);

            FloatViewBuilder builder = FloatViewBuilder.create(context, "FLOAT_MENU");
            FloatWindowManager.with(context)
                    .setView(menuView)
                    .setGravity(builder.gravity)
                    .setOffsetX(builder.offsetX)
                    .setParams(builder.params)
                    .setOffsetY(builder.offsetY)
                    .setBounds(2, 0, 0)
                    .setBallCallback(ballCallback)
                    .setMenuCallback(menuCallback)
                    .setDraggable(true)
                    .setTag("FLOAT_MENU")
                    .show();
        }
    }

    /**
     * Re-runs createView, which reuses the existing content view and reloads the folder list, then
     * returns to idle. If no window exists, the inflated view stays detached and setState changes
     * nothing.
     */
    public void reset(Context context) {
        createView(context);
        setState(stateIdle);
    }


    /**
     * Does nothing when the window is missing or the folder is null. Otherwise it switches to the
     * menu state, shows the folder name, replaces the folder adapter on the shared R.id.ny list
     * with an audio adapter, and remembers the folder.
     */
    public void showFolder(StarFolderVO folder) {
        FloatView view = FloatWindowManager.getFloatView("FLOAT_MENU");
        if (view != null) {
            if (folder != null) {
                setState(stateMenu);
                String name = folder.getName();
                View menuView = view.getContentView();
                TextView titleText = menuView.findViewById(R.id.qk);
                titleText.setText(name);
                // The listener captures this same list, so a clicked position indexes straight
                // into it and passes that audio's URL to playAudio.
                List<AudioVO> audios = FloatBallManager.getSortedAudios(folder);
                RecyclerView listView = menuView.findViewById(R.id.ny);
                AudioListAdapter adapter = new AudioListAdapter(R.layout.ma, audios);
                adapter.openLoadAnimation();
                // One span gives a single-column vertical list.
                GridLayoutManager manager = new GridLayoutManager(menuView.getContext(), 1);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                listView.setLayoutManager(manager);
                listView.setAdapter(adapter);
                adapter.setOnItemChildClickListener(new BaseMediaAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseMediaAdapter adapter, View view, int position) {
                        AudioVO audio = audios.get(position);
                        FloatBallManager.playAudio(audio.getUrl());
                    }
                });
                adapter.notifyDataSetChanged();
                selectedFolder = folder;
            }
        }
    }

    /**
     * Last folder opened through showFolder; it is set only after its audio list is bound.
     */
    private StarFolderVO selectedFolder;

    /**
     * Reuses the window's content view when one exists, or inflates R.layout.m9 without a parent.
     * Each call re-registers the listeners, replaces the recorder, refreshes the effect text and
     * rebinds the folder list.
     */
    public View createView(Context context) {
        View root;
        FloatView view = FloatWindowManager.getFloatView("FLOAT_MENU");
        if (view != null) {//如果菜单box已存在,View已经加载过了
            root = view.getContentView();
        } else {
            root = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.m9, null);
        }

        TextView backBtn = root.findViewById(R.id.q2);
        TextView closeBtn = root.findViewById(R.id.py);
        TextView starBtn = root.findViewById(R.id.qi);
        ImageView iconImage = root.findViewById(R.id.hz);
        TextView titleText = root.findViewById(R.id.qk);
        TextView folderNameText = root.findViewById(R.id.q7);
        TextView folderIndexText = root.findViewById(R.id.q8);
        TextView recordBtn = root.findViewById(R.id.sm);
        TextView selectBtn = root.findViewById(R.id.sl);

        backBtn.setOnClickListener(clickListener);
        closeBtn.setOnClickListener(clickListener);
        starBtn.setOnClickListener(clickListener);
        titleText.setOnClickListener(clickListener);
        iconImage.setOnClickListener(clickListener);
        folderNameText.setOnClickListener(clickListener);
        folderIndexText.setOnClickListener(clickListener);
        // The footer shows the default folder name and the audio count formatted by
        // FloatBallManager.
        folderNameText.setText(FloatBallManager.getDefaultFolderName(context));
        folderIndexText.setText(FloatBallManager.formatIndex(FloatBallManager.getAudioCount()));
        recordBtn.setOnClickListener(clickListener);
        selectBtn.setOnClickListener(clickListener);

        RelativeLayout layout = root.findViewById(R.id.dd);
        layout.setOnTouchListener(this);
        statusText = root.findViewById(R.id.sg);
        // The status line stays hidden until a press on R.id.dd starts recording.
        statusText.setVisibility(View.GONE);

        // A new recorder replaces any earlier one on each call; the old one is not stopped here.
        recorder = new AudioRecorder(this, true);

        effectText = root.findViewById(R.id.t3);
        TexiaoSelectActivity.TexiaoInfo info = TexiaoSelectActivity.TexiaoInfo.get();  //获取特效信息
        effectText.setText(String.format("特效：%s　延时：%d秒", info.name, DelaySettings.getDelay(AppContextHolder.getContext())));

        RecyclerView listView = root.findViewById(R.id.ny);
        // Captured by the click listener, so a position maps onto this same list before showFolder
        // opens that folder.
        final List<StarFolderVO> folders = FloatBallManager.getFolders();
        StarFolderAdapter adapter = new StarFolderAdapter(R.layout.m8, folders);
        adapter.openLoadAnimation();
        GridLayoutManager manager = new GridLayoutManager(root.getContext(), 1);   //单列显示
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseMediaAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseMediaAdapter adapter, View view, int position) {
                StarFolderVO folder = folders.get(position);
                showFolder(folder);
            }
        });
        adapter.notifyDataSetChanged();
        return root;
    }


    /**
     * Starts at stateIdle and changes only when setState finishes without an exception while the
     * window exists.
     */
    private int currentState = 0;

    /**
     * setState treats any value of 0 or below as idle; a value above 2 changes no views but is
     * still stored in currentState.
     */
    private final int stateIdle = 0;
    private final int stateMenu = 1;
    private final int stateRecord = 2;

    /**
     * Does nothing when no window exists. Views are looked up on every call, and if one is missing
     * the resulting exception is printed, so currentState keeps its old value.
     */
    public void setState(int state) {
        FloatView view = FloatWindowManager.getFloatView("FLOAT_MENU");
        if (view != null) {
            try {
                View menuView = view.getContentView();
                TextView backBtn = menuView.findViewById(R.id.q2);
                TextView closeBtn = menuView.findViewById(R.id.py);
                TextView starBtn = menuView.findViewById(R.id.qi);
                ImageView iconImage = menuView.findViewById(R.id.hz);
                TextView titleText = menuView.findViewById(R.id.qk);
                TextView folderNameText = menuView.findViewById(R.id.q7);
                TextView folderIndexText = menuView.findViewById(R.id.q8);
                TextView recordBtn = menuView.findViewById(R.id.sm);
                View recordPanel = menuView.findViewById(R.id.gw);
                View menuPanel = menuView.findViewById(R.id.e7);
                if (state <= stateIdle) {
                    backBtn.setVisibility(View.VISIBLE);
                    iconImage.setVisibility(View.GONE);
                    titleText.setVisibility(View.GONE);
                    folderNameText.setVisibility(View.VISIBLE);
                    folderIndexText.setVisibility(View.VISIBLE);
                    recordBtn.setVisibility(View.VISIBLE);
                    recordPanel.setVisibility(View.GONE);
                    menuPanel.setVisibility(View.VISIBLE);
                } else if (state == stateMenu) {
                    backBtn.setVisibility(View.GONE);
                    iconImage.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    folderNameText.setVisibility(View.GONE);
                    folderIndexText.setVisibility(View.GONE);
                    recordBtn.setVisibility(View.GONE);
                    recordPanel.setVisibility(View.GONE);
                    menuPanel.setVisibility(View.VISIBLE);
                } else if (state == stateRecord) {
                    backBtn.setVisibility(View.GONE);
                    iconImage.setVisibility(View.VISIBLE);
                    titleText.setVisibility(View.VISIBLE);
                    // Only the record state overwrites the title; the menu state keeps the folder
                    // name that showFolder wrote.
                    titleText.setText(R.string.i0);
                    folderNameText.setVisibility(View.GONE);
                    folderIndexText.setVisibility(View.GONE);
                    recordBtn.setVisibility(View.GONE);
                    recordPanel.setVisibility(View.VISIBLE);
                    menuPanel.setVisibility(View.GONE);
                }
                currentState = state;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds each folder's name and its audio count, and registers both views for child clicks, so
     * tapping either one opens that folder.
     */
    public class StarFolderAdapter extends BaseMediaAdapter<StarFolderVO, BaseViewHolder> {
        public StarFolderAdapter(int layoutResId, List<StarFolderVO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, StarFolderVO item) {
            helper.setText(R.id.q9, item.getName());
            helper.setText(R.id.qa, FloatBallManager.formatIndex(item.getAudios().size()));
            helper.addOnClickListener(R.id.q9);
            helper.addOnClickListener(R.id.qa);
        }
    }

    /**
     * Binds each audio's name and a length label; only the name view is registered for the click
     * that plays the audio.
     */
    public class AudioListAdapter extends BaseMediaAdapter<AudioVO, BaseViewHolder> {
        public AudioListAdapter(int layoutResId, List<AudioVO> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, AudioVO item) {
            helper.setText(R.id.q9, item.getName());
            // nextInt(50) gives 0 to 49, and adding 1 gives 1 to 50 before "s" is appended, so a
            // draw of 37 shows "38s". A new value is drawn on every bind, so the label can change
            // when a row is rebound.
            helper.setText(R.id.qj, new Random().nextInt(50) + 1 + "s");
            helper.addOnClickListener(R.id.q9);
        }
    }

    /**
     * 菜单回调处理
     */
    private MenuCallback menuCallback = new EventHub.BaseEventHandler() {
    };

    /**
     * 悬浮球回调处理
     */
    private BallCallback ballCallback = new EventHub.FloatingWindowCallback() {
        // After the ball moves, rebuilds the menu's params from the ball's old offsets and applies
        // them, so the menu follows the ball. Nothing happens when the menu window does not exist.
        @Override
        public void dispatchPositionUpdate(int oldOffsetX, int oldOffsetY, String oldTag, Object extra) {
            /**
             * 悬浮球位置更新后，同步参数显示到菜单页面
             */
            FloatView menuView = FloatWindowManager.getFloatView("FLOAT_MENU");
            if (menuView != null) {
                FloatViewBuilder builder = FloatViewBuilder.create(menuView, "FLOAT_MENU", oldOffsetX, oldOffsetY);
                menuView.applyParams(builder.params);
                menuView.applyOffsetY(builder.offsetY);
            }
        }

        // Without overlay permission the menu is hidden and the method returns. Otherwise the menu
        // hides while the ball is showing, and when the ball is hidden in the idle state the menu
        // resets with the ball's context. The menu and record states leave the view unchanged, and
        // any exception is printed.
        @Override
        public void dispatchShow(String oldTag, Object extra) {
            try {
                if (!FloatBallManager.hasOverlayPermission()) {  //没有权限不能显示菜单页面！！！
                    FloatWindowManager.getFloatView("FLOAT_MENU").hide();
                    return;
                }
                FloatView ballView = FloatWindowManager.getFloatView("FLOAT_BALL");
                if (ballView != null) {
                    if (ballView.isShowing()) {
                        FloatWindowManager.getFloatView("FLOAT_MENU").hide();
                    } else {
                        //判断是否在收藏夹下
                        if (currentState == stateIdle) {
                            reset(ballView.getContentView().getContext());
                        } else if (currentState == stateMenu) {
                        } else if (currentState == stateRecord) {
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Refreshes the effect and delay text before handling each click, so values chosen in other
     * screens appear here. The view id then selects the action.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TexiaoSelectActivity.TexiaoInfo info = TexiaoSelectActivity.TexiaoInfo.get();  //获取特效信息
            effectText.setText(String.format("特效：%s　延时：%d秒", info.name, DelaySettings.getDelay(AppContextHolder.getContext())));

            switch (v.getId()) {
                case R.id.q2: {
                    // Back removes the menu window completely, while close below only hides it.
                    FloatWindowManager.remove("FLOAT_MENU");
                    break;
                }
                // The ball is launched if it does not exist yet, so that showWindow has a window
                // to show.
                case R.id.py: {
                    FloatWindowManager.getFloatView("FLOAT_MENU").hide();
                    if (FloatWindowManager.getFloatView("FLOAT_BALL") == null) {
                        FloatBallManager.launchFloatBall(v.getContext());
                    }
                    FloatBallManager.showWindow("FLOAT_BALL");
                    break;
                }
                case R.id.qi: {
                    // Opens MainActivity by package and class name through BaseUtils.
                    BaseUtils.startActivity(v.getContext().getPackageName(), MainActivity.class.getName());
                    break;
                }
                // Both the icon and the title return the panel to idle through reset.
                case R.id.hz:
                case R.id.qk: {
                    reset(v.getContext());
                    break;
                }
                // Opens the first system folder; showFolder ignores a null result.
                case R.id.q7:
                case R.id.q8: {
                    showFolder(FloatBallManager.getFirstSystemFolder());

                    break;
                }
                case R.id.sm: {
                    // Switches straight to the record state when RECORD_AUDIO is already granted;
                    // otherwise a toast is shown and the permission is requested.
                    if (PermissionChecker.checkPermissions(AppContextHolder.getContext(), new String[]{Manifest.permission.RECORD_AUDIO})) {
                        setState(stateRecord);
                    } else {
                        ToastUtils.showLong("该功能需要录音权限，请先进行授权");
                        PermissionUtils utils = PermissionUtils.permission(Manifest.permission.RECORD_AUDIO);
                        utils.callback(new PermissionUtils.FullCallback() {
                            // If the user grants the permission later, the panel enters the record
                            // state from this callback.
                            @Override public void onGranted(@NonNull List<String> granted) {  setState(stateRecord); }

                            @Override public void onDenied(@NonNull List<String> permanentlyDenied, @NonNull List<String> denied) {
                                // Opens the app's system settings only when a permission was
                                // permanently denied; an ordinary denial does nothing more.
                                if (permanentlyDenied != null && permanentlyDenied.size() > 0) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.parse("package:" + AppContextHolder.getContext().getPackageName());
                                    intent.setData(uri);
                                    BaseUtils.startActivity(intent);
                                }
                            }
                        });
                        utils.request();
                    }
                    break;
                }
                case R.id.sl: {
                    // Plays the last changed recording, but only when its file exists on disk.
                    if (FileUtils.exists(SoundTouchThread.outputPath)) {
                        FloatBallManager.playAudio(SoundTouchThread.outputPath);
                    } else {
                        ToastUtils.showLong("变声文件不存在，请先按住说话进行录制");
                    }
                    break;
                }
            }
        }
    };


    /**
     * Replaced by each createView call. The recording flag below keeps repeated ACTION_DOWN events
     * from starting it twice.
     */
    AudioRecorder recorder;
    boolean recording = false;

    /**
     * Consumes every event on R.id.dd so the press-and-hold gesture reaches handleTouch; other
     * views return false.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.dd) {
            handleTouch(event);
            return true;
        }
        return false;
    }

    /**
     * On press, the current effect parameters are applied before recording starts, so
     * SoundTouchThread uses the selection shown now. Up, cancel or outside stop the recorder only
     * if one is running, and the flag is cleared in every case.
     */
    private void handleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (!recording) {
                    applyEffectParams();
                    recorder.start();
                    recording = true;
                    statusText.setText("正在录音...");
                    statusText.setVisibility(View.VISIBLE);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE: {
                if (recording) {
                    recorder.stop();
                    statusText.setVisibility(View.GONE);
                }
                recording = false;
                break;
            }
        }
    }

    /**
     * Maps the stored effect values onto SoundTouch ranges: pitch from -15 to 15, rate from -40 to
     * 100, tempo from -30 to 80.
     */
    private void applyEffectParams() {
        TexiaoSelectActivity.TexiaoInfo info = TexiaoSelectActivity.TexiaoInfo.get();
        SoundTouchThread.pitch = scaleValue(info.pitch, -15, 15);  //两段式线性化
        SoundTouchThread.rate = scaleValue(info.rate, -40, 100);
        SoundTouchThread.tempo = scaleValue(info.tempo, -30, 80);
    }

    /**
     * Scales linearly on each side of zero, so 50 maps to maxValue and -50 maps to minValue. Pitch
     * 25 gives 25/50*15 = 7.5, which rounds to 8; pitch -25 gives 0.5*-15 = -7.5, which Math.round
     * turns into -7. Inputs beyond ±50 are not clamped.
     */
    private int scaleValue(int value, int minValue, int maxValue) {
        if (value >= 0) {
            return (int) Math.round((double) value / 50 * maxValue);
        } else {
            return (int) Math.round((double) value / -50 * minValue);
        }
    }

    /**
     * No work is needed here, because handleTouch already shows the status text when recording
     * starts.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onError(String msg) {

    }

    /**
     * Bound in createView; handleTouch shows it while recording and hides it on release.
     */
    TextView statusText;

    int rate;

    /**
     * Stores the rate value that AudioRecorder passes through the RecordListener callback.
     */
    @Override public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * Bound in createView and rewritten on every click, so a click handled before createView has
     * run would find it null.
     */
    TextView effectText;
}
