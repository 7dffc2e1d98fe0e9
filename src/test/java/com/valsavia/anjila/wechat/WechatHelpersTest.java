/*
 * Exercises the helper classes of the wechat package under Robolectric: the key-value store and
 * its JSON reader, file encryption into a hashed name and back, the event bus, the VIP gates and
 * recursive file listing. Each test uses its own keys or files on the shadow external storage. The
 * billing VIP flag is static and is reset after every test.
 */
package com.valsavia.anjila.wechat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.valvaza.xui.entity.EntryptEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class WechatHelpersTest {

    /**
     * OrderBeanV2's test VIP flag is static and outlives a test, so it goes back to false for the
     * next one.
     */
    @After
    public void resetVip() {
        OrderBeanV2.setVipForTest(false);
    }

    @Test
    public void storeReadsBackWhatWasPut() {
        ChannelUtils.put("entry", new EntryptEntity("/sdcard/a.txt", "a.txt"));
        assertEquals("/sdcard/a.txt", PrefsReader.get("entry", EntryptEntity.class).getFilePath());
        // Reading a stored entity as the wrong class yields null rather than a cast failure.
        assertNull(PrefsReader.get("entry", String.class));
        ChannelUtils.put("time", "12345");
        assertEquals("12345", ChannelUtils.getString("time"));
        ChannelUtils.remove("entry");
        assertNull(ChannelUtils.get("entry"));
        // fromJson fills fields by name from the JSON text, and a null string gives null instead
        // of an exception.
        assertEquals("/x", PrefsReader.fromJson("{\"filePath\":\"/x\"}", EntryptEntity.class).getFilePath());
        assertNull(PrefsReader.fromJson(null, EntryptEntity.class));
        // The machine code must be stable, so two calls give equal values.
        assertEquals(ChannelUtils.getMachineCode(), ChannelUtils.getMachineCode());
        assertEquals("valvaza", ChannelUtils.getChannel());
    }

    @Test
    public void cryptoRoundTripAndWrongPath() throws Exception {
        File original = new File(Environment.getExternalStorageDirectory(), "note.txt");
        byte[] content = "secret text".getBytes("UTF-8");
        Files.write(original.toPath(), content);

        // Encryption consumes the plain file: it is deleted, and the cipher text lands in the
        // encrypt dir under the hashed name without the plain words.
        assertTrue(FileCrypto.encrypt(original));
        File encrypted = new File(FileCrypto.getEncryptDir(), FileCrypto.hashName("note.txt"));
        assertFalse(original.exists());
        assertFalse(new String(Files.readAllBytes(encrypted.toPath()), "UTF-8").contains("secret"));

        // A target whose parent directory is missing fails and must leave the encrypted copy in
        // place, so no data is lost.
        assertFalse(FileCrypto.decrypt(encrypted, "/no/such/dir/note.txt"));
        assertTrue(encrypted.exists());
        assertTrue(FileCrypto.decrypt(encrypted, original.getAbsolutePath()));
        assertArrayEquals(content, Files.readAllBytes(original.toPath()));
        assertFalse(encrypted.exists());
    }

    @Test
    public void busDeliversEventsOfTheObservedType() {
        List<String> got = new ArrayList<>();
        Disposable d = RxBus.getInstance().observe(String.class).subscribe(got::add);
        RxBus.getInstance().post("one");
        // An Integer post must not reach a String observer, and nothing arrives after dispose, so
        // only "one" is collected.
        RxBus.getInstance().post(2);
        d.dispose();
        RxBus.getInstance().post("three");
        assertEquals(1, got.size());
        assertEquals("one", got.get(0));
    }

    @Test
    public void payGatesFollowBillingOnly() {
        Context context = AppContextHolder.getContext();
        // Both stored VIP flags are on while billing is not, so access stays denied while isVip
        // reports true.
        DelaySettings.setVipFlag(context, true);
        AppConfig.setVip(context, true);
        assertTrue(DelaySettings.isVipRequired());
        assertFalse(DelaySettings.hasAccess(context));
        assertTrue(DelaySettings.isVip());

        // Once billing says VIP, hasAccess opens and isVip turns false.
        OrderBeanV2.setVipForTest(true);
        assertTrue(DelaySettings.hasAccess(context));
        assertFalse(DelaySettings.isVip());
    }

    @Test
    public void listFilesSearchesSubfoldersAndToleratesMissingDir() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "scan");
        new File(root, "sub").mkdirs();
        Files.write(new File(root, "sub/A.JPG").toPath(), new byte[]{1});
        Files.write(new File(root, "b.txt").toPath(), new byte[]{1});

        // The filter receives lower-case "jpg" for A.JPG, so the type ignores case, and the
        // recursive flag reaches into sub/.
        List<File> images = FileUtils.listFiles(root.getPath(), f -> "jpg".equals(FileUtils.getFileType(f)), true);
        assertEquals(1, images.size());
        assertEquals("A.JPG", FileUtils.getFileName(images.get(0).getPath()));
        // A missing root yields an empty, mutable list rather than null or an exception, which
        // addAll proves.
        List<File> none = FileUtils.listFiles(root.getPath() + "/missing", f -> true, true);
        none.addAll(images);
        assertEquals(1, none.size());
    }
}
