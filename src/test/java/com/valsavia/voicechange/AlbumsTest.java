/*
 * Drives the album list fragment and the album detail screen against a local HTTP content server
 * started once for the class from stubs/contentserver. Tests point AlbumApi.baseUrl at that
 * server, or at a closed port to force the bundled fallback list, and reset the URL and VIP flag
 * afterwards. Network answers arrive off the main thread, so helpers poll while idling the main
 * looper. RecyclerView rows exist only after a forced measure and layout. Purchases are checked
 * through the intents started, and folder contents through the ObjectBox store.
 */
package com.valsavia.voicechange;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtatro.sdk.payment.PayNoticeActivity;
import com.squareup.picasso.PicassoProvider;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.valsavia.anjila.wechat.AlbumApi;
import com.valsavia.anjila.wechat.BaseMediaAdapter;
import com.valsavia.voicechange.vo.AlbumVO;
import com.valsavia.voicechange.vo.AudioVO;
import com.valsavia.voicechange.vo.StarFolderVO;
import com.valsavia.voicechange.vo.StarFolderVO_;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import contentserver.ContentServer;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Album list and album detail against the content-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AlbumsTest {
    /**
     * Shared by all tests; port 0 lets the server take any free port, which is read back through
     * getPort.
     */
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ContentServer(new File("stubs/contentserver"), 0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // the provider that the library's own manifest declares hands Picasso its context
        Robolectric.setupContentProvider(PicassoProvider.class);
        // a click left by an earlier test whose looper never ran would keep ButterKnife's clicks off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void reset() {
        // baseUrl is static, so leaving it set would send the next test's requests to this server.
        AlbumApi.baseUrl = null;
        OrderBeanV2.setVipForTest(false);
    }

    private static void useServer() {
        AlbumApi.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
    }

    private static void waitUntilGone(View loading) throws InterruptedException {
        // Polls for at most 500 × 10 ms, about five seconds, idling the main looper each turn so
        // the callback that hides the loading view can run; the final assert fails the test on
        // timeout.
        for (int i = 0; i < 500 && loading.getVisibility() != View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, loading.getVisibility());
    }

    /** A click, then the main looper runs what it posted (ButterKnife re-enables its clicks there). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(RecyclerView rv, int position) {
        // Without a measure and layout the RecyclerView creates no holders and
        // findViewHolderForAdapterPosition returns null; 2000 px of height leaves room for every
        // row the tests touch.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static AlbumListFragment showAlbumList() throws InterruptedException {
        // Each call uses a fresh plain host, so each list starts its own request.
        AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
        AlbumListFragment fragment = new AlbumListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitUntilGone(fragment.loading);
        return fragment;
    }

    private static String albumName(RecyclerView rv, int position) {
        return ((TextView) row(rv, position).findViewById(R.id.tv_album_name)).getText().toString();
    }

    @Test
    public void albumListComesFromServerOrBundledListWhenServerIsDown() throws Exception {
        useServer();
        AlbumListFragment fromServer = showAlbumList();
        // The server answers with three albums; row 2 is the one that the purchase test finds
        // gated by VIP.
        assertEquals(3, ((BaseMediaAdapter) fromServer.rv.getAdapter()).getData().size());
        assertEquals("会员精选", albumName(fromServer.rv, 2));

        // Binding a socket to port 0 and closing it gives a port with nothing listening, so the
        // request is refused and the fragment falls back to its bundled list of two.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        AlbumApi.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        AlbumListFragment bundled = showAlbumList();
        assertEquals(2, ((BaseMediaAdapter) bundled.rv.getAdapter()).getData().size());
        assertEquals("提示音", albumName(bundled.rv, 1));
    }

    @Test
    public void anAnswerWhileTheListIsOnTheBackStackIsShownOnReturn() throws Exception {
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        // This is the client the API uses, read by reflection so its dispatcher can tell when
        // requests are done.
        OkHttpClient client = ReflectionHelpers.getStaticField(AlbumApi.class, "client");
        for (int port : new int[]{server.getPort(), closed.getLocalPort()}) {
            AlbumApi.baseUrl = "http://127.0.0.1:" + port + "/";
            AppCompatActivity host = Robolectric.setupActivity(AppCompatActivity.class);
            AlbumListFragment fragment = new AlbumListFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            // The list is replaced and put on the back stack while its request is in flight, so
            // its view is destroyed before the answer arrives.
            host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment())
                    .addToBackStack(null).commit();
            host.getSupportFragmentManager().executePendingTransactions(); // the list's view is gone
            // Waits up to five seconds for OkHttp to finish the call, so the answer or the failure
            // is queued on the main looper.
            for (int i = 0; i < 500 && client.dispatcher().runningCallsCount() > 0; i++) {
                Thread.sleep(10);
            }
            shadowOf(Looper.getMainLooper()).idle(); // the answer arrives
            // Popping rebuilds the view, and the data delivered while it was away must show: three
            // items from the server, or two from the bundled list when the port is closed.
            host.getSupportFragmentManager().popBackStackImmediate();
            assertEquals(port == server.getPort() ? 3 : 2, ((BaseMediaAdapter) fragment.rv.getAdapter()).getData().size());
            // The loading view of the rebuilt view must also end hidden.
            waitUntilGone(fragment.loading);
        }
    }

    @Test
    public void withoutVipAVipAlbumAndBatchStarOpenThePurchaseScreen() throws Exception {
        useServer();
        AlbumListFragment list = showAlbumList();
        Activity host = list.getActivity();
        // Row 0 is a free album and opens the detail screen; its intent is kept to build that
        // screen below.
        click(row(list.rv, 0));
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Without VIP, row 2 opens the purchase screen instead of a detail.
        click(row(list.rv, 2));
        assertEquals(PayNoticeActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        AlbumDetailActivity activity = Robolectric.buildActivity(AlbumDetailActivity.class, detail).setup().get();
        // Batch star is VIP only: it opens the purchase screen, and the bottom action bar stays
        // hidden.
        click(activity.btnBatchStar);
        assertEquals(PayNoticeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, activity.vgBottom.getVisibility());
    }

    @Test
    public void detailListsTheAlbumsAudiosAndAddsTwoSelectedClipsToAFolder() throws Exception {
        useServer();
        OrderBeanV2.setVipForTest(true);
        AlbumVO album = new AlbumVO();
        // The server lists three audios for album 101.
        album.setAlbum_id(101);
        album.setName("动物叫声");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("album", album);
        AlbumDetailActivity activity = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        waitUntilGone(activity.skLoading);
        assertEquals(3, ((BaseMediaAdapter) activity.rv.getAdapter()).getData().size());
        assertEquals("中音", ((TextView) row(activity.rv, 1).findViewById(R.id.tv_audio_name)).getText().toString());

        // With VIP, batch star enters selection mode and shows the bottom bar, and the two row
        // taps then select clips.
        click(activity.btnBatchStar);
        assertEquals(View.VISIBLE, activity.vgBottom.getVisibility());
        click(row(activity.rv, 0));
        click(row(activity.rv, 1));
        click(activity.btnAdd2Folder);
        // Add to folder starts the folder dialog for a result; that intent builds a real dialog
        // activity in which folder 0 is picked.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ActivityController<Add2StarFloderDialog> dialog = Robolectric.buildActivity(Add2StarFloderDialog.class, pick).setup();
        ListView folders = dialog.get().findViewById(R.id.lv_folders);
        shadowOf(folders).performItemClick(0);
        assertTrue(dialog.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog.get()).getResultCode());
        // The result is passed back by hand, since the two activities run apart; on OK the detail
        // leaves selection mode and hides the bar.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals(View.GONE, activity.vgBottom.getVisibility());

        // The first non-system folder receives the clips in selection order, with the album name
        // and the server URL copied onto each.
        List<AudioVO> clips = MyApplication.getBoxStore(activity).boxFor(StarFolderVO.class).query()
                .equal(StarFolderVO_.isSystemFolder, false).build().findFirst().getAudios();
        assertEquals(2, clips.size());
        assertEquals("高音", clips.get(0).getName());
        assertEquals("动物叫声", clips.get(1).getAlbum_name());
        assertTrue(clips.get(1).getUrl().endsWith("/files/mid.wav"));
    }

    @Test
    public void aFolderMadeInTheDialogGetsTheClips() {
        AudioVO audio = new AudioVO();
        audio.setName("叮");
        // The dialog gets one audio and an empty album, so no server is needed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Add2StarFloderDialog.class)
                .putExtra("album", new AlbumVO()).putExtra("audios", new ArrayList<>(Collections.singletonList(audio)));
        Add2StarFloderDialog dialog = Robolectric.buildActivity(Add2StarFloderDialog.class, intent).setup().get();
        // The new-folder button opens an input alert; confirming with a name creates the folder,
        // puts the audio into it and finishes with RESULT_OK.
        click(dialog.findViewById(R.id.btn_new_folder));
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(input).getView()).setText("新收藏夹");
        click(input.getButton(AlertDialog.BUTTON_POSITIVE));

        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        StarFolderVO folder = MyApplication.getBoxStore(dialog).boxFor(StarFolderVO.class).query()
                .equal(StarFolderVO_.name, "新收藏夹").build().findFirst();
        assertEquals("叮", folder.getAudios().get(0).getName());
    }
}
