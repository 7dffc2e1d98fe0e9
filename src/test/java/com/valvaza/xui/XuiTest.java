/*
 * Drives the app's screens under Robolectric and checks what they show or start. The screens
 * covered are the welcome and main tabs, the bundled gallery, LAN scan rows, the magnetic reading,
 * the camera focus circle and the WeChat/QQ file lists. It also covers export and file encryption.
 * The NetBIOS client is exercised against a local UDP peer. Before each test an external volume is
 * added and ButterKnife's click debouncer is re-enabled. Posted UI work only runs when a test
 * calls idle, which advances the main looper 100 ms. Files are written under Robolectric's
 * external storage with chosen modification times.
 */
package com.valvaza.xui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.hardware.Sensor;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.valsavia.anjila.wechat.BaseMediaAdapter;
import com.valsavia.anjila.wechat.OuiDatabase;
import com.valsavia.anjila.wechat.QqFileScanner;
import com.valsavia.anjila.wechat.R;
import com.valsavia.anjila.wechat.StoragePaths;
import com.valvaza.xui.device.LanDeviceInfo;
import com.valvaza.xui.device.NetBios;
import com.valvaza.xui.application.StartApplication;
import com.valvaza.xui.device.UDPCommunicate;
import com.valvaza.xui.receiver.NetworkConnectChangedReceiver;
import com.valvaza.xui.view.activity.CameraActivity;
import com.valvaza.xui.view.activity.DeviceScanActivity;
import com.valvaza.xui.view.activity.DtxtMainActivity;
import com.valvaza.xui.view.activity.ImageListActivity;
import com.valvaza.xui.view.activity.ImageViewerActivity;
import com.valvaza.xui.view.activity.LocalVideoImgActivity;
import com.valvaza.xui.view.activity.ScanManualActivity;
import com.valvaza.xui.view.activity.WelcomeActivity;
import com.valvaza.xui.view.fragment.AboutFragment;
import com.valvaza.xui.view.fragment.EncryptFragment;
import com.valvaza.xui.view.fragment.FileEncryptFragment;
import com.valvaza.xui.view.fragment.FileFragment;
import com.valvaza.xui.view.fragment.FindFragment;
import com.valvaza.xui.view.fragment.HomeFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class XuiTest {

    /**
     * Robolectric's WifiManager; the tests set its permission flag and DHCP record through its
     * shadow.
     */
    private static WifiManager wifi() {
        return (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    @Before
    public void storageVolume() {
        // the storage checks read the first external volume, which Robolectric leaves out
        ShadowEnvironment.addExternalDir("volume");
        // ButterKnife's debouncer waits for the main looper, which the previous test left behind
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Runs the main-looper tasks due within the next 100 ms, so fragment switches, adapter layouts
     * and posted clicks finish before the asserts. Tests call this after every action that posts
     * work.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Returns the first visible fragment of the support manager, or null when none is visible. The
     * tab checks need exactly one fragment to be visible for this to name the selected tab.
     */
    private static Fragment shown(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment;
        }
        return null;
    }

    /**
     * Missing parent folders are created first. The modification time, in milliseconds since the
     * epoch, lets tests give files distinct ages.
     */
    private static File write(String path, String text, long modified) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        file.setLastModified(modified);
        return file;
    }

    /**
     * Throws ClassCastException if the view with that id is not a TextView.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void welcomeOpensMainWithTabsAndSettings() throws Exception {
        // the Wi-Fi state cannot be read, so the warm-up queries leave this machine unsent
        shadowOf(wifi()).setAccessWifiStatePermission(false);
        // setup runs create, start and resume. The welcome screen must have started the main
        // screen by then, and the test reads that intent back.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(DtxtMainActivity.class.getName(), next.getComponent().getClassName());

        DtxtMainActivity main = Robolectric.buildActivity(DtxtMainActivity.class, next).setup().get();
        Class<?>[] tabs = {HomeFragment.class, FindFragment.class, FileFragment.class, EncryptFragment.class, AboutFragment.class};
        // Tab index i must show the fragment class at position i of the tabs array, from
        // HomeFragment at 0 to AboutFragment at 4.
        for (int i = 0; i < tabs.length; i++) {
            main.selectTab(i);
            idle();
            assertEquals(tabs[i], shown(main).getClass());
        }
        // Going back to tab 0 after all the others checks that the home fragment is shown again
        // rather than left hidden.
        main.selectTab(0);
        idle();
        assertEquals(HomeFragment.class, shown(main).getClass());
        main.selectTab(4);
        idle();
        View settings = shown(main).getView();
        // The settings page shows version text "1.0", and the R.id.ry text opens with a full-width
        // parenthesis.
        assertEquals("1.0", text(settings, R.id.a58));
        assertTrue(text(settings, R.id.ry).startsWith("（"));
        // Each of the two rows starts a page whose "url" extra points into the app's assets. The
        // prefix is stripped to open the asset, and its HTML must hold an h1 equal to the "title"
        // extra.
        for (int id : new int[]{R.id.hw, R.id.hb}) {
            settings.findViewById(id).performClick();
            idle();
            Intent page = shadowOf(main).getNextStartedActivity();
            String asset = page.getStringExtra("url").replace("file:///android_asset/", "");
            String html = new String(main.getAssets().open(asset).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("<h1>" + page.getStringExtra("title") + "</h1>"));
        }

        // started by hand (as MainActivity does), it registers its receiver on the running application
        new StartApplication().onCreate();
        // The flag is OR-ed over every registered receiver, so one NetworkConnectChangedReceiver
        // anywhere in the list is enough.
        boolean registered = false;
        for (ShadowApplication.Wrapper receiver : shadowOf((Application) RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            registered |= receiver.broadcastReceiver instanceof NetworkConnectChangedReceiver;
        }
        assertTrue(registered);
    }

    @Test
    public void galleryShowsThirtyFourBundledPicturesAndOpensOne() throws Exception {
        // Registers Picasso's content provider, from which Picasso takes its context, before the
        // gallery loads its pictures.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ImageListActivity gallery = Robolectric.buildActivity(ImageListActivity.class).setup().get();
        idle();
        RecyclerView rv = gallery.findViewById(R.id.ne);
        List<?> images = ((BaseMediaAdapter<?, ?>) rv.getAdapter()).getData();
        // The adapter data is a list of 34 android_asset URLs, one per bundled picture.
        assertEquals(34, images.size());
        // Each asset must decode with ImageIO, so every bundled file is a readable image. The
        // asset path is the failure message.
        for (Object image : images) {
            String asset = ((String) image).replace("file:///android_asset/", "");
            assertNotNull(asset, ImageIO.read(gallery.getAssets().open(asset)));
        }
        // Tapping the second row must start the viewer with that row's URL as the "img" extra.
        // Building the viewer with that intent then only has to finish without throwing.
        rv.getChildAt(1).performClick();
        Intent viewer = shadowOf(gallery).getNextStartedActivity();
        assertEquals(images.get(1), viewer.getStringExtra("img"));
        Robolectric.buildActivity(ImageViewerActivity.class, viewer).setup();
    }

    /** A node status answer: 57 bytes up to the names, then 18 bytes per name, then the MAC. */
    private static byte[] nodeStatus(byte[] query, String[] names, int[] flags) {
        // Two names give 57 + 2 × 18 + 6 = 99 bytes. The trailing 6 bytes for the MAC stay zero.
        byte[] answer = new byte[57 + names.length * 18 + 6];
        // The first two bytes copy the query's transaction id, which the client can match the
        // answer against.
        System.arraycopy(query, 0, answer, 0, 2);
        answer[2] = (byte) 0x84;
        answer[7] = 1;
        // Bytes 12 to 45 of the query, the encoded name, are echoed as the answer's name. Bytes 47
        // and 49 then repeat the query's type and class values.
        System.arraycopy(query, 12, answer, 12, 34);
        answer[47] = 0x21;
        answer[49] = 1;
        answer[56] = (byte) names.length;
        for (int i = 0; i < names.length; i++) {
            // Each name is space-padded to 15 characters; a longer name is cut to its first 15.
            // The suffix byte at +15 stays 0, and the flags byte at +16 takes the given flag.
            byte[] name = String.format("%-15s", names[i]).getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(name, 0, answer, 57 + i * 18, 15);
            answer[57 + i * 18 + 16] = (byte) flags[i];
        }
        return answer;
    }

    @Test
    public void netBiosQueriesNodeStatusAndReadsTheName() throws Exception {
        // The peer binds to any free loopback port, which the NetBios subclasses below return from
        // getPort.
        final DatagramSocket peer = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        // A one-element array lets the answering thread hand the received query back to the test.
        final byte[][] query = new byte[1][];
        // This thread answers exactly one query, then ends. The later raw exchange is answered by
        // the test itself, and the silent one by nobody.
        Thread answering = new Thread(() -> {
            try {
                DatagramPacket in = new DatagramPacket(new byte[512], 512);
                peer.receive(in);
                query[0] = Arrays.copyOf(in.getData(), in.getLength());
                // WORKGROUP carries 0x84 and OFFICE-PC carries 0x04. The expected result shows the
                // entry with the 0x80 bit is skipped.
                byte[] answer = nodeStatus(query[0], new String[]{"WORKGROUP", "OFFICE-PC"}, new int[]{0x84, 0x04});
                peer.send(new DatagramPacket(answer, answer.length, in.getSocketAddress()));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        answering.start();
        NetBios netBios = new NetBios("127.0.0.1") {
            @Override
            public int getPort() {
                return peer.getLocalPort();
            }
        };
        // the group entry is passed over for the unique workstation name
        assertEquals("OFFICE-PC", netBios.getNetBiosName());
        // join makes sure the thread has stored the query before it is read.
        answering.join();
        byte[] q = query[0];
        // The query must be 50 bytes: a 12-byte header, a 34-byte encoded name, and 2 bytes each
        // of type and class. Byte 5 is a question count of 1, and byte 12 is the name length 0x20
        // (32).
        assertEquals(50, q.length);
        assertEquals(1, q[5]);
        assertEquals(0x20, q[12]);
        assertEquals("CKAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA", new String(q, 13, 32, StandardCharsets.US_ASCII));
        assertEquals(0x21, q[47]);
        assertEquals(1, q[49]);
        // Without the override, the port is the standard NetBIOS name port 137.
        assertEquals(137, new NetBios().getPort());

        // an answer comes back at its own length, not padded to the receive buffer
        NetBios raw = new NetBios("127.0.0.1") {
            @Override
            public int getPort() {
                return peer.getLocalPort();
            }
        };
        // sendData and receiveData are called directly here to check the raw bytes, without
        // getNetBiosName parsing them.
        raw.sendData();
        DatagramPacket in = new DatagramPacket(new byte[512], 512);
        peer.receive(in);
        byte[] answer = nodeStatus(Arrays.copyOf(in.getData(), in.getLength()), new String[]{"OFFICE-PC"}, new int[]{0x04});
        peer.send(new DatagramPacket(answer, answer.length, in.getSocketAddress()));
        // The returned array must equal the answer exactly, 57 + 18 + 6 = 81 bytes, not the
        // 512-byte receive buffer.
        assertArrayEquals(answer, raw.receiveData());
        raw.close();

        // nobody answers: no name after the timeout, and the socket is closed
        NetBios silent = new NetBios("127.0.0.1") {
            @Override
            public int getPort() {
                return peer.getLocalPort();
            }
        };
        // The peer is still bound but never replies. The client must therefore give up after its
        // timeout and return null.
        assertNull(silent.getNetBiosName());
        // The client's socket is a private field of UDPCommunicate, so it is read by reflection to
        // confirm it was closed.
        Field socket = UDPCommunicate.class.getDeclaredField("mUDPSocket");
        socket.setAccessible(true);
        assertTrue(((DatagramSocket) socket.get(silent)).isClosed());
        peer.close();
    }

    @Test
    public void scanResultShowsIpAndMacInTheirViews() {
        LanDeviceInfo camera = new LanDeviceInfo("127.0.0.5", "44:19:B6:00:00:01");
        camera.setDeviceName(LanDeviceInfo.DefDeviceName);
        // The manufacturer comes from the OUI database lookup on the device's MAC.
        camera.setManufacture(OuiDatabase.getInstance().lookup(camera.getDeviceMAC()));
        // Gives the Wi-Fi manager an empty DHCP record for the scan screen to read.
        shadowOf(wifi()).setDhcpInfo(new DhcpInfo());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceScanActivity.start(host, new ArrayList<>(Collections.singletonList(camera)));
        // The start is read from the application's shadow; the host activity's started intent is
        // not used.
        Intent started = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();

        Activity list = Robolectric.buildActivity(DeviceScanActivity.class, started).setup().get();
        idle();
        View row = ((RecyclerView) list.findViewById(R.id.ev)).getChildAt(0);
        assertEquals("127.0.0.5", text(row, R.id.s3));
        assertEquals("44:19:B6:00:00:01", text(row, R.id.rx));
        // This device's type view shows 摄像机.
        assertEquals("摄像机", text(row, R.id.r7));
        // a tap shows the row's details; the row bound again keeps its name and camera icon
        row.performClick();
        assertTrue(text(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), android.R.id.message).contains("摄像机"));
        // notifyItemChanged rebinds row 0. The idle lets the list lay out again before the rebound
        // row is read.
        list.<RecyclerView>findViewById(R.id.ev).getAdapter().notifyItemChanged(0);
        idle();
        row = ((RecyclerView) list.findViewById(R.id.ev)).getChildAt(0);
        assertEquals("摄像机", text(row, R.id.r7));
        // The icon must still be the one created from R.drawable.a7.
        assertEquals(R.drawable.a7, shadowOf(((ImageView) row.findViewById(R.id.ig)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void magneticLevelsSwitchAtThresholds() throws Exception {
        ScanManualActivity screen = Robolectric.buildActivity(ScanManualActivity.class).setup().get();
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // The readings' vector lengths are 50 (30² + 40² = 2500), 70 and 90. The three states must
        // appear in that order.
        float[][] readings = {{30, -40, 0}, {0, 0, 70}, {0, 0, 90}};
        String[] states = {"未检测到异常信号", "检测到可疑信号,请注意排查", "检测到较强信号,请留意周围可疑物件！"};
        for (int i = 0; i < readings.length; i++) {
            screen.onSensorChanged(SensorEventBuilder.newBuilder(sensor, readings[i]).build());
            assertEquals(states[i], text(screen.getWindow().getDecorView(), R.id.sn));
            // A real 160 ms passes between readings; the main looper is not advanced here.
            Thread.sleep(160);
        }
        // The field shows the last reading's 90 with two decimals and the μT unit.
        assertEquals("90.00\u03bcT", text(screen.getWindow().getDecorView(), R.id.ol));
    }

    @Test
    public void focusCircleLeavesAfterTheFirstTouch() {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        ViewGroup container = camera.findViewById(R.id.ef);
        int views = container.getChildCount();
        // A touch at (100, 200) must add exactly one child, the focus circle, to the container.
        camera.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 200, 0));
        assertEquals(views + 1, container.getChildCount());
        // After 1500 ms of looper time the added child must be gone again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(views, container.getChildCount());
    }

    @Test
    public void closedMainScreenIsFreed() {
        ActivityController<DtxtMainActivity> controller = Robolectric.buildActivity(DtxtMainActivity.class).setup();
        // Only a weak reference is kept. Then the controller, the test's one strong reference, is
        // dropped after destroy.
        WeakReference<DtxtMainActivity> main = new WeakReference<>(controller.get());
        controller.pause().stop().destroy();
        controller = null;
        // Up to 20 rounds of looper idling and GC are tried. Idling lets posted messages that
        // still hold the activity run out before the activity must be collected.
        for (int i = 0; i < 20 && main.get() != null; i++) {
            idle();
            System.gc();
        }
        assertNull(main.get());
    }

    /**
     * The startType extra picks the listing: 31 gives WeChat pictures, 32 WeChat videos and 91 QQ
     * received files, as the test below shows.
     */
    private static LocalVideoImgActivity openFiles(int startType) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalVideoImgActivity.class)
                .putExtra("startType", startType).putExtra("title", "t").putExtra("tips", "t");
        LocalVideoImgActivity screen = Robolectric.buildActivity(LocalVideoImgActivity.class, intent).setup().get();
        View loading = screen.findViewById(R.id.ls);
        // Waits for the loading view to become GONE, with a real 20 ms sleep and a looper idle
        // each round, for up to about 4 s. If loading never hides, the loop simply ends and the
        // row checks fail instead.
        for (int i = 0; i < 200 && loading.getVisibility() != View.GONE; i++) {
            Thread.sleep(20);
            idle();
        }
        // A final idle lets the list lay out after loading hides.
        idle();
        return screen;
    }

    /**
     * Only laid-out children are read, in display order, so rows scrolled out of view are not
     * counted.
     */
    private static String[] rowNames(Activity screen) {
        RecyclerView rv = screen.findViewById(R.id.nx);
        String[] names = new String[rv.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = text(rv.getChildAt(i), R.id.rd);
        }
        return names;
    }

    @Test
    public void weChatAndQqFilesListedByCategoryOnceAndExported() throws Exception {
        // The WeChat folder holds two pictures and one video. The QQ folders hold one received
        // file and one chat image, each of which must appear only in its own list.
        write("Pictures/WeiXin/wx_camera_1.jpg", "camera", 1_000_000L);
        File newest = write("Pictures/WeiXin/mmexport2.jpg", "saved", 2_000_000L);
        write("Pictures/WeiXin/mmexport3.mp4", "video", 3_000_000L);
        write("Android/data/com.tencent.mobileqq/Tencent/QQfile_recv/recv.png", "qq", 1_000_000L);
        write("Android/data/com.tencent.mobileqq/Tencent/MobileQQ/chatpic/chatraw/raw.jpg", "raw", 1_000_000L);

        LocalVideoImgActivity weChat = openFiles(31);
        // The picture list holds only the two jpgs, mmexport2 first, and leaves out the mp4 and
        // both QQ files.
        assertArrayEquals(new String[]{"mmexport2.jpg", "wx_camera_1.jpg"}, rowNames(weChat));
        assertArrayEquals(new String[]{"mmexport3.mp4"}, rowNames(openFiles(32)));
        assertArrayEquals(new String[]{"recv.png"}, rowNames(openFiles(91)));
        // The QQ scanner singleton must report exactly one file under the 聊天记录 category.
        assertEquals(1, QqFileScanner.getInstance().getFilesByType("聊天记录").size());

        ((RecyclerView) weChat.findViewById(R.id.nx)).getChildAt(0).findViewById(R.id.iq).performClick();
        File[] exported = new File(StoragePaths.getExportDirectory()).listFiles((dir, name) -> name.startsWith("导出_"));
        assertEquals(1, exported.length);
        assertArrayEquals(Files.readAllBytes(newest.toPath()), Files.readAllBytes(exported[0].toPath()));
    }

    /**
     * Child fragment 0 is the page of plain files and child fragment 1 the page of encrypted ones.
     */
    private static FileEncryptFragment page(EncryptFragment encrypt, int index) {
        return (FileEncryptFragment) encrypt.getChildFragmentManager().getFragments().get(index);
    }

    /** Taps the row of that name (the first row for null), or its lock. */
    private static void tap(FileEncryptFragment page, String name, boolean lock) {
        RecyclerView rv = page.getView().findViewById(R.id.ne);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // A null name matches the first laid-out row. A row outside the laid-out children is
            // never found, and the loop ends in the AssertionError.
            if (name == null || name.equals(text(row, R.id.s5))) {
                (lock ? row.findViewById(R.id.j8) : row).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void encryptFromFilesPageThenDecryptBack() throws Exception {
        // The storage permissions are granted first so the encrypt pages can reach the files.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The two files share a name in different folders, to test how the same name is handled.
        File secret = write("a/secret.txt", "private words", 1_000_000L);
        File sameName = write("b/secret.txt", "other words", 1_000_000L);
        byte[] original = Files.readAllBytes(secret.toPath());
        DtxtMainActivity main = Robolectric.buildActivity(DtxtMainActivity.class).setup().get();
        main.selectTab(3);
        idle();
        EncryptFragment encrypt = (EncryptFragment) shown(main);
        FileEncryptFragment files = page(encrypt, 0);
        FileEncryptFragment encrypted = page(encrypt, 1);
        // the files page browses /sdcard, which here is Robolectric's external storage
        for (String field : new String[]{"rootPath", "currentPath"}) {
            Field f = FileEncryptFragment.class.getDeclaredField(field);
            f.setAccessible(true);
            f.set(files, Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        // lazyLoad lists the folder set above; without it the page keeps its listing of /sdcard.
        files.lazyLoad();
        idle();

        // Tapping a row opens the folder, and tapping its lock encrypts the file. The original
        // file must then be gone from a/.
        tap(files, "a", false);
        tap(files, "secret.txt", true);
        assertFalse(secret.exists());
        // a second file of that name is refused, and both stay
        files.lazyLoad();
        idle();
        tap(files, "b", false);
        tap(files, "secret.txt", true);
        assertTrue(sameName.exists());
        // Tapping the lock of the first encrypted row must write the original bytes back to
        // a/secret.txt.
        tap(encrypted, null, true);
        assertArrayEquals(original, Files.readAllBytes(secret.toPath()));
        RecyclerView encryptedList = encrypted.getView().findViewById(R.id.ne);
        // The encrypted list hides once empty. That only happens here if the one decrypted entry
        // was its only entry, so the second lock added none.
        assertEquals(View.GONE, encryptedList.getVisibility());
    }
}
