/*
 * Helpers for runtime permissions and FileProvider authorities. hasPermission checks a permission
 * through ContextCompat. It reports WRITE_EXTERNAL_STORAGE as granted on API 28 without checking.
 * createPermissionDialog builds an alert whose OK button opens the given intent action for this
 * app's package URI, such as a settings screen. getFileProviderAuthority maps each of three known
 * package names to its authority.
 */
package com.tortenia.ruba_pits.pitslocation.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionHelper {

    public static boolean hasPermission(Activity activity, String permission) {
        if ((permission.equals("android.permission.WRITE_EXTERNAL_STORAGE"))) {
            // The comparison is equality, so only API level 28 is skipped; every other level is
            // checked.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P)
                return true;
            else return ContextCompat.checkSelfPermission(activity, permission)
                    == PackageManager.PERMISSION_GRANTED;

        } else
            return ContextCompat.checkSelfPermission(activity, permission)
                    == PackageManager.PERMISSION_GRANTED;
    }

    public static Dialog createPermissionDialog(final Activity activity, final String permission, final String action) {
        return new AlertDialog.Builder(activity)
                .setTitle("Failed.")
                .setMessage("You need to grant: " + permission + " permission.")
                .setPositiveButton("OK", (dialog, which) -> {
                    Intent intent = new Intent(action);
                    // The URI has the form package:<this app's package name>, which the settings
                    // action uses to pick the app.
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .create();
    }

    public static String getFileProviderAuthority(String packageName) {
        String fileProviderAuth = "";
        // A null or unknown package name gives "", so callers must handle an empty authority.
        if (packageName != null) {
            switch (packageName) {
                case "com.tortenia.bazy.pitslocation":
                    fileProviderAuth = "com.bazy.android.fileprovider";
                    break;
                case "com.tortenia.ruba_pits.pitslocation":
                    fileProviderAuth = "com.tortenia.android.fileprovider";
                    break;
                case "com.tortenia.pits_jawwal.pitslocation":
                    fileProviderAuth = "com.tortenia_jawwal.android.fileprovider";
                    break;
                default:
                    fileProviderAuth = "";
                    break;
            }
        }
        return fileProviderAuth;
    }
}
