/*
 * Hides this theme's launcher entry on request. When an intent arrives with the disable action and
 * a package name starting with the main app's prefix, it disables MainActivity through the package
 * manager without killing the app process.
 */
package com.talrobex.superlock.theme.all_neonbutterfly;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * 主题自隐藏广播接收器。
 * <p>
 * 收到主 App 发出的禁用广播后，禁用自身 Launcher Activity，隐藏桌面图标。
 */
public class ThemeHideReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String pkg = intent.getPackage();
        // Both conditions must hold. A null package or any other action leaves the component
        // untouched.
        if (pkg != null && pkg.startsWith("com.talrobex.superlock")
                && "com.talrobex.superlock.ACTION_DISABLE_THEME_LAUNCHER".equals(action)) {
            try {
                ComponentName cn = new ComponentName(context, MainActivity.class);
                context.getPackageManager().setComponentEnabledSetting(
                        cn,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            } catch (Throwable ignored) {
            }
        }
    }
}
