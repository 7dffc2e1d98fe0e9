/*
 * End-to-end checks of the voice changer app under Robolectric: the launch path through the pay
 * guide to the five-tab main screen, recording with a tempo effect into a WAV and saving it, VIP
 * gating of presets and effects, folder and clip lists with drag, select and delete, and the
 * settings tab. Tests drive the UI through the visible fragment of MainActivity, check started
 * activities through the application's queue, and read results back from ObjectBox and the WAV
 * files. The main looper is paused, so almost every action is followed by idle. setUp and tearDown
 * reset the service binding, media info, VIP flag and audio source that tests share.
 */
package com.valsavia.voicechange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ui.PermissionTransferUI;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.eldarix.audio.all.AudioSegTabFragment;
import com.eldarix.audio.all.SmService;
import com.evtatro.sdk.payment.PayNoticeActivity;
import com.patch.oldmanmodel.OldManModeActivity;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.valsavia.anjila.wechat.AppDirs;
import com.valsavia.anjila.wechat.AudioPlayer;
import com.valsavia.anjila.wechat.DelaySettings;
import com.valsavia.anjila.wechat.SoundTouchThread;
import com.valsavia.voicechange.vo.AudioVO;
import com.valsavia.voicechange.vo.StarFolderVO;
import com.valsavia.voicechange.vo.StarFolderVO_;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import io.objectbox.Box;

