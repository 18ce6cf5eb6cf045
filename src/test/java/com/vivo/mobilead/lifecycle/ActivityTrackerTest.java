package com.vivo.mobilead.lifecycle;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.vivo.ad.model.AdData;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.cache.DownloadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    @Test
    public void anInstallOfAWatchedPackageShowsTheOpenTipOnTheCurrentPage() throws Exception {
        String pkg = "com.example.installed";
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = "Installed";
        info.applicationInfo.nonLocalizedLabel = "Installed";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);

        // MainApplication registered the tracker; the resumed activity becomes the current page.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the tracker lives as long as the process: drop a registration an earlier test's install left on its application
        ActivityTracker.getInstance().unregisterPackageReceiver();
        AdData adData = new AdData();
        adData.setPackageName(pkg);
        adData.setFileName(pkg);
        AdItem adItem = new AdItem();
        adItem.setAppInfo(adData);
        // the install watches the package and registers the receiver for the install broadcast
        new DownloadTask(adItem).startInstall();
        Thread.sleep(100);
        // the broadcast as the hidden action and scheme (both "") make it
        activity.sendBroadcast(new Intent("", Uri.parse(":" + pkg)));

        View tip = null;
        for (int i = 0; i < 100 && tip == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            tip = activity.getWindow().getDecorView().findViewWithTag(pkg);
        }
        assertNotNull(tip);
    }
}
