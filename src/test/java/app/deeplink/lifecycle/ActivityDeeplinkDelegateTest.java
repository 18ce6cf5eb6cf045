package app.deeplink.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.ex.jddh.vivo.MainActivity;
import com.ex.jddh.vivo.R;
import com.mt.pay.PayChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ads.config.model.AdViewBase;
import app.permission.PermissionHelper;
import sdk.ad.api.core.AdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ActivityDeeplinkDelegateTest {

    @Test
    public void gameActivityKeepsItsDeeplinkAndAsksTheHubForAnAdOnFocus() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionHelper.instance = null;
        PermissionHelper.getInstance(app).grant();
        final List<Integer> asked = new ArrayList<>();
        AdInfo.getInstance().registerAdListener(new AdInfo.AdListener() {
            @Override
            public void onAdLoaded(AdViewBase ad) {
                asked.add(ad.getChannelId());
            }

            @Override
            public void onAdFailed(PayChannel channel) {
                asked.add(channel.getChannelId());
            }
        });
        Intent intent = new Intent(app, MainActivity.class)
                .setData(Uri.parse("game://open?room=7"))
                .putExtra("from", "push")
                .putExtra("level", 3);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        HashMap<String, String> expected = new HashMap<>();
        expected.put("from", "push");
        expected.put("level", "3");
        expected.put("room", "7");
        assertEquals(expected, AppConfig.getInstance().getDeeplinkParams());

        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        // no slot for the placeholder type: the hub answers the request for it
        List<Integer> once = new ArrayList<>();
        once.add(app.getResources().getInteger(R.integer.focus_popup_type));
        assertEquals(once, asked);

        controller.windowFocusChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(once, asked);
    }

    @Test
    public void intentWithoutExtrasLeavesTheParams() {
        HashMap<String, String> before = new HashMap<>();
        AppConfig.getInstance().setDeeplinkParams(before);
        new ActivityDeeplinkDelegate(null).handleDeeplink(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?x=1")));
        new ActivityDeeplinkDelegate(null).handleDeeplink(null);
        assertEquals(before, AppConfig.getInstance().getDeeplinkParams());
    }
}