@RunWith(RobolectricTestRunner.class)
public class VoiceChangerTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // ButterKnife's debouncer waits for the main looper, which the previous test left behind
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Binding to SmService hands back the binder of a service built here, so the main screen's
        // bindService connects.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SmService.class),
                Robolectric.setupService(SmService.class).onBind(null));
        // Registers the raw video_test resource as one second long so the shadow media player can
        // prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + R.raw.video_test), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        OrderBeanV2.setVipForTest(false);
        // The audio record source is static and would otherwise feed the tone into later tests.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void launcherOpensPayGuideThenMainWithFiveTabs() {
        Robolectric.buildActivity(BSQWelcomeActivity.class).setup();
        Intent guide = nextStarted();
        assertEquals(PayGuideActivity.class.getName(), guide.getComponent().getClassName());
        PayGuideActivity payGuide = Robolectric.buildActivity(PayGuideActivity.class, guide).setup().get();
        // Activities started while the guide is set up are dropped, so the next check sees only
        // what the start button opened.
        drainStarted();
        payGuide.findViewById(R.id.btn_start_using).performClick();
        assertEquals(PayNoticeActivity.class.getName(), nextStarted().getComponent().getClassName());
        idle();
        payGuide.findViewById(R.id.img_close).performClick();
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        BottomNavigationBar bar = activity.findViewById(R.id.bottom_navigation_bar);
        List<Class<?>> shown = new ArrayList<>();
        // Tabs 0 to 4 are selected in turn and the visible fragment recorded; the list below fixes
        // which fragment each tab shows.
        for (int i = 0; i < 5; i++) {
            bar.selectTab(i);
            idle();
            shown.add(shownFragment(activity).getClass());
        }
        assertEquals(Arrays.asList(AudioSegTabFragment.class, AlbumListFragment.class, ChangeFragment.class,
                StarManagerFragment.class, AboutFragment.class), shown);
    }

    @Test
    public void holdingRecordWritesAVoiceChangedWav() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                "android.permission.MANAGE_EXTERNAL_STORAGE");
        // a tone at the pace of a real microphone
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                // Fills the caller's byte range with little-endian 16-bit samples of the tone,
                // size / 2 of them.
                ByteBuffer.wrap(buffer, offset, size).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(tone(size / 2));
                try {
                    // 44.1 kHz 16-bit mono is 88 200 bytes a second, about 88 per millisecond, so
                    // a 4410-byte read sleeps 50 ms; reads come at a microphone's pace, and 400 ms
                    // of pressing yields about that much audio.
                    Thread.sleep(size / 88);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return size;
            }
        });
        // The old recording and output are deleted so the wait below sees only this run's files.
        new File(AppDirs.recordPath).delete();
        File out = new File(SoundTouchThread.outputPath);
        out.delete();
        MainActivity main = mainOnTab(2);
        click(main, R.id.btnChange2Fast); // tempo +31 of 50: 2.875 times as fast
        View record = view(main, R.id.btn_record);
        // Down starts recording; up, 400 ms later, stops it, after which the effect output is
        // written.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(400);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Waits up to 100 × 50 ms for the output to grow past its 44-byte header, idling so
        // main-thread callbacks run; the extra 200 ms lets the writer finish.
        for (int i = 0; i < 100 && out.length() <= 44; i++) {
            Thread.sleep(50);
            idle();
        }
        Thread.sleep(200);
        int recorded = readWav(AppDirs.recordPath).length;
        // More than 10 000 samples rules out a recording that captured almost nothing.
        assertTrue(recorded > 10000);
        // At 2.875 times the tempo the output has recorded / 2.875 samples, within 1 %: for
        // example, 17 250 recorded gives 6 000 ± 172.
        assertEquals(recorded / 2.875, readWav(out.getPath()).length, recorded * 0.01);

        drainStarted();
        click(main, R.id.btn_save_file);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Saving first goes through the permission screen; request code 1 with both results 0
        // (PERMISSION_GRANTED) lets the save go on to the name dialog.
        Robolectric.buildActivity(PermissionTransferUI.class, nextStarted()).setup().get()
                .onRequestPermissionsResult(1, storage, new int[]{0, 0});
        inputAndConfirm("hello");
        // The saved recording goes into the system folder, named as typed, as a copy the same
        // length as the effect output.
        StarFolderVO system = MyApplication.getBoxStore(main).boxFor(StarFolderVO.class)
                .query().equal(StarFolderVO_.isSystemFolder, true).build().findFirst();
        AudioVO saved = system.getAudios().get(0);
        assertEquals("hello", saved.getName());
        assertEquals(out.length(), new File(saved.getUrl()).length());
    }

    @Test
    public void vipPresetOpensPurchaseScreenUnlessVip() {
        MainActivity main = mainOnTab(2);
        drainStarted();
        click(main, R.id.btnChange2Girl);
        // Without VIP, the girl preset opens the purchase screen, and the pitch shown stays at 0.
        assertEquals(PayNoticeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("0", ((TextView) view(main, R.id.tv_pitch)).getText().toString());

        OrderBeanV2.setVipForTest(true);
        click(main, R.id.btnChange2Girl);
        // With VIP, no activity starts and the preset's pitch of 27 is applied.
        assertNull(nextStarted());
        assertEquals("27", ((TextView) view(main, R.id.tv_pitch)).getText().toString());
    }

    @Test
    public void foldersAreAddedReorderedAndDeleted() {
        MainActivity main = mainOnTab(3);
        Box<StarFolderVO> box = MyApplication.getBoxStore(main).boxFor(StarFolderVO.class);
        // The store starts with one user folder; its name is read rather than fixed.
        String initial = userFolderNames(box).get(0);
        for (String name : new String[]{"A", "B"}) {
            click(main, R.id.btn_add_folder);
            inputAndConfirm(name);
        }
        assertEquals(Arrays.asList(initial, "A", "B"), userFolderNames(box));

        // Dragging row 2 to the top rewrites the sort indexes, so B leads, followed by the other
        // folders in their old order.
        drag((RecyclerView) view(main, R.id.rv), 2, 0);
        assertEquals(Arrays.asList("B", initial, "A"), userFolderNames(box));

        ((RecyclerView) view(main, R.id.rv)).findViewHolderForAdapterPosition(2).itemView.performLongClick();
        // The long press on row 2 (folder A) opens a confirmation dialog, and confirming it
        // deletes that folder from the store.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        idle();
        assertEquals(Arrays.asList("B", initial), userFolderNames(box));
    }

    @Test
    public void folderDetailSavesDraggedOrderAndDeletesSelectedClips() {
        StarDetailActivity detail = openFolderOfThreeClips().get();
        Box<AudioVO> audios = MyApplication.getBoxStore(detail).boxFor(AudioVO.class);
        RecyclerView rv = detail.findViewById(R.id.rv);

        // The drag stores new sort indexes in the order clip2, clip0, clip1.
        drag(rv, 2, 0);
        List<AudioVO> stored = audios.getAll();
        stored.sort(Comparator.comparingInt(AudioVO::getSortIndex));
        assertEquals("clip2", stored.get(0).getName());
        assertEquals("clip0", stored.get(1).getName());

        // The long press on row 0 starts selection with clip2, and the tap on row 1 adds clip0;
        // btn_add_2_folder and its confirmation then remove both from the store, leaving clip1.
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle();
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        detail.findViewById(R.id.btn_add_2_folder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        idle();
        assertEquals(1, audios.count());
        assertEquals("clip1", audios.getAll().get(0).getName());
    }

    @Test
    public void draggedRowsKeepTheirPlayingMarkAndSelection() {
        StarDetailActivity detail = openFolderOfThreeClips().get();
        AudioPlayer player = ReflectionHelpers.getField(detail, "audioPlayer");
        RecyclerView rv = detail.findViewById(R.id.rv);
        // Tapping row 0 starts clip0 playing.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        drag(rv, 2, 0); // clip2 clip0 clip1: tapping the playing clip0 stops it
        // After the drag, clip0 sits at row 1; the playing mark must have moved with it, so this
        // tap stops playback.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        assertFalse(player.isPlaying());

        // The long press selects clip0, and the selection must follow it back to row 0 when clip2
        // is dragged from row 0 to row 2; deleting the selection then leaves clip1 on top.
        rv.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        idle();
        drag(rv, 0, 2); // clip0 clip1 clip2, clip0 selected
        detail.findViewById(R.id.btn_add_2_folder).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        idle();
        assertEquals("clip1", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_audio_name)).getText().toString());
    }

    @Test
    public void closingTheFolderStopsItsPlayback() {
        ActivityController<StarDetailActivity> detail = openFolderOfThreeClips();
        AudioPlayer player = ReflectionHelpers.getField(detail.get(), "audioPlayer");
        ((RecyclerView) detail.get().findViewById(R.id.rv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(player.isPlaying());
        // Destroying the activity must stop the player it owns.
        detail.pause().stop().destroy();
        assertFalse(player.isPlaying());
    }

    /** Opens the first user folder from the folders tab, with clip0..clip2 of a minute each. */
    private static ActivityController<StarDetailActivity> openFolderOfThreeClips() {
        // All three clips share this URL, registered as 60 s long so playback stays running while
        // the tests check it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/clips/minute.wav"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity main = mainOnTab(3);
        Box<StarFolderVO> folders = MyApplication.getBoxStore(main).boxFor(StarFolderVO.class);
        StarFolderVO folder = folders.query().equal(StarFolderVO_.isSystemFolder, false).build().findFirst();
        for (int i = 0; i < 3; i++) {
            AudioVO audio = new AudioVO();
            audio.setName("clip" + i);
            audio.setUrl("/clips/minute.wav");
            audio.setSortIndex(i);
            folder.getAudios().add(audio);
        }
        // Putting the folder also stores its new clips through the relation.
        folders.put(folder);
        drainStarted();
        ((RecyclerView) view(main, R.id.rv)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // The folders tab's tap on row 0 starts the detail screen, and that intent builds the real
        // activity.
        ActivityController<StarDetailActivity> detail = Robolectric.buildActivity(StarDetailActivity.class, nextStarted()).setup();
        idle();
        return detail;
    }

    @Test
    public void chosenEffectIsStoredAndAVipEffectOnlyWithVip() {
        // Slow is free and is stored as position 3 with pitch 0, rate 0 and tempo -40.
        assertEquals("3 慢速 0/0/-40", chooseEffect(R.id.btnChange2Slow));
        drainStarted();
        // Without VIP, the girl effect is refused: the stored choice stays slow and the purchase
        // screen opens.
        assertEquals("3 慢速 0/0/-40", chooseEffect(R.id.btnChange2Girl));
        assertEquals(PayNoticeActivity.class.getName(), nextStarted().getComponent().getClassName());
        OrderBeanV2.setVipForTest(true);
        // With VIP, the girl effect is stored as position 4 with pitch 27, rate 7 and tempo -6.
        assertEquals("4 男变女 27/7/-6", chooseEffect(R.id.btnChange2Girl));
    }

    /** Opens the effect choice, taps the effect and OK; returns what is stored. */
    private static String chooseEffect(int id) {
        TexiaoSelectActivity activity = Robolectric.buildActivity(TexiaoSelectActivity.class).setup().get();
        idle();
        activity.findViewById(id).performClick();
        idle();
        activity.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
        idle();
        TexiaoSelectActivity.TexiaoInfo info = TexiaoSelectActivity.TexiaoInfo.get();
        return info.postion + " " + info.name + " " + info.pitch + "/" + info.rate + "/" + info.tempo;
    }

    @Test
    public void settingsStoreThePlaybackDelay() {
        MainActivity main = mainOnTab(4);
        click(main, R.id.item_delay_time);
        // Item 3 of the delay list is stored as a delay of 3 and shown in the label.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(3, DelaySettings.getDelay(main));
        assertEquals("当前：3秒", ((TextView) view(main, R.id.tv_cur_delay)).getText().toString());
    }

    @Test
    public void settingsOpenBothPolicyPagesFromTheAssets() throws Exception {
        MainActivity main = mainOnTab(4);
        drainStarted();
        for (int id : new int[]{R.id.item_warning, R.id.item_agreement_title}) {
            click(main, id);
            Intent page = nextStarted();
            // Each item starts a page whose url extra points into the assets; the file is read
            // from there and must carry the page title as its h1.
            String asset = page.getStringExtra("url").replace("file:///android_asset/", "");
            String html = new String(main.getAssets().open(asset).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("<h1>" + page.getStringExtra("title") + "</h1>"));
        }
    }

    @Test
    public void careModeSwitchEnlargesTheFont() {
        MainActivity main = mainOnTab(4);
        // Font scale starts at the default of 1, and turning on the care switch raises it to 1.5
        // for the main screen's resources as well.
        assertEquals(1f, main.getResources().getConfiguration().fontScale, 0f);
        drainStarted();
        click(main, R.id.item_care);
        OldManModeActivity care = Robolectric.buildActivity(OldManModeActivity.class, nextStarted()).setup().get();
        find(care.getWindow().getDecorView(), Switch.class).setChecked(true);
        assertEquals(1.5f, main.getResources().getConfiguration().fontScale, 0f);
    }

    @Test
    public void soundTouchTempoChangesTheLengthAndPitchKeepsIt() throws Exception {
        short[] tone = tone(44100);
        // Builds a one-second mono 16-bit PCM WAV with the canonical 44-byte header: RIFF size 36
        // + data, byte rate 88 200 = 44 100 × 2, block align 2.
        ByteBuffer wav = ByteBuffer.allocate(44 + tone.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + tone.length * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(44100).putInt(88200).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(tone.length * 2).asShortBuffer().put(tone);
        new File(AppDirs.recordPath).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(AppDirs.recordPath)) {
            out.write(wav.array());
        }
        // Tempo +80 leaves a quarter of the samples: 44 100 / 4 = 11 025.
        assertEquals(44100 / 4, change(80, 0).length); // tempo +80: 4 times as fast
        short[] octaveUp = change(0, 15); // pitch +15: 12 semitones
        assertEquals(44100, octaveUp.length);
        // The tone has about 882 sign changes, two per 100-sample period; an octave up doubles
        // that to about 1 764, and the allowed error is a tenth of the original, about 88.
        assertEquals(2 * crossings(tone), crossings(octaveUp), crossings(tone) / 10);
    }

    private static short[] change(float tempo, int pitch) throws Exception {
        // The effect parameters are static fields; rate is zeroed so only the parameter under test
        // acts.
        SoundTouchThread.tempo = tempo;
        SoundTouchThread.rate = 0;
        SoundTouchThread.pitch = pitch;
        // run() is called directly, so processing happens on this thread and the output file is
        // complete on return.
        new SoundTouchThread(new Handler(Looper.getMainLooper())).run();
        return readWav(SoundTouchThread.outputPath);
    }

    private static int crossings(short[] samples) {
        int count = 0;
        for (int i = 1; i < samples.length; i++) {
            // Counts sign changes between neighbouring samples; a sample of 0 counts as
            // non-negative.
            if ((samples[i - 1] < 0) != (samples[i] < 0)) {
                count++;
            }
        }
        return count;
    }

    // 441 Hz at 44.1 kHz
    private static short[] tone(int length) {
        short[] samples = new short[length];
        for (int i = 0; i < length; i++) {
            // An amplitude of 8000 stays inside the 16-bit range, so the cast never wraps.
            samples[i] = (short) (8000 * Math.sin(2 * Math.PI * i / 100));
        }
        return samples;
    }

    private static short[] readWav(String path) throws Exception {
        byte[] bytes;
        try (RandomAccessFile file = new RandomAccessFile(path, "r")) {
            bytes = new byte[(int) file.length()];
            file.readFully(bytes);
        }
        // Skips a fixed 44-byte header, so only the canonical WAV layout reads correctly; the rest
        // is read as little-endian 16-bit samples.
        short[] samples = new short[(bytes.length - 44) / 2];
        ByteBuffer.wrap(bytes, 44, bytes.length - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
        return samples;
    }

    private static List<String> userFolderNames(Box<StarFolderVO> box) {
        List<StarFolderVO> folders = box.query().equal(StarFolderVO_.isSystemFolder, false).build().find();
        // Sorting by sort index, which drags rewrite, makes the name list reflect moves.
        folders.sort(Comparator.comparingInt(StarFolderVO::getSortIndex));
        List<String> names = new ArrayList<>();
        for (StarFolderVO folder : folders) {
            names.add(folder.getName());
        }
        return names;
    }

    /** Picks up the row by its handle, moves it and lets it go. */
    private static void drag(RecyclerView rv, int from, int to) {
        RecyclerView.ViewHolder source = rv.findViewHolderForAdapterPosition(from);
        // A long press on the iv_sort handle begins the drag; the gesture itself is not replayed,
        // and the callback is called directly instead.
        source.itemView.findViewById(R.id.iv_sort).performLongClick();
        // ItemTouchHelper attaches itself as an item decoration; it is taken to be the first one,
        // and its callback is read by reflection.
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(rv.getItemDecorationAt(0), "mCallback");
        // onMoved reports the move and clearView ends the drag as a drop would; idle then runs the
        // posted work.
        callback.onMoved(rv, source, from, rv.findViewHolderForAdapterPosition(to), to, 0, 0);
        callback.clearView(rv, source);
        idle();
    }

    private static MainActivity mainOnTab(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab indexes follow the order checked in the launcher test: 2 is ChangeFragment, 3 is
        // StarManagerFragment and 4 is AboutFragment.
        main.selectTab(tab);
        idle();
        return main;
    }

    private static Fragment shownFragment(MainActivity main) {
        // Tabs are shown and hidden rather than replaced, so the visible one is the first fragment
        // that is not hidden, or null if all are.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private static View view(MainActivity main, int id) {
        return shownFragment(main).getView().findViewById(id);
    }

    private static void click(MainActivity main, int id) {
        view(main, id).performClick();
        idle();
    }

    private static void inputAndConfirm(String text) {
        // Takes the latest dialog as an AlertDialog, and the first EditText found depth-first gets
        // the text.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Searches depth-first in pre-order: the root itself, then each child subtree in turn,
        // returning null when nothing matches.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Intent nextStarted() {
        // Pops one intent from the application's queue of started activities, or returns null when
        // the queue is empty.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void drainStarted() {
        // Empties that queue so a later check sees only what its own action started.
        while (nextStarted() != null) {
            // drop what opened on the way
        }
    }

    /** Runs what is due on the main thread, frames (layout) included. */
    private static void idle() {
        // Advancing the clock by one second also runs posts delayed by up to a second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
