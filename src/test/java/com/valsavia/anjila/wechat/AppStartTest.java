/*
 * Starts the app's screens under Robolectric the way a user reaches them, with a device-like setup
 * and a local content server in place. setUp registers storage, the bound SmService, Picasso's
 * provider, a known media clip and a ContentServer whose port AlbumApi is pointed at; tearDown
 * stops the server and clears the URL. The tests walk from screen to screen through open(), which
 * reads the activities the app started and builds the expected one. print() lists the visible
 * texts of a screen by walking its view tree with collect().
 */
package com.valsavia.anjila.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.ui.PermissionTransferUI;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldarix.audio.all.AudioDirActivity;
import com.eldarix.audio.all.AudioSearchActivity;
import com.eldarix.audio.all.SmService;
import com.squareup.picasso.PicassoProvider;
import com.valsavia.voicechange.AlbumDetailActivity;
import com.valsavia.voicechange.BSQWelcomeActivity;
import com.valsavia.voicechange.MainActivity;
import com.valsavia.voicechange.MyApplication;
import com.valsavia.voicechange.PayGuideActivity;
import com.valsavia.voicechange.StarDetailActivity;
import com.valsavia.voicechange.vo.AlbumVO;
import com.valsavia.voicechange.vo.StarFolderVO;
import com.valvaza.xui.view.activity.DeviceScanActivity;
import com.valvaza.xui.view.activity.DtxtMainActivity;
import com.valvaza.xui.view.activity.ImageViewerActivity;
import com.valvaza.xui.view.activity.WelcomeActivity;
import com.yhao.floatwindow.FloatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import contentserver.ContentServer;

/**
 * Starts the app as a user does, with Robolectric as its host, and prints each screen reached
 * (README "Start"); also opens every activity of the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        // what a device hands the app: a storage volume, the local service, the library's content provider
        ShadowEnvironment.addExternalDir("sdcard");
        // bindService for SmService then connects to the binder of a real, set-up service
        // instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SmService.class),
                Robolectric.setupService(SmService.class).onBind(null));
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Gives the shadow player a 1000 ms length for the app's raw test video, so screens that
        // play it can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + com.valsavia.voicechange.R.raw.video_test), new ShadowMediaPlayer.MediaInfo(1000, 0));
        server = new ContentServer(new File("stubs/contentserver"), 0);
        // AlbumApi.baseUrl is static, so tearDown must set it back or later tests would aim at a
        // stopped server.
        AlbumApi.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop();
        AlbumApi.baseUrl = null;
    }

    @Test
    public void voiceChanger() {
        Robolectric.buildActivity(BSQWelcomeActivity.class).setup();
        // Picks up the PayGuideActivity that the welcome screen started by itself.
        Activity guide = follow(PayGuideActivity.class);
        print(guide);
        // Closing the pay guide is expected to start MainActivity.
        guide.findViewById(com.valsavia.voicechange.R.id.img_close).performClick();
        print(follow(MainActivity.class));
    }

    @Test
    public void lanDeviceCheck() {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        print(follow(DtxtMainActivity.class));
    }

    @Test
    public void everyActivityOfTheManifestOpens() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Relies on the box already holding at least one folder; get(0) throws if it is empty.
        StarFolderVO folder = MyApplication.getBoxStore(from).boxFor(StarFolderVO.class).getAll().get(0);
        AlbumVO album = new AlbumVO();
        album.setAlbum_id(1);
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo info : activities) {
            // Every manifest entry must be a class on the test classpath, or Class.forName throws
            // and the test fails.
            Class<?> type = Class.forName(info.name);
            // screens that need their caller's extras get them from their own start methods
            if (type == StarDetailActivity.class) {
                StarDetailActivity.start(from, folder);
            } else if (type == AlbumDetailActivity.class) {
                AlbumDetailActivity.start(from, album);
            } else if (type == DeviceScanActivity.class) {
                DeviceScanActivity.start(from, new ArrayList<>());
            } else if (type == ImageViewerActivity.class) {
                ImageViewerActivity.start(from, "file:///android_asset/img_show/img_show_1.jpg");
            } else if (type == AudioSearchActivity.class) {
                AudioSearchActivity.launch(app, "a", "a");
            } else if (type == AudioDirActivity.class) {
                AudioDirActivity.start(app, Environment.getExternalStorageDirectory().getPath());
            } else if (type == PermissionTransferUI.class) {
                PermissionTransferUI.show(from, new PermissionTransferUI.PtVO().setTitle("t").setAskMsgTemplate("${per_list}"),
                        new String[]{Manifest.permission.RECORD_AUDIO}, granted -> { });
            } else if (type == FloatActivity.class) {
                FloatActivity.request(from, new EventHub.ShowListener());
            } else {
                from.startActivity(new Intent(from, type));
            }
            // Builds the screen from the intent just started above, so the extras set by each
            // start method reach it.
            ActivityController<Activity> screen = open(type);
            ViewGroup content = screen.get().findViewById(android.R.id.content);
            // a screen shows its layout, or has handed on to the next one (the overlay permission screen)
            assertTrue(info.name, screen.get().isFinishing() || content.getChildCount() > 0
                    || shadowOf(app).peekNextStartedActivity() != null);
            // Each screen is torn down before the next one starts, so screens do not pile up.
            screen.pause().stop().destroy();
        }
    }

    private Activity follow(Class<?> type) {
        return open(type).get();
    }

    /** Opens the screen that the app started last, after checking that it is the expected one. */
    private ActivityController<Activity> open(Class<?> type) {
        Intent intent;
        // Skips intents for other screens, such as ones a previous screen started by itself. When
        // the queue runs dry, intent is null and the assert below fails with the expected name
        // against null.
        do {
            intent = shadowOf(app).getNextStartedActivity();
        } while (intent != null && !type.getName().equals(intent.getComponent().getClassName()));
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        ActivityController<Activity> screen = Robolectric.buildActivity((Class<Activity>) type, intent).setup();
        // Running two seconds of main-looper time lets posted and delayed work happen before the
        // caller looks at the screen, including timers that move on to the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return screen;
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + screen.getClass().getName() + " (" + screen.getTitle() + ")");
        System.out.println("Shows: " + String.join(" | ", texts));
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and everything under them are left out, so only what a user could see is
        // printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Newlines become spaces so each text stays a single entry on the one printed line.
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
