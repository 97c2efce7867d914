/*
 * Routes a launch of this theme either into the main lock app or to a prompt to install it.
 * onCreate checks that the main package is installed and that the explicit intent to its
 * transition screen resolves. Only then does it start that screen and close itself; otherwise it
 * falls through to a dialog whose download button and dismissal both finish the activity.
 */
package com.talrobex.superlock.theme.all_neonbutterfly;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 主题主入口 Activity。
 * <p>
 * 检测主 App 是否已安装：
 * - 已安装且可跳转：跳转到主 App 的 StartAppTransitionActivity
 * - 否则：弹窗引导下载主 App
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Being installed is not enough: the resolve check below must also pass, or the flow still
        // ends at the dialog.
        if (AppDownloadHelper.isInstalled(this, "com.talrobex.superlock")) {
            // 主 App 已安装 → 跳转到主 App
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.talrobex.superlock",
                    "com.talrobex.superlock.ui.activity.StartAppTransitionActivity"));
            // Tells the main app which theme sent the user.
            intent.putExtra("key_from", "all_neonbutterfly");
            intent.setPackage("com.talrobex.superlock.theme.all_neonbutterfly");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(intent);
                finish();
                // Returning here keeps a successful hand-off from also showing the download
                // dialog.
                return;
            }
        }
        // 主 App 未安装或无法跳转 → 显示下载弹窗
        showDownloadDialog();
    }

    private void showDownloadDialog() {
        // The same app name fills both placeholders in the localized message.
        String msg = String.format(getString(R.string.download_main_app_desc),
                "Lock Master", "Lock Master");
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(R.string.download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppDownloadHelper.downloadApp(MainActivity.this, "com.talrobex.superlock", "all_neonbutterfly");
                        // The dismiss listener below also calls finish, so the activity closes
                        // whichever way the dialog goes away.
                        finish();
                    }
                })
                .create();
        if (dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
        }
    }
}
