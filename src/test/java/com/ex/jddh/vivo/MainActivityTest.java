/*
 * Tests MainActivity as started through launch, which resets and grants consent, then builds the
 * launcher and idles the looper. The tests check deeplink parameters gathered from extras and the
 * data URI, and that window focus triggers one ad request to the hub. They also check that new
 * intents and results are forwarded, that a city lookup stops at its request, and that the time
 * source switches to a local SNTP answer. The last checks cover the back key passing through the
 * rewarded-video agent and the activity tracker's states. HttpClientManager and TimeUtils
 * singletons are replaced and set back to null in finally blocks.
 */
package com.ex.jddh.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.mt.pay.AdChannelResult;
import com.qq.e.comm.plugin.util.ActivityTracker;

import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.ad.splash.internal.http.HttpHelper;
import app.ad.splash.internal.http.HttpClientManager;
import app.ad.splash.internal.net.IpCityManager;
import app.ad.splash.internal.util.TimeUtils;
import app.ads.config.model.AdViewBase;
import app.deeplink.lifecycle.AppConfig;
import app.permission.PermissionHelper;
import sdk.ad.api.core.AdPayHub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The launcher with consent kept: its onCreate runs onConsent as the app does; then the activity is driven. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * An explicit intent for MainActivity; callers add data and extras to it before handing it to
     * launch.
     */
    static Intent launcher() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** Keeps consent (PermissionHelper.grant()) and opens the launcher, which runs onConsent as the app does. */
    static ActivityController<MainActivity> launch(Intent intent) {
        // Dropping the PermissionHelper singleton first makes grant act on a fresh helper,
        // whatever an earlier test left behind.
        PermissionHelper.instance = null;
        PermissionHelper.getInstance(RuntimeEnvironment.getApplication()).grant();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Idling runs the tasks the start posted, so callers see their effects as soon as launch
        // returns.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void gameActivityKeepsItsDeeplinkAndAsksTheHubForAnAdOnFocus() {
        final List<Integer> asked = new ArrayList<>();
        // Both outcomes record the channel id, so the list counts requests however the hub answers
        // them.
        AdPayHub.getInstance().registerAdListener(new AdPayHub.AdListener() {
            @Override
            public void onAdLoaded(AdViewBase ad) {
                asked.add(ad.getChannelId());
            }

            @Override
            public void onAdFailed(AdChannelResult channel) {
                asked.add(channel.getChannelId());
            }
        });
        ActivityController<MainActivity> controller = launch(launcher()
                .setData(Uri.parse("game://open?room=7")).putExtra("from", "push").putExtra("level", 3));

        // Extras and URI query parameters end up in one string map, so the int extra 3 is expected
        // as "3".
        HashMap<String, String> expected = new HashMap<>();
        expected.put("from", "push");
        expected.put("level", "3");
        expected.put("room", "7");
        assertEquals(expected, AppConfig.getInstance().getDeeplinkParams());

        // Gaining focus must produce exactly one request, for the popup type read from resources.
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        // no slot for the placeholder type: the hub answers the request for it
        List<Integer> once = Collections.singletonList(controller.get().getResources().getInteger(R.integer.focus_popup_type));
        assertEquals(once, asked);

        // Losing focus must not ask again, so the list still holds a single entry.
        controller.windowFocusChanged(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(once, asked);
    }

    @Test
    public void newIntentsAndResultsReachTheDeeplinkDelegate() {
        // The map is reset because AppConfig is a singleton shared with the other tests.
        AppConfig.getInstance().setDeeplinkParams(new HashMap<>());
        ActivityController<MainActivity> controller = launch(launcher());
        // The new intent's extras replace the map from the launch. The result is logged by the
        // deeplink delegate as the class name, then request code 5 and result code -1, which is
        // RESULT_OK.
        controller.newIntent(launcher().putExtra("from", "share"));
        shadowOf(controller.get()).callOnActivityResult(5, Activity.RESULT_OK, null);

        assertEquals(Collections.singletonMap("from", "share"), AppConfig.getInstance().getDeeplinkParams());
        assertEquals(MainActivity.class.getName() + " result 5/-1", ShadowLog.getLogsForTag("DeeplinkCore").get(0).msg);
    }

    @Test
    public void intentWithOnlyADataUriKeepsItsQueryParameters() {
        AppConfig.getInstance().setDeeplinkParams(new HashMap<>());
        // With no extras, the map holds only the URI's query parameter.
        launch(launcher().setData(Uri.parse("game://open?x=1")));
        assertEquals(Collections.singletonMap("x", "1"), AppConfig.getInstance().getDeeplinkParams());
    }

    @Test
    public void cityLookupStopsAtItsHiddenUrl() {
        final List<String> asked = new ArrayList<>();
        // The subclass records the URL and then calls the real client, so the request still takes
        // its normal path.
        HttpClientManager.instance = new HttpClientManager() {
            @Override
            public void enqueueGet(String url, Map<String, String> params, HttpHelper.RequestCallback callback, String tag) {
                asked.add(url);
                super.enqueueGet(url, params, callback, tag);
            }
        };
        try {
            launch(launcher());
        } finally {
            HttpClientManager.instance = null;
        }
        // the lookup URL is a hidden string (empty here): OkHttp refuses it and nothing is stored
        assertEquals(Collections.singletonList(""), asked);
        assertEquals("", IpCityManager.getInstance().getCity());
    }

    /**
     * Writes an NTP timestamp at offset at: 4 bytes of seconds since 1900 (Unix seconds plus
     * 2208988800), then 4 bytes of binary fraction, both big-endian. For example, 500 ms gives a
     * fraction of 500 × 2^32 / 1000 = 2^31, half a second.
     */
    private static void putTime(byte[] packet, int at, long millis) {
        long seconds = millis / 1000 + 2208988800L, fraction = millis % 1000 * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            // At i = 0 the shift is 24 and takes the top byte; at i = 3 it is 0 and takes the
            // lowest. The byte cast keeps only the low 32 bits.
            packet[at + i] = (byte) (seconds >> (24 - 8 * i));
            packet[at + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    @Test
    public void timeFollowsTheLocalClockUntilAHostAnswers() throws Exception {
        final long hour = 3_600_000L;
        // the code's host list is empty: one on this machine answers (SNTP, UDP 123) an hour ahead
        TimeUtils.instance = new TimeUtils();
        TimeUtils.instance.hosts = new String[]{"localhost"};
        final CountDownLatch answer = new CountDownLatch(1);
        try (DatagramSocket host = new DatagramSocket(123, InetAddress.getByName("localhost"))) {
            Thread server = new Thread(() -> {
                try {
                    DatagramPacket packet = new DatagramPacket(new byte[48], 48);
                    host.receive(packet);
                    // The server holds its reply until the latch opens, so the check right after
                    // launch still sees the local clock.
                    answer.await();
                    byte[] b = packet.getData();
                    // Copying the request's transmit time (offset 40) into the originate field
                    // (offset 24), as an SNTP server does, lets the client match the reply to its
                    // request. The receive and transmit times are then set an hour ahead.
                    System.arraycopy(b, 40, b, 24, 8);
                    putTime(b, 32, System.currentTimeMillis() + hour);
                    putTime(b, 40, System.currentTimeMillis() + hour);
                    host.send(packet);
                } catch (Exception ignored) {
                }
            });
            server.start();
            launch(launcher());
            TimeUtils handler = TimeUtils.getInstance();
            // Before any answer arrives, the date must be within 1 second of the local clock.
            assertEquals(System.currentTimeMillis(), handler.getDate().getTime(), 1000);

            answer.countDown();
            server.join(5000);
            // Waits at most 500 × 10 ms, 5 seconds, for synced to become true.
            for (int i = 0; i < 500 && !handler.synced; i++) {
                Thread.sleep(10);
            }
            // Once synced, getDate must carry the reported hour's offset, within 1 second.
            assertEquals(System.currentTimeMillis() + hour, handler.getDate().getTime(), 1000);
        } finally {
            TimeUtils.instance = null;
        }
    }

    @Test
    public void backKeyAsksTheRewardedAgentFirst() throws Exception {
        MainActivity activity = launch(launcher()).get();
        final List<String> asked = new ArrayList<>();
        // The router's private rewarded-video agent is swapped by reflection for one that records
        // the call, then defers to the normal behaviour.
        Field agent = ad.nativead.channel.agent.VivoAdRouter.class.getDeclaredField("mVivoVideoAgent");
        agent.setAccessible(true);
        agent.set(ad.nativead.channel.agent.VivoAdRouter.getInstance(), new ad.nativead.reward.listener.VivoRewardVideoAgent() {
            @Override
            public boolean onBackPressed() {
                asked.add("back");
                return super.onBackPressed();
            }
        });
        activity.onBackPressed();
        // no ad holds the key: the activity takes it and closes
        assertEquals(Collections.singletonList("back"), asked);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void adPluginStartUpTracksTheActivitiesWithItsSettingOn() {
        // the settings' keys are hidden (empty here), so this one entry turns every switch on
        System.setProperty("qq.ad.settings", "{\"\":1}");
        // The property is read during the launch, so it is set before launch and cleared in
        // finally so that later launches start without it.
        try {
            ActivityController<MainActivity> controller = launch(launcher());
            Activity activity = controller.get();
            // The tracker keys its states first by task id, then by the activity's hash code.
            Map<Integer, Integer> states = ActivityTracker.getInstance().activityStates.get(activity.getTaskId());
            // After setup the entry holds 3. Pause and stop change it to 5, and destroy removes
            // the entry.
            assertEquals(3, (int) states.get(activity.hashCode()));
            controller.pause().stop();
            assertEquals(5, (int) states.get(activity.hashCode()));
            controller.destroy();
            assertFalse(states.containsKey(activity.hashCode()));
        } finally {
            System.clearProperty("qq.ad.settings");
        }
    }
}
