/*
 * Finds audio files by walking external storage recursively and adds each path not yet in the
 * media table through PODbHelper. A start command launches one background scan, guarded by the
 * static scanning flag, and the service stops itself when that scan ends. Clients bind to get the
 * instance through LocalBinder, then register listeners; every event is posted to the main looper,
 * so listeners run on the UI thread in scan order. When the last client unbinds, all listeners are
 * dropped while the scan carries on.
 */
package com.eldarix.audio.all;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.j256.ormlite.stmt.SelectArg;
import com.valsavia.anjila.wechat.FileUtils;
import com.valsavia.anjila.wechat.PermissionChecker;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Scans external storage for audio files on a background thread and stores each new one in the
 * media table. Bound clients hear the progress on the main thread: 0 scan started, 1 one new file,
 * 2 scan finished.
 */
public class SmService extends Service {
    /**
     * Checked with List.contains, so a name matches only when getFileExtension returns exactly one
     * of these strings.
     */
    private static final List<String> AUDIO_EXTENSIONS = Arrays.asList("mp3", "wav", "m4a", "aac", "amr", "ogg", "flac", "wma", "ape", "mid");
    /**
     * Static and volatile: the flag spans every instance, is set on the main thread in
     * onStartCommand, is cleared on the scan thread, and isScanning reads it from anywhere.
     */
    private static volatile boolean scanning;
    /**
     * Copy-on-write so the main-thread loop in notifyListeners can iterate while a bound client
     * adds or onUnbind clears.
     */
    private final List<ScanListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PODbHelper<POMediaVO> db = new PODbHelper<>();

    public interface ScanListener {
        void onScanStatusChanged(int flag, POMediaVO media);
    }

    public class LocalBinder extends Binder {
        public SmService getService() {
            return SmService.this;
        }
    }

    public static void start(Context context) {
        context.startService(new Intent(context, SmService.class));
    }

    /**
     * Starts a scan when the files may be read (app start, storage mounted).
     */
    public static void init(Context context) {
        if (PermissionChecker.hasAllFileManagerPermission("android.permission.MANAGE_EXTERNAL_STORAGE")) {
            start(context);
        }
    }

    public static boolean isScanning() {
        return scanning;
    }

    public void addScanListener(ScanListener listener) {
        listeners.add(listener);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Listeners come only through a binding, so they go when the last client leaves.
        listeners.clear();
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // While a scan runs, further start commands return here without starting a second thread.
        if (!scanning) {
            scanning = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(0, null);
                    scan(Environment.getExternalStorageDirectory());
                    // Cleared before the finish event is posted, so a listener handling flag 2
                    // already sees isScanning false.
                    scanning = false;
                    notifyListeners(2, null);
                    // stopSelf with this id stops the service only if no later start command
                    // arrived meanwhile.
                    stopSelf(startId);
                }
            }).start();
        }
        // Not sticky: if the process dies mid-scan the system does not restart the service; the
        // next init or mount starts over.
        return START_NOT_STICKY;
    }

    private void scan(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null for unreadable directories and on I/O errors; such directories are
        // skipped silently.
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                scan(f);
            } else if (AUDIO_EXTENSIONS.contains(FileUtils.getFileExtension(f.getName()))) {
                POMediaVO media = new POMediaVO(f);
                Map<String, Object> byPath = new HashMap<>();
                // Wrapping the path in a SelectArg makes ORMLite bind it as a query parameter, so
                // quotes in file names do not break the query.
                byPath.put("path", new SelectArg(media.path));
                // Looking up by path keeps rescans from inserting duplicates; a file already
                // stored produces no event.
                if (!db.exists(media, byPath)) {
                    // Upper-cased with Locale.ROOT so the key does not depend on the device
                    // language.
                    media.title_key = media.title.toUpperCase(Locale.ROOT);
                    media.parent_path = f.getParent();
                    db.insert(media);
                    notifyListeners(1, media);
                }
            }
        }
    }

    /**
     * Each call posts one runnable with flag and media captured; media is null for the start and
     * finish events.
     */
    private void notifyListeners(final int flag, final POMediaVO media) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ScanListener l : listeners) {
                    l.onScanStatusChanged(flag, media);
                }
            }
        });
    }
}
