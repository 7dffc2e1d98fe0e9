/*
 * Drives the floating ball and its panel from MainActivity under Robolectric. setUp starts
 * MainActivity with storage and SmService in place, stores one folder holding one clip, and
 * switches to the tab with the float switch. The tests then toggle the switch, grant the overlay
 * permission through FloatActivity, and work the windows that FloatWindowManager keeps under the
 * keys FLOAT_BALL and FLOAT_MENU. tearDown removes both windows and turns VIP off again, because
 * both are static and would otherwise carry into the next test. Playback is checked through
 * FloatBallManager's shared player.
 */
package com.valsavia.anjila.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.eldarix.audio.all.SmService;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.valsavia.voicechange.MainActivity;
import com.valsavia.voicechange.MyApplication;
import com.valsavia.voicechange.vo.AudioVO;
import com.valsavia.voicechange.vo.StarFolderVO;
import com.yhao.floatwindow.FloatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private File clip;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard"); // MainActivity asks isExternalStorageManager()
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SmService.class),
                Robolectric.setupService(SmService.class).onBind(null));
        // ButterKnife's debouncer waits for the main looper, which the previous test left behind
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // An empty temp file is enough, because known() tells the shadow player the clip's length.
        clip = File.createTempFile("clip", ".wav");
        AudioVO audio = new AudioVO();
        audio.setName("hello");
        audio.setUrl(clip.getPath());
        StarFolderVO folder = new StarFolderVO();
        folder.setName("my folder");
        // The tests expect this folder on the panel's first row.
        folder.setSortIndex(-1);
        folder.getAudios().add(audio);
        MyApplication.getBoxStore(main).boxFor(StarFolderVO.class).put(folder);
        main.selectTab(4);
        shadowMainLooper().idle();
    }

    @After
    public void tearDown() {
        shadowMainLooper().idle(); // lets ButterKnife take clicks again in the next test
        FloatWindowManager.remove("FLOAT_BALL");
        FloatWindowManager.remove("FLOAT_MENU");
        OrderBeanV2.setVipForTest(false);
    }

    @Test
    public void floatSwitchAsksPermissionShowsBallAndBallOpensPanelWithFolders() {
        main.findViewById(R.id.item_float_toggle).performClick();
        assertNull(FloatWindowManager.getFloatView("FLOAT_BALL")); // behind the VIP gate
        shadowMainLooper().idle();

        OrderBeanV2.setVipForTest(true);
        while (shadowOf(main).getNextStartedActivity() != null) ;
        main.findViewById(R.id.item_float_toggle).performClick();
        Intent ask = shadowOf(main).getNextStartedActivity();
        assertEquals(FloatActivity.class.getName(), ask.getComponent().getClassName());
        FloatActivity asking = Robolectric.buildActivity(FloatActivity.class, ask).setup().get();
        // The overlay permission has to be granted before FloatActivity receives its result, since
        // that result is what lets the ball appear.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(asking).receiveResult(shadowOf(asking).getNextStartedActivity(), Activity.RESULT_OK, null);
        View ball = FloatWindowManager.getFloatView("FLOAT_BALL").getContentView();
        assertTrue(ball.isShown());

        ball.performClick();
        FloatView menu = FloatWindowManager.getFloatView("FLOAT_MENU");
        assertTrue(menu.getContentView().isShown());
        assertFalse(ball.isShown());
        assertEquals("my folder", rowText(menu, 0));

        menu.getContentView().findViewById(R.id.q2).performClick(); // removes the panel
        assertNull(FloatWindowManager.getFloatView("FLOAT_MENU"));
        controller.pause().resume(); // back in the app, the ball comes back after 1 s
        shadowMainLooper().idleFor(Duration.ofMillis(1000));
        assertTrue(ball.isShown());

        main.findViewById(R.id.item_float_toggle).performClick(); // switching off hides it
        assertFalse(ball.isShown());
    }

    @Test
    public void tappedClipPlaysAfterTheDelay() {
        FloatView menu = openPanel();
        // A delay of 2 means the clip starts 2000 ms after the tap: nothing plays at 1900 ms, and
        // it plays by 2100 ms.
        DelaySettings.setDelay(main, 2);
        // Tapping the folder row replaces the rows with the folder's clips, so row 0 then shows
        // "hello".
        rowView(menu, 0).performClick(); // the folder
        assertEquals("hello", rowText(menu, 0));
        // Registered before the tap so the player can prepare the file.
        DataSource source = known(clip);
        rowView(menu, 0).performClick(); // its clip
        shadowMainLooper().idleFor(Duration.ofMillis(1900));
        assertNotEquals(source, playing());
        shadowMainLooper().idleFor(Duration.ofMillis(200));
        assertEquals(source, playing());
    }

    @Test
    public void recordingInPanelWritesChangedFileThatPlayPlays() throws Exception {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size / 88); // paced like a microphone: 88 bytes a millisecond
                } catch (InterruptedException ignored) {
                }
                // Fills each read with a repeating ramp, so the recording holds a changing signal
                // rather than silence.
                for (int i = 0; i < size; i++) buffer[offset + i] = (byte) (i % 64 * 2);
                return size;
            }
        });
        File changed = new File(SoundTouchThread.outputPath);
        changed.delete(); // an earlier test's result would end the wait below at once
        FloatView menu = openPanel();
        // Recording needs RECORD_AUDIO granted before the tap on sm, which shows the touch area
        // dd.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        menu.getContentView().findViewById(R.id.sm).performClick();
        View area = menu.getContentView().findViewById(R.id.dd);
        assertTrue(area.isShown());
        long t = SystemClock.uptimeMillis();
        // Holding the touch for 300 ms of real time gives the recording thread time to read
        // samples; the two events carry matching timestamps.
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(300);
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, 10, 0));
        // Polls up to 100 times at 50 ms, about 5 s in all, until the changed file is longer than
        // 44 bytes. Each round idles the main looper so steps posted back from the worker run.
        for (int i = 0; i < 100 && changed.length() <= 44; i++) {
            Thread.sleep(50);
            shadowMainLooper().idle();
        }
        long recorded = new File(AppDirs.recordPath).length();
        assertTrue(recorded > 44);
        assertTrue(changed.length() > 44 && changed.length() != recorded); // the effect changed its length

        DataSource source = known(changed);
        // The sl button plays the changed file, which must then be the player's source.
        menu.getContentView().findViewById(R.id.sl).performClick();
        shadowMainLooper().idle();
        assertEquals(source, playing());
    }

    /** Switches float on (VIP, permission granted) and taps the ball. */
    private FloatView openPanel() {
        OrderBeanV2.setVipForTest(true);
        ShadowSettings.setCanDrawOverlays(true);
        main.findViewById(R.id.item_float_toggle).performClick();
        FloatWindowManager.getFloatView("FLOAT_BALL").getContentView().performClick();
        return FloatWindowManager.getFloatView("FLOAT_MENU");
    }

    /** Tells the player stand-in that the file is a 1 s clip. */
    private static DataSource known(File file) {
        DataSource source = DataSource.toDataSource(file.getPath());
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        return source;
    }

    /** What the shared player plays, null when it plays nothing. */
    private static DataSource playing() {
        return FloatBallManager.mediaPlayer.isPlaying() ? shadowOf(FloatBallManager.mediaPlayer).getDataSource() : null;
    }

    /**
     * Measures and lays out the panel first so the RecyclerView has bound its rows. A child index
     * equals an adapter position only while the list shows its first row at the top.
     */
    private View rowView(FloatView menu, int position) {
        View root = menu.getContentView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        RecyclerView list = root.findViewById(R.id.ny);
        return list.getChildAt(position).findViewById(R.id.q9);
    }

    private String rowText(FloatView menu, int position) {
        return ((TextView) rowView(menu, position)).getText().toString();
    }
}
