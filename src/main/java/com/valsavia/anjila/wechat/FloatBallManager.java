/*
 * Keeps static handles to the application, the ObjectBox store and its folder box, and uses them
 * to show, hide and relaunch the floating ball and menu windows, to read voice folders and audios
 * in sort order, and to play audio after a delay. init must run first: it fills the shared fields
 * that most other methods read, and those methods return false, null or 0 while the fields are
 * unset. A single Handler and a single MediaPlayer are shared by every delayed show and playback.
 * Window positions come from screen size minus status and navigation bar sizes.
 */
package com.valsavia.anjila.wechat;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.WindowManager;

import com.android.vy.XSEUtils;
import com.valsavia.voicechange.vo.AudioVO;
import com.valsavia.voicechange.vo.StarFolderVO;
import com.valsavia.voicechange.vo.StarFolderVO_;
import com.yhao.floatwindow.util.FloatService;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FloatBallManager {
    private final String tag = FloatBallManager.class.getSimpleName();
    /**
     * Created on first need by init or a delayed method; Handler() binds to the calling thread's
     * Looper, so the first caller needs a thread with one.
     */
    public static Handler handler = null;
    public static BoxStore boxStore;
    public static Box<StarFolderVO> folderBox;
    public static Application application;
    /**
     * One player is reused by every playback, so starting a new clip resets whatever the previous
     * one was doing.
     */
    public static MediaPlayer mediaPlayer = new MediaPlayer();

    public static void init(Application application, BoxStore boxStore) {
        FloatBallManager.application = application;
        // A null store leaves any earlier store and folder box in place.
        if (boxStore != null) {
            FloatBallManager.boxStore = boxStore;
            folderBox = FloatBallManager.boxStore.boxFor(StarFolderVO.class);
        }
        if (handler == null) {
            handler = new Handler();
        }
        launchFloatBall(application);
        startFloatService();
    }

    public static void startFloatService() {
        // Uses the context from AppContextHolder rather than the stored application.
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, FloatService.class);
        context.startService(intent);
    }

    public static void showWindow(String tag) {
        showWindow(tag, false);
    }

    /**
     * With launchIfMissing set and no view under the tag, the launcher runs instead of showing
     * anything. A view that is already visible is left alone.
     */
    public static void showWindow(String tag, boolean launchIfMissing) {
        // Null or empty tags do nothing.
        if (StringUtils.isEmpty(tag)) return;
        FloatView v = FloatWindowManager.getFloatView(tag);
        if (v != null && !v.isShowing()) {
            v.show();
        } else if (v == null && launchIfMissing) {
            launchFloatBall(application);
        }
    }

    public static void hideWindow(String tag) {
        if (StringUtils.isEmpty(tag)) return;
        FloatView v = FloatWindowManager.getFloatView(tag);
        if (v != null && v.isShowing()) {
            v.hide();
        }
    }

    /**
     * Returns true as soon as any tag's view is showing; empty tags and tags without a view are
     * skipped, so no tags at all gives false.
     */
    public static boolean isAnyWindowShowing(String... tags) {
        boolean show = false;
        for (String tag : tags) {
            if (StringUtils.isEmpty(tag)) {
                continue;
            }
            FloatView v = FloatWindowManager.getFloatView(tag);
            if (v != null) {
                show = v.isShowing();
                if (show) {
                    break;
                }
            }
        }
        return show;
    }

    public static boolean isFloatWindowEnabled() {
        return isAnyWindowShowing("FLOAT_BALL", "FLOAT_MENU")
                && hasOverlayPermission();
    }

    public static void launchFloatBall(Context context) {
        FloatBallLauncher.getInstance().start(context);
    }

    public static void showEffectPanel(Context context) {
        VoiceEffectPanel.getInstance().show(context);
    }

    public static void hideAll() {
        hideWindow("FLOAT_BALL");
        hideWindow("FLOAT_MENU");
    }

    /**
     * Turns the enabled setting on, drops any existing ball view, then launches again; any
     * exception is printed and ignored.
     */
    public static void restart() {
        try {
            DelaySettings.setEnabled(application, true);
            if (FloatWindowManager.getFloatView("FLOAT_BALL") != null) {
                FloatWindowManager.remove("FLOAT_BALL");
            }
            launchFloatBall(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showFloatBall() {
        showWindow("FLOAT_BALL", true);
    }

    /**
     * Shows the ball only when neither the ball nor the menu is showing and hasOverlayPermission
     * holds.
     */
    public static void autoShow() {
        if (isAnyWindowShowing("FLOAT_BALL", "FLOAT_MENU")
                || !hasOverlayPermission()) {
            return;
        }
        showFloatBall();
    }

    public static void autoShowDelayed(float delaySeconds) {
        //真正使用延迟效果
        if (handler == null) {
            handler = new Handler();
        }
        // Seconds become milliseconds and the fraction is truncated: 1.5 gives 1500, 0.0015 gives
        // 1, and any negative value gives 0.
        int delay = delaySeconds < 0 ? 0 : (int) (delaySeconds * 1000);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                autoShow();
            }
        }, delay);
    }

    @SuppressLint("DefaultLocale")
    public static String formatIndex(int index) {
        // For example 3 gives "(3)".
        return String.format("(%d)", index);
    }

    /**
     * Returns the audio count of the first folder flagged as a system folder, or 0 when the folder
     * box was never set up.
     */
    public static int getAudioCount() {
        int result = 0;
        if (folderBox != null) {
            List<StarFolderVO> list = folderBox
                    .query()
                    .equal(StarFolderVO_.isSystemFolder, true)
                    .build()
                    .find();
            result = list.get(0).getAudios().size();
        }
        return result;
    }

    public static String getDefaultFolderName(Context context) {
        return StringUtils.defaultIfEmpty(context.getResources()
                .getString(R.string.i1), "我制作的语音库");
    }

    /**
     * Returns non-system folders in ascending sort index, for example indexes 3, 1, 2 come back as
     * 1, 2, 3; returns null when the folder box was never set up.
     */
    public static List<StarFolderVO> getFolders() {
        List<StarFolderVO> result = null;
        if (folderBox != null) {
            result = folderBox
                    .query()
                    .equal(StarFolderVO_.isSystemFolder, false)
                    .build()
                    .find();
            Collections.sort(result, new Comparator<StarFolderVO>() {
                @Override
                public int compare(StarFolderVO o1, StarFolderVO o2) {
                    return compareByIndex(o1, o2);
                }

                int compareByIndex(StarFolderVO o1, StarFolderVO o2) {
                    int index1 = o1.getSortIndex(), index2 = o2.getSortIndex();
                    return index1 - index2;
                }
            });
        }
        return result;
    }

    /**
     * Returns null when the box is unset or no system folder exists.
     */
    public static StarFolderVO getFirstSystemFolder(){
        StarFolderVO result=null;
        if (folderBox!=null){
            List<StarFolderVO> systemFolders=folderBox.query().equal(StarFolderVO_.isSystemFolder,true)
                    .build().find();
            if (systemFolders!=null&&systemFolders.size()>0){
                result=systemFolders.get(0);
            }
        }
        return result;
    }

    public static List<AudioVO> getSortedAudios(StarFolderVO folder) {
        // A null folder yields a new empty list; otherwise the list from getAudios is sorted in
        // place by ascending sort index and that same list is returned.
        List<AudioVO> audios = (null == folder) ? new ArrayList<AudioVO>() : folder.getAudios();
        Collections.sort(audios, new Comparator<AudioVO>() {
            @Override
            public int compare(AudioVO o1, AudioVO o2) {
                return compareByIndex(o1, o2);
            }

            int compareByIndex(AudioVO o1, AudioVO o2) {
                int index1 = o1.getSortIndex(), index2 = o2.getSortIndex();
                return index1 - index2;
            }
        });
        return audios;
    }

    public static void playAudio(final String path) {
        // The delay is read in seconds from DelaySettings for the application stored by init.
        int delay = DelaySettings.getDelay(application);
        playAudioDelayed(path, delay);
    }

    public static void playAudioDelayed(final String path, final int delaySeconds) {
        //真正使用延迟效果
        if (handler == null) {
            handler = new Handler();
        }
        // Negative delays become 0; the value stays in seconds until it is multiplied by 1000 when
        // posted, so 2 waits 2000 ms.
        int delay = delaySeconds < 0 ? 0 : delaySeconds;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                    }
                    // reset returns the shared player to its idle state, which setDataSource needs
                    // when the player was used before.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(path);
                    // prepare is synchronous and runs on the handler's thread; any failure here or
                    // in setDataSource is printed and that playback is skipped.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delay * 1000);
    }

    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // Looks up the framework bool resource; an id of 0 means it was not found and the result
        // stays false.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        // a value read by reflection may override the resource flag
        try {
            Class<?> clazz = Class.forName(XSEUtils.decode("R5qvQRi7iP%2F5kxQYQJapPPfnPpVZ9wCEiudGJMoPfInQNFaHGg%3D"));
            Method m = clazz.getMethod(XSEUtils.decode("V5Xx8A4GgjCiqrlyXE8ShHpoHjGcA%3D%3D"), String.class);
            String value = (String) m.invoke(clazz, XSEUtils.decode("uyTul5OTr%2FMmZxXon%2FBTgCD2JUNAgznR9Fqkbi0sxPQnxkFzCo%3D"));
            // A value equal to the first decoded string forces false and one equal to the second
            // forces true; any other value, or any exception, keeps the resource result.
            if (XSEUtils.decode("Eb2KPdKzQFETavZ5551hgOlzG5ztw%3D%3D").equals(value)) {
                hasNavigationBar = false;
            } else if (XSEUtils.decode("boM8MGSJx9zOrZZEJcGIB4tFYA%2FbA%3D%3D").equals(value)) {
                hasNavigationBar = true;
            }
        } catch (Exception ignored) {
        }
        return hasNavigationBar;
    }

    /**
     * 计算悬浮球初始的Y位置，要考虑到导航栏、状态栏高度
     *
     * @param context 上下文
     * @return 起始高度
     */
    public static int computeFloatY(Context context) {
        // Starts from the full screen height; in portrait without a navigation bar it is returned
        // unchanged.
        int result = CameraUtils.getScreenHeight();
        if (CameraUtils.isLandscape()) {
            int height = 0;
            if (hasNavigationBar(context)) {
                height = NavigationBarInfo.getNavigationBarSize();
            }
            // In landscape, for example, 1080 - 60 status bar - 120 navigation bar gives 900; the
            // bar size is subtracted only when hasNavigationBar(context) agrees.
            result = result - NavigationBarInfo.getStatusBarHeight() - height;
        } else if (CameraUtils.hasNavigationBar()) {
            // In portrait with a navigation bar, only the status bar height is removed.
            result -= NavigationBarInfo.getStatusBarHeight();
        }
        return result;
    }

    /**
     * 计算悬浮球初始的X位置，要考虑到导航栏宽度
     *
     * @param context 上下文
     * @return 起始宽度
     */
    public static int computeFloatX(Context context) {
        int result = CameraUtils.getScreenWidth();
        // The navigation bar size is subtracted only when both CameraUtils and
        // hasNavigationBar(context) report a bar, for example 2160 - 120 gives 2040.
        if (CameraUtils.hasNavigationBar()) {
            int width = 0;
            if (hasNavigationBar(context)) {
                width = NavigationBarInfo.getNavigationBarSize();
            }
            result = result - width;
        }
        return result;
    }

    public static boolean hasOverlayPermission() {
        boolean result = false;
        // Stays false until init has stored the application; otherwise both the enabled setting
        // and the overlay permission must hold.
        if (application != null) {
            boolean enabled = DelaySettings.isEnabled(application);
            boolean permitted = OverlayPermissionHelper.hasPermission(application);
            result = enabled && permitted;
        }
        return result;
    }

    public static String getWindowTypeName(Context context) {
        String result = "未知类型";
        // Reads the stored window type with -1 as the default, so an unset value falls through to
        // the unknown-type name.
        int type = PreferenceUtils.getInt(context,
                XSEUtils.decode("sIrOGeO%2FGjrtoL9S3jefj47%2FxBmnpEx4MbK2Vp%2FRdzz6p8ZGzc%3D"),
                -1);
        switch (type) {
            case WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY:
                result = "TYPE_APPLICATION_OVERLAY";
                break;
            case WindowManager.LayoutParams.TYPE_PHONE:
                result = "TYPE_PHONE";
                break;
            case WindowManager.LayoutParams.TYPE_SYSTEM_ERROR:
                result = "TYPE_SYSTEM_ERROR";
                break;
            case WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY:
                result = "TYPE_SYSTEM_OVERLAY";
                break;
            case WindowManager.LayoutParams.TYPE_TOAST:
                result = "TYPE_TOAST";
                break;
            // Any type not listed, including -1, keeps the unknown-type name.
            default:
                break;
        }
        return result;
    }
}
