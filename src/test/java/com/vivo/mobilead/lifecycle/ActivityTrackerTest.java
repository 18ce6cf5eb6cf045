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
        ActivityTracker tracker = ActivityTracker.getInstance();
        tracker.addPage(pkg);
        Intent intent = new Intent("");
        intent.setData(Uri.parse("package:" + pkg));
        new PackageReceiver().onReceive(activity, intent);

        View tip = null;
        for (int i = 0; i < 100 && tip == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            tip = activity.getWindow().getDecorView().findViewWithTag(pkg);
        }
        assertNotNull(tip);
    }
}
