/*
 * Robolectric tests that build a small fake external storage in setUp and drive the audio library
 * screens against it. They cover scanning through SmService, the size filter, the A-Z index and
 * search; rename, delete and open from a folder screen; and play history. Background work is
 * awaited with waitUntil, and dialog items are picked by position, so changing item order or file
 * sizes breaks these tests.
 */
package com.eldarix.audio.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.cazaea.sweetalert.SweetAlertDialog;
import com.valsavia.anjila.wechat.AudioHistoryRecorder;
import com.valsavia.anjila.wechat.BaseMediaAdapter;
import com.valsavia.anjila.wechat.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AudioLibraryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private File music;
    private File talk;
    /**
     * Built fresh in setUp and handed to the application as the bound service, so the tests and
     * the UI share one instance.
     */
    private ServiceController<SmService> service;

    @Before
    public void setUp() throws Exception {
        // Environment.isExternalStorageManager() looks at the first storage volume
        ShadowEnvironment.addExternalDir("sdcard");
        // FileProvider keeps the storage roots of the first test's sandbox in a static cache
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // the application itself starts the float service
        shadowOf(app).clearStartedServices();
        // what the system hands to bindService for the local service
        service = Robolectric.buildService(SmService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SmService.class), service.get().onBind(null));
        music = new File(Environment.getExternalStorageDirectory(), "Music");
        File podcasts = new File(Environment.getExternalStorageDirectory(), "Podcasts");
        // Both folders must be new; && stops at the first failure, and the assertion then fails.
        assertTrue(music.mkdirs() && podcasts.mkdirs());
        // The sizes and times matter. tiny.mp3 is 2 KB, so only it falls to the size filter, and
        // it is newer than song.mp3, which sets the folder screen's order. notes.txt is 200 KB but
        // is never listed as audio.
        write(new File(music, "song.mp3"), 200 * 1024, 1000000L);
        write(new File(music, "tiny.mp3"), 2 * 1024, 2000000L);
        write(new File(music, "notes.txt"), 200 * 1024, 3000000L);
        talk = new File(podcasts, "talk.wav");
        write(talk, 150 * 1024, 4000000L);
    }

    @Test
    public void scanListsAudioFilesSizeFilterHidesSmallOneAndSearchFindsByName() throws Exception {
        AudioSegTabFragment tabs = hostTabs();
        // setUp cleared earlier starts, so this is the start request made while the tabs were
        // hosted.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(SmService.class.getName(), start.getComponent().getClassName());
        service.withIntent(start).startCommand(0, 1);
        final View root = tabs.getView();
        final RecyclerView list = root.findViewById(R.id.ki);
        // Waits for three conditions: the scan has ended, the R.id.lw view is gone, and the list
        // holds the three audio files in title order, without notes.txt.
        waitUntil(() -> !SmService.isScanning() && root.findViewById(R.id.lw).getVisibility() == View.GONE
                && titles(list).equals(Arrays.asList("song.mp3", "talk.wav", "tiny.mp3")));
        assertEquals(2, POMediaVO.getDirFiles(music.getPath()).size());
        View index = root.findViewById(R.id.b8);
        // the A-Z strip has 28 slots, A in the second one: T is in the 21st
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, index.getHeight() * 20.5f / 28, 0));
        assertEquals("T", ((TextView) root.findViewById(R.id.g0)).getText().toString());

        root.findViewById(R.id.i1).performClick();
        // Item 2 of the R.id.i1 dialog drops the 2 KB tiny.mp3 but keeps the 150 KB talk.wav.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitUntil(() -> titles(list).equals(Arrays.asList("song.mp3", "talk.wav")));

        EditText search = root.findViewById(R.id.fi);
        search.setText("talk");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search starts AudioSearchActivity rather than filtering in place; building that
        // activity from the captured intent shows its results.
        Intent launch = shadowOf(app).getNextStartedActivity();
        AudioSearchActivity results = Robolectric.buildActivity(AudioSearchActivity.class, launch).setup().get();
        assertEquals(Arrays.asList("talk.wav"), titles(results.findViewById(R.id.nx)));
    }

    @Test
    public void renameAndDeleteChangeFileAndRowOpenKeepsFile() throws Exception {
        scanStorage();
        Intent intent = new Intent(app, AudioDirActivity.class).putExtra("path", music.getPath());
        AudioDirActivity screen = Robolectric.buildActivity(AudioDirActivity.class, intent).setup().get();
        RecyclerView rows = screen.findViewById(R.id.nx);
        // A fixed first row 返回上级 comes before the files, newest first: tiny.mp3 at 2000000 ms
        // before song.mp3 at 1000000 ms.
        assertEquals(Arrays.asList("返回上级", "tiny.mp3", "song.mp3"), titles(rows));

        // Action 0 asks for a new name; "renamed" is typed without an extension, and the file
        // keeps .mp3.
        chooseAction(rows, "song.mp3", 0);
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("renamed");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(new File(music, "renamed.mp3").exists() && !new File(music, "song.mp3").exists());
        assertEquals(Arrays.asList("返回上级", "tiny.mp3", "renamed.mp3"), titles(rows));
        assertEquals("renamed.mp3", POMediaVO.getSearchFiles("renamed").get(0).title);

        // Action 2 deletes, but only after the confirm button of the follow-up dialog.
        chooseAction(rows, "tiny.mp3", 2);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        waitUntil(() -> titles(rows).equals(Arrays.asList("返回上级", "renamed.mp3")));
        assertFalse(new File(music, "tiny.mp3").exists());
        assertEquals(1, POMediaVO.getDirFiles(music.getPath()).size());

        // Action 3 opens the file in another app and leaves it in place.
        chooseAction(rows, "renamed.mp3", 3);
        assertTrue(new File(music, "renamed.mp3").exists());
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("content", open.getData().getScheme());
        // A content URI path from FileProvider, which is why setUp resets its root cache for each
        // sandbox.
        assertEquals("/external/Music/renamed.mp3", open.getData().getPath());
    }

    @Test
    public void historyRecordsListsNewestFirstAndClears() throws Exception {
        // song.mp3 is recorded twice, with 5 ms gaps between records; the list shows it once and
        // first, because its latest record is the newest.
        AudioHistoryRecorder.recordHistory(app, new File(music, "song.mp3").getPath());
        Thread.sleep(5);
        AudioHistoryRecorder.recordHistory(app, talk.getPath());
        Thread.sleep(5);
        AudioHistoryRecorder.recordHistory(app, new File(music, "song.mp3").getPath());
        AudioHistoryFragment history = null;
        for (Fragment f : hostTabs().getChildFragmentManager().getFragments()) {
            // history stays null, and the next line throws, if the tabs hold no
            // AudioHistoryFragment.
            if (f instanceof AudioHistoryFragment) history = (AudioHistoryFragment) f;
        }
        RecyclerView rows = history.getView().findViewById(R.id.nx);
        assertEquals(Arrays.asList("song.mp3", "talk.wav"), names(rows));

        // Idling first lets the list lay out, so the view holder at position 1 exists.
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Item 1, then the confirm button, clears all history, both on screen and in storage.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirm_button).performClick();
        assertTrue(names(rows).isEmpty());
        assertTrue(AudioHistoryVO.getAllDatas(app).isEmpty());
    }

    private AudioSegTabFragment hostTabs() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AudioSegTabFragment tabs = new AudioSegTabFragment();
        // commitNow adds the fragment at once, and the idle then runs the work the fragment
        // posted.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tabs;
    }

    /** The scan that SmService.start asks for, run to its end. */
    private void scanStorage() throws Exception {
        // Starts the service on the controller directly, since nothing in this test hosts the tabs
        // that would request it.
        service.startCommand(0, 1);
        waitUntil(() -> !SmService.isScanning());
    }

    private static void chooseAction(RecyclerView rows, String title, int action) {
        shadowOf(Looper.getMainLooper()).idle();
        // The row position comes from the adapter data, so titles(rows) and the on-screen order
        // must agree.
        rows.findViewHolderForAdapterPosition(titles(rows).indexOf(title)).itemView.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(action);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        for (Object o : ((BaseMediaAdapter) rows.getAdapter()).getData()) titles.add(((POMediaVO) o).title);
        return titles;
    }

    private static List<String> names(RecyclerView rows) {
        List<String> names = new ArrayList<>();
        for (Object o : ((BaseMediaAdapter) rows.getAdapter()).getData()) names.add(((AudioHistoryVO) o).getName());
        return names;
    }

    private static void waitUntil(Callable<Boolean> done) throws Exception {
        // Polls at most 500 times, 10 ms apart, about 5 seconds in all, and idles the main looper
        // each time so results posted from background work arrive.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more, so a timeout fails here rather than later.
        assertTrue(done.call());
    }

    private static void write(File file, int size, long modified) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // The times are fixed so that ordering by date does not depend on when the test runs.
        assertTrue(file.setLastModified(modified));
    }
}
