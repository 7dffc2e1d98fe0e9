/*
 * Requests runtime permissions through a fragment added to the calling activity. request returns
 * at once when every permission is already held. Otherwise RequestFragment opens the system dialog
 * or the all-files settings screen, then checks the outcome and removes itself. onGranted is
 * called only when every permission ends up granted.
 */
package com.valsavia.anjila.wechat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission requests with a callback once they are granted.
 */
public class PermissionCallbacks {

    /** Access to all of shared storage: "all files" access from Android 11 on, before it read and write. */
    public static final String[] STORAGE_PERMISSIONS = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            ? new String[]{PermissionChecker.MANAGE_EXTERNAL_STORAGE}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Receives the requested array, as a list.
     */
    public interface PermissionUtilsCallback {
        void onGranted(List<String> permissions);
    }

    /**
     * Asks for the permissions (activity must be a FragmentActivity); callback hears onGranted
     * when all of them are held, at once if they already are. A refusal calls nothing. "All files"
     * access is asked for on its system settings screen.
     */
    public static void request(Activity activity, String[] permissions, PermissionUtilsCallback callback) {
        if (PermissionChecker.checkPermissions(activity, permissions)) {
            callback.onGranted(Arrays.asList(permissions));
            return;
        }
        // The fields are set before the fragment is added so that its onCreate can read them;
        // commitNow runs the add at once instead of queueing it.
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = permissions;
        fragment.callback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitNow();
    }

    /** A view-less fragment that receives the result of the system permission screens. */
    public static class RequestFragment extends Fragment {
        /**
         * Left null when the system re-creates the fragment, which onCreate checks for.
         */
        String[] permissions;
        PermissionUtilsCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Re-created by the system without its request: nothing to report to.
                getFragmentManager().beginTransaction().remove(this).commit();
            } else if (Arrays.asList(permissions).contains(PermissionChecker.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // All-files access has no runtime dialog, so its settings screen is opened and the
                // answer arrives in onActivityResult.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + getActivity().getPackageName())), 1);
            } else {
                // The answer arrives in onRequestPermissionsResult; request code 1 is used on both
                // paths and is never checked.
                requestPermissions(permissions, 1);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The result code is ignored and PermissionChecker checks the state again, so only
            // access that is actually on counts.
            finish(PermissionChecker.checkPermissions(getActivity(), permissions));
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            // An empty result counts as refused, and otherwise every entry must be granted, e.g.
            // {GRANTED, DENIED} gives false.
            boolean all = names.length > 0;
            for (int result : results) {
                all &= result == PackageManager.PERMISSION_GRANTED;
            }
            finish(all);
        }

        private void finish(boolean granted) {
            // The fragment removes itself on both outcomes, and a refusal ends with no callback at
            // all.
            getFragmentManager().beginTransaction().remove(this).commit();
            if (granted) {
                callback.onGranted(Arrays.asList(permissions));
            }
        }
    }
}
