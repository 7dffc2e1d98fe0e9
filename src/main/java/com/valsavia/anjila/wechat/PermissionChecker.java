/*
 * Checks whether permissions are held, with special handling for all-files access. It also reads
 * app facts: the privacy-agreement flag, application meta-data and the version name. Each check
 * goes through checkPermissions, which calls isGranted for every name.
 */
package com.valsavia.anjila.wechat;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.support.v4.content.ContextCompat;

import com.nil.sdk.utils.Spu;

/**
 * Permission checks, the privacy agreement and manifest facts.
 */
public class PermissionChecker {

    static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    private static final String OP_MANAGE_EXTERNAL_STORAGE = "android:manage_external_storage";

    /** Whether permission is held. "All files" access is an app-op from Android 11 on (checked
     * as Environment.isExternalStorageManager does); before it the storage write permission
     * stands for it. */
    private static boolean isGranted(Context context, String permission) {
        if (MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int mode = appOps.unsafeCheckOpNoThrow(OP_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.getPackageName());
                // MODE_DEFAULT means the op has not been set, so the check falls through to the
                // permission itself; ALLOWED grants and any other mode refuses.
                if (mode != AppOpsManager.MODE_DEFAULT) {
                    return mode == AppOpsManager.MODE_ALLOWED;
                }
            } else {
                permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            }
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermissions(Context context, String[] permissions) {
        // Stops at the first permission not held, and an empty array gives true.
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the application context, so no activity is needed; any permission name works here, not
     * only all-files access.
     */
    public static boolean hasAllFileManagerPermission(String permission) {
        return isGranted(AppContextHolder.getContext(), permission);
    }

    /** Access to all of shared storage (see PermissionCallbacks.STORAGE_PERMISSIONS). */
    public static boolean hasStoragePermission(Context context) {
        return checkPermissions(context, PermissionCallbacks.STORAGE_PERMISSIONS);
    }

    /** The user accepted the privacy agreement. */
    public static boolean isPrivacyAgreed() {
        return Spu.isFlagSet(AppContextHolder.getContext(), Spu.VSpu.agreement.name());
    }

    /** The analytics SDK may start only when the app carries its key. */
    public static boolean isSdkAllowed(Context context) {
        // A missing key or a missing package gives null from getMetaData, which counts as empty
        // and gives false.
        return !StringUtils.isEmpty(getMetaData(context, "UMENG_APPKEY"));
    }

    /** A meta-data value of the application, or null. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none; values of any type are returned
            // through toString, e.g. a number as its digits.
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
