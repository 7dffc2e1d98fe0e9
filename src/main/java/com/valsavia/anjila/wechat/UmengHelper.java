/*
 * Routes Umeng analytics and crash reporting through static calls gated by one shared flag,
 * Mtas.IIB.Um.flag. preInit and init read the app key and channel from manifest metadata, falling
 * back to fixed defaults. init runs only after a usable context, SDK permission and a stored
 * agreement flag are all present. It sets the flag only when every SDK call succeeds. Every
 * forwarding method does nothing while the flag is false, so init must succeed before events,
 * pages or errors are reported.
 */
package com.valsavia.anjila.wechat;

import android.content.Context;

import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.Mtas;
import com.umeng.analytics.MobclickAgent;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

public class UmengHelper {
    /**
     * Used both as the log tag and as the key that Spu.isLogEnabled checks.
     */
    private static final String TAG="\u7c99\u9d53\u5603\u7403\u97c5\u7557\u537d\u564d\u7640\u641f";

    public static void preInit(Context context) {
        //友盟统计
        String UMENG_APPKEY = PermissionChecker.getMetaData(context, "UMENG_APPKEY");
        // Missing or empty metadata gives way to the default, and only the text before the first
        // "##" reaches the SDK: "abc##x" sends "abc", while a key with no "##" is sent whole.
        UMENG_APPKEY = StringUtils.defaultIfEmpty(UMENG_APPKEY, "UMENG_APPKEY_PLACEHOLDER##ID@@Um$Yj$OpenMtaSDK");
        String UMENG_CHANNEL = PermissionChecker.getMetaData(context, "UMENG_CHANNEL");
        UMENG_CHANNEL = StringUtils.defaultIfEmpty(UMENG_CHANNEL, "channel_mix");
        //友盟统计
        UMConfigure.preInit(context, UMENG_APPKEY.split("##")[0], UMENG_CHANNEL);
    }

    public static void init(Context context) {
        if(context==null){
            // Falls back to the process-wide context; if that is also null, init returns without
            // doing anything.
            context=AppContextHolder.getContext();
        }
        if(context==null){
            return;
        }
        if(Mtas.IIB.Um.flag){
            // A set flag means an earlier init succeeded, so repeated calls are no-ops.
            return;
        }
        if (!PermissionChecker.isSdkAllowed(context)) {
            return;
        }
        // Nothing here retries, so init must be called again after the user accepts the agreement.
        if (!Spu.isFlagSet(context, Spu.VSpu.agreement.name())) {
            return;
        }
        try {
            RemoteConfigSettings configSettings = new RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(true).build();
            UMRemoteConfig.getInstance().setConfigSettings(configSettings);

            //友盟统计
            String UMENG_APPKEY = PermissionChecker.getMetaData(context, "UMENG_APPKEY");
            // Key and channel are read again rather than kept from preInit, with the same fallback
            // and "##" split.
            UMENG_APPKEY = StringUtils.defaultIfEmpty(UMENG_APPKEY, "UMENG_APPKEY_PLACEHOLDER##ID@@Um$Yj$OpenMtaSDK");
            String UMENG_CHANNEL=PermissionChecker.getMetaData(context,"UMENG_CHANNEL");
            UMENG_CHANNEL=StringUtils.defaultIfEmpty(UMENG_CHANNEL,"channel_mix");
            UMConfigure.init(context,UMENG_APPKEY.split("##")[0],UMENG_CHANNEL,UMConfigure.DEVICE_TYPE_PHONE,"");
            MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
            //自动统计开关
            MobclickAgent.setCatchUncaughtExceptions(true);
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            //友盟统计上报BUG
            UMCrash.init(AppContextHolder.getContext(),UMENG_APPKEY.split("##")[0],UMENG_CHANNEL);
            // Set only after every call above returns; any exception goes to the catch, which
            // leaves the flag false so a later init can try again.
            Mtas.IIB.Um.flag=true;
            if(Spu.isLogEnabled(TAG)) {
                LogUtils.i(TAG,"init is success....");
            }
        } catch (Exception e) {
            Mtas.IIB.Um.flag=false;
            LogUtils.e(TAG,StringUtils.toStackTrace(e));
            e.printStackTrace();
        }

    }

    public static void onKillProcess(Context context){
        if(context==null){
            return;
        }
        if(Mtas.IIB.Um.flag){
            MobclickAgent.onKillProcess(context);
        }
    }

    public static void onResume(Context context) {
        if(context==null){
            return;
        }
        if(Mtas.IIB.Um.flag){
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if(context==null){
            return;
        }
        if(Mtas.IIB.Um.flag){
            MobclickAgent.onPause(context);
        }
    }

    /**
     * Unlike the context-based methods, the page methods do no null check on pageName.
     */
    public static void onPageStart(String pageName){
        if(Mtas.IIB.Um.flag){
            MobclickAgent.onPageStart(pageName);
        }
    }

    public static void onPageEnd(String pageName){
        if(Mtas.IIB.Um.flag){
            MobclickAgent.onPageEnd(pageName);
        }
    }

    public static void reportError(Context context,String message){
        if(context==null){
            return;
        }
        if(Mtas.IIB.Um.flag){
            MobclickAgent.reportError(context,message);
        }
    }

    public static void onEvent(Context context,String eventName,String msg) {
        if(context==null){
            return;
        }
        if(Mtas.IIB.Um.flag){
            MobclickAgent.onEvent(context, eventName, msg);
        }
    }
}
