/*
 * Builds a DownloadTask for a fixed app and checks how it reacts to status changes, progress and
 * installation. Each status maps to a button state, and progress shows as a dialog on the current
 * activity until the download is cancelled. Starting an install opens the installer and waits for
 * the package to appear. A reflective reset clears the process-wide install monitor before the
 * install tests.
 */
package com.vivo.mobilead.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    private static DownloadTask newTask() {
        AdData adData = new AdData();
        adData.setDownloadUrl("http://127.0.0.1:1/game.apk");
        adData.setPackageName("com.example.game");
        // The file name differs from the package name, so the last test can tell which of the two
        // the install check uses.
        adData.setFileName("game.apk");
        adData.setAppName("Game");
        AdItem adItem = new AdItem();
        adItem.setAppInfo(adData);
        return new DownloadTask(adItem);
    }

    @Test
    public void buttonStateFollowsTheDownloadStatus() {
        DownloadTask task = newTask();
        // A fresh task reports 1, and each status code passed in moves it to the state asserted
        // after it; success after a cancel gives 4.
        assertEquals(1, task.getButtonState());
        task.updateState(192);
        assertEquals(3, task.getButtonState());
        task.updateState(193);
        assertEquals(2, task.getButtonState());
        task.cancelWithStatus(495);
        assertEquals(5, task.getButtonState());
        task.setStatusAndNotify(200);
        assertEquals(4, task.getButtonState());
    }

    @Test
    public void progressShowsOnTheCurrentPageUntilTheDownloadIsCancelled() {
        // The built activity only serves as the current page on which the dialog appears.
        Robolectric.buildActivity(Activity.class).setup();
        DownloadTask task = newTask();

        task.updateProgress(30, 120);

        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // 30 of 120 bytes gives a progress of 25, so the dialog shows a percentage.
        assertEquals(25, dialog.getProgress());
        task.cancelDownload();
        assertFalse(dialog.isShowing());
    }

    /** The monitor lives as long as the process: drop what an earlier test's install left (its receiver is on that application). */
    private static void resetInstallMonitor() throws Exception {
        Field receiver = InstallMonitor.class.getDeclaredField("receiver");
        Field listeners = InstallMonitor.class.getDeclaredField("listeners");
        receiver.setAccessible(true);
        listeners.setAccessible(true);
        // Nulling the receiver and clearing the listener map leave nothing from an earlier test
        // for this test's install to meet.
        receiver.set(InstallMonitor.getInstance(), null);
        ((Map<?, ?>) listeners.get(InstallMonitor.getInstance())).clear();
    }

    @Test
    public void startInstallOpensTheInstallerAndTheInstallBroadcastMarksItInstalled() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        resetInstallMonitor();
        DownloadTask task = newTask();

        task.startInstall();

        assertEquals(6, task.getButtonState());
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertNotNull(installer);
        // The installer intent's URI names this app's package as its authority.
        assertEquals(app.getPackageName(), installer.getData().getAuthority());

        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game"));
        app.sendBroadcast(added);
        // Idling the main looper delivers the package-added broadcast before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, task.getButtonState());
        // No receiver is left for that broadcast once the install is seen, and the task is back at
        // state 1.
        assertEquals(0, shadowOf(app).getReceiversForIntent(added).size());
    }

    @Test
    public void anInstallFoundByTheCheckIsCheckedByThePackageNameNotTheFileName() throws Exception {
        resetInstallMonitor();
        DownloadTask task = newTask();
        task.startInstall();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        // The shadow package manager now holds com.example.game, so the check finds the app only
        // by its package name, not by the game.apk file name.
        task.checkInstallState();
        shadowOf(Looper.getMainLooper()).idle();
        task.setStatusAndNotify(200);
        // downloaded and installed
        assertEquals(7, task.getButtonState());
    }
}
