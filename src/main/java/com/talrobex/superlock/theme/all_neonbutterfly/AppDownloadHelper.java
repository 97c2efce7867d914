/*
 * Checks whether a package is installed and opens its Play Store listing, tagging the request with
 * a referrer.
 */
package com.talrobex.superlock.theme.all_neonbutterfly;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class AppDownloadHelper {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            // A missing package throws NameNotFoundException, which maps to false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void downloadApp(Context context, String packageName, String from) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName + "&referrer=" + Uri.encode(from)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
