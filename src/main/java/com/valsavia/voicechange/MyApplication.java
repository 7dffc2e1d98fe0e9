/*
 * Application start-up: after the parent setup it initialises shared helpers, opens one ObjectBox
 * store, seeds default star folders, hands the store to FloatBallManager and registers a
 * foreground listener that starts SplashUI. Activities reach the store through getBoxStore, which
 * relies on the application instance being this class. The store must be built before
 * initSystemFolders and FloatBallManager.init use it.
 */
package com.valsavia.voicechange;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.android.vy.SplashUI;
import com.android.vy.XSEUtils;
import com.valsavia.anjila.wechat.AppContextHolder;
import com.valsavia.anjila.wechat.AppLifecycleHelper;
import com.valsavia.anjila.wechat.BoxStoreFactory;
import com.valsavia.anjila.wechat.DelaySettings;
import com.valsavia.anjila.wechat.FloatBallManager;
import io.objectbox.Box;
import com.valsavia.anjila.wechat.PermissionChecker;
import com.valsavia.voicechange.vo.StarFolderVO;
import com.valsavia.voicechange.vo.StarFolderVO_;
import com.eldarix.audio.all.MyAudioApp;

import io.objectbox.BoxStore;

public class MyApplication extends MyAudioApp {


    /**
     * Built once in onCreate and null before then; the getters return it as is.
     */
    private BoxStore boxStore;


    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.init(this);
        XSEUtils.init(this);
        // ObjectBox (正常方式创建数据库)
        boxStore = BoxStoreFactory.getBuilder().androidContext(this).build();

//        初始化---ObjectBox的系统文件夹
        initSystemFolders();

        FloatBallManager.init(this,boxStore);
        AppLifecycleHelper.register(this)
                .addListener(new AppLifecycleHelper.LifecycleListener() {
                    @Override
                    public void onForeground(Application application, Activity activity) {
                        // Runs whenever the app comes to the foreground, passing the activity then
                        // in front.
                        SplashUI.start(activity,true);
                    }
                });

        // The preload runs only after privacy consent; without it this start skips it.
        if(PermissionChecker.isPrivacyAgreed()){
            SplashUI.preInitGdt(this);
        }
    }

    /**
     * Each check queries on every launch and inserts only when nothing matches, so repeated starts
     * add no duplicates: an empty store gets one system folder and one non-system folder, while a
     * store already holding a user folder gets no new one.
     */
    private void initSystemFolders() {
        Box starFolderBox = boxStore.boxFor(StarFolderVO.class);
        if (starFolderBox.query().equal(StarFolderVO_.isSystemFolder, true).build().find().size() == 0) {
            StarFolderVO sysFolder1 = new StarFolderVO();
            sysFolder1.setSystemFolder(true);
            sysFolder1.setName(getString(R.string.folder_name_of_voice_change));
            starFolderBox.put(sysFolder1);
        }

        if (starFolderBox.query()
                .equal(StarFolderVO_.isSystemFolder, false)
                .build().find().size() == 0) {
            StarFolderVO socialFolder = new StarFolderVO();
            // The default folder takes its sort position from DelaySettings.
            socialFolder.setSortIndex(DelaySettings.getDefaultSortIndex(this));
            socialFolder.setName(XSEUtils.decode("oxeUuVJ%2Bzu1gbqtR4NJTN3pKUUCfg%3D%3D"));
            starFolderBox.put(socialFolder);
        }

    }


    /**
     * Throws ClassCastException if the activity's application is not a MyApplication.
     */
    public static BoxStore getBoxStore(Activity context) {
        return ((MyApplication) context.getApplication()).getBoxStore();
    }

    public BoxStore getBoxStore() {
        return boxStore;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install must run here, before any class from a secondary dex is loaded.
        MultiDex.install(this);
    }
}
