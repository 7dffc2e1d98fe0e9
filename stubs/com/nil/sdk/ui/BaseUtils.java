// Stand-in for the maker SDK's UI helpers (starting screens, toasts, share, clipboard, app info,
// background tasks, VIP check, update check). Analytics and update check are plain stand-ins.
package com.nil.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.evtatro.sdk.payment.utils.PayUtils;
import com.evtatro.sdk.payment.vo.OrderBeanV2;
import com.nil.crash.utils.CrashApp;
import com.valsavia.anjila.wechat.BackgroundTask;

public class BaseUtils {
    private static final String TAG = "BaseUtils";

    public static void startActivity(Class<?> cls) {
        startActivity(new Intent(CrashApp.getApp(), cls));
    }

    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CrashApp.getApp().startActivity(intent);
    }

    public static void startActivity(String packageName, String className) {
        startActivity(new Intent().setClassName(packageName, className));
    }

    public static void startActivity(Context context, String className) {
        context.startActivity(new Intent().setClassName(context, className));
    }

    public static void showToast(Context context, Object msg) {
        Toast.makeText(context, String.valueOf(msg), Toast.LENGTH_SHORT).show();
    }

    /** doInBackground on a background thread, then onPostExecute on the main thread. */
    public static void runTask(final BackgroundTask task) {
        CrashApp.runAsync(new Runnable() {
            @Override
            public void run() {
                task.doInBackground();
                CrashApp.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        task.onPostExecute();
                    }
                });
            }
        });
    }

    public static boolean isDebugMode(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void logDebug(Context context, Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** Analytics event: plain stand-in, nothing is sent. */
    public static void trackEvent(String event, String value) {
    }

    /** Window set-up of the SDK after the transparent status bar: nothing more to do here. */
    public static void initWindow(Activity activity) {
    }

    /** Call at the start of a pay task; its job is not known from the caller, so it does nothing. */
    public static void onPayTaskStart(Activity activity, String tag) {
    }

    /** True (and the purchase screen opens) when pay is on and the user is not VIP. */
    public static boolean vipChecked(Context context) {
        if (OrderBeanV2.hasPayNoViP()) {
            PayUtils.gotoBuyViPUI((Activity) context);
            return true;
        }
        return false;
    }

    public static void showAppDetails(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }

    /** Update check: no update server, so it only says there is no new version when asked to. */
    public static void checkUpdate(Activity activity, boolean showTip) {
        if (showTip) {
            showToast(activity, "已是最新版本");
        }
    }

    public static void openCodePage(Activity activity) {
        showInfo(activity, getAppInfo(activity));
    }

    public static void exitApp(Activity activity) {
        activity.finishAffinity();
    }

    public static void finishActivities(Activity activity) {
        activity.finishAffinity();
    }

    public static void contactByEmail(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
    }

    public static String getAppInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.packageName + " " + info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        }
    }

    public static void showInfo(Activity activity, String msg) {
        new AlertDialog.Builder(activity).setMessage(msg).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void copyToClipboard(Activity activity, String text, String toast) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        showToast(activity, toast);
    }

    public static void shareText(Activity activity, String text, boolean chooser) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(chooser ? Intent.createChooser(intent, null) : intent);
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
