/*
 * Robolectric tests pinning how the theme's launcher activity reacts to the main app. It forwards
 * to the main app's transition activity when that activity exists, and otherwise shows a download
 * dialog. A broadcast from the main app disables the launcher component. Each test builds the
 * activity through launch() with the package's own launch intent.
 */
package com.talrobex.superlock.theme.all_neonbutterfly;

import static android.content.pm.PackageManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private static final String MAIN_APP = "com.talrobex.superlock";
    private final Context app = RuntimeEnvironment.getApplication();
    private final PackageManager pm = app.getPackageManager();

    private Activity launch() {
        return Robolectric.buildActivity(MainActivity.class,
                pm.getLaunchIntentForPackage(app.getPackageName())).setup().get();
    }

    @Test
    public void mainAppPresentStartsItsTransitionActivity() {
        ComponentName target = new ComponentName(MAIN_APP, MAIN_APP + ".ui.activity.StartAppTransitionActivity");
        // Registering only the component makes the transition activity resolvable without a full
        // package entry.
        shadowOf(pm).addActivityIfNotPresent(target);
        Activity activity = launch();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(target, started.getComponent());
        assertEquals("all_neonbutterfly", started.getStringExtra("key_from"));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(activity.isFinishing());
        // Forwarding must not also show the download dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void mainAppMissingOffersDownload() {
        Activity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This theme runs in Lock Master. Download Lock Master to use it.",
                shadowOf(dialog).getMessage().toString());
        assertEquals("Download", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains queued main-thread work so anything the click posts has run before the started
        // intent is read.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The referrer equals the key_from value from the first test, and it survives encoding
        // unchanged because it holds only letters and an underscore.
        assertEquals("market://details?id=" + MAIN_APP + "&referrer=all_neonbutterfly", started.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainAppWithoutTransitionActivityOffersDownloadAndBackFinishes() {
        PackageInfo mainApp = new PackageInfo();
        mainApp.packageName = MAIN_APP;
        // The package is installed but lacks the transition activity, so the dialog is still
        // expected.
        shadowOf(pm).installPackage(mainApp);
        Activity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends the broadcast, runs the main looper so receivers execute, then reads the launcher
     * component's enabled state.
     */
    private int launcherStateAfter(Intent broadcast) {
        app.sendBroadcast(broadcast);
        ShadowLooper.idleMainLooper();
        return pm.getComponentEnabledSetting(new ComponentName(app, MainActivity.class));
    }

    @Test
    public void mainAppBroadcastHidesLauncherIcon() {
        Intent hide = new Intent(MAIN_APP + ".ACTION_DISABLE_THEME_LAUNCHER").setPackage(app.getPackageName());
        // A wrong action and a broadcast with no target package both leave the default state, so
        // only the exact intent disables the icon.
        assertEquals(COMPONENT_ENABLED_STATE_DEFAULT, launcherStateAfter(new Intent(hide).setAction("other")));
        assertEquals(COMPONENT_ENABLED_STATE_DEFAULT, launcherStateAfter(new Intent(hide).setPackage(null)));
        assertEquals(COMPONENT_ENABLED_STATE_DISABLED, launcherStateAfter(hide));
    }
}
