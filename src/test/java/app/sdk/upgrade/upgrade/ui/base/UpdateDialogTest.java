package app.sdk.upgrade.upgrade.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ad.splash.internal.AppHolder.AdInfo;

import com.devicebrand.util.DeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    private ViewGroup show(Activity activity, UpdateInfo info) {
        UpdateDialog dialog = new UpdateDialog(null);
        dialog.show(activity, info, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.shown.isShowing());
        return (ViewGroup) dialog.shown.findViewById(android.R.id.content);
    }

    @Test
    public void updateButtonDownloadsHereAndProgressMovesTheBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = (ViewGroup) show(activity, new UpdateInfo("http://127.0.0.1:9/game.apk", 0, false, "new version")).getChildAt(0);
        ProgressBar bar = (ProgressBar) content.getChildAt(1);
        TextView status = (TextView) content.getChildAt(2);
        Button update = (Button) content.getChildAt(3);

        update.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(update.isEnabled());

        EventBus.getDefault().post(new AdInfo(1L, 1, 40, 400L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40, bar.getProgress());
        assertEquals("40%", status.getText().toString());

        EventBus.getDefault().post(new AdInfo(1L, 3, 1, "refused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("refused", status.getText().toString());
        assertTrue(update.isEnabled());
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(AdInfo.class));
    }

    @Test
    public void storeTypeOpensTheStorePageWhenAStoreIsThere() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        ResolveInfo resolveInfo = new ResolveInfo();
        resolveInfo.activityInfo = new ActivityInfo();
        resolveInfo.activityInfo.packageName = "store";
        resolveInfo.activityInfo.name = "store.Page";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, resolveInfo);
        DeviceInfo.init(activity);

        ViewGroup content = (ViewGroup) show(activity, new UpdateInfo("http://127.0.0.1:9/game.apk", 1, false, "")).getChildAt(0);
        content.getChildAt(3).performClick();

        assertEquals(store.getData(), shadowOf(activity.getApplication()).getNextStartedActivity().getData());
        assertTrue(content.getChildAt(3).isEnabled());
    }

    @Test
    public void unknownTypeDoesNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = (ViewGroup) show(activity, new UpdateInfo("http://127.0.0.1:9/game.apk", 7, false, "")).getChildAt(0);
        content.getChildAt(3).performClick();
        assertTrue(content.getChildAt(3).isEnabled());
        assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
    }
}
