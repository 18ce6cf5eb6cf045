/*
 * Two checks on how MainActivity feeds the analytics and social layers. The first launches with
 * consent kept. It checks that the device-id switch opens, the context holder points at the
 * activity, and a play-time counter adds exactly the seconds spent between resume and pause. The
 * second puts recording plug-ins into AnalyticsHub, SdkManager and SocialManager through their
 * private methods. It then drives a result, a new intent, a configuration change, a restart and a
 * destroy, and compares what each plug-in saw.
 */
package com.ex.jddh.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.hi.analytics.AnalyticsHub;
import com.obnonex.bridge.GameStatsBridge;
import com.plugin.PluginBase;
import com.reyun.tracking.sdk.Tracking;
import com.x.social.SocialManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import AdInfo.info.data.FeeInfo.codec.DeviceIdPrivacy;
import analytics.sdk.stats.PlayTimeStats;
import analytics.sdk.core.SdkManager;
import analytics.sdk.stats.PlayTimeCounter;
import sdk.core.callback.SocialCallback;
import sdk.core.common.app.holder.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsStartTest {

    @Test
    public void afterConsentTheActivityLifecycleReachesTheAnalyticsCore() throws Exception {
        // the switch and the core outlive other tests: close and un-start them first
        DeviceIdPrivacy.getInstance().setAllowed(false);
        // Setting the private initialized flag back to false makes SdkManager run its start again
        // during this launch.
        Field started = SdkManager.class.getDeclaredField("initialized");
        started.setAccessible(true);
        started.set(SdkManager.getInstance(), false);
        // Clearing the counters ensures that index 0 below is the counter this launch creates.
        PlayTimeStats.getInstance().counters.clear();
        ActivityController<MainActivity> controller = MainActivityTest.launch(MainActivityTest.launcher());
        assertTrue(DeviceIdPrivacy.getInstance().isAllowed());
        assertSame(controller.get(), AppContextHolder.getInstance().getActivity());
        PlayTimeCounter playTime = PlayTimeStats.getInstance().counters.get(0);
        controller.pause();
        // The baseline is read after a pause, so it holds a settled total. Resume, 3 seconds of
        // looper time and a pause must then add exactly 3: a baseline of 10 must become 13.
        long before = playTime.totalSeconds;

        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        controller.pause();

        assertEquals(before + 3, playTime.totalSeconds);
    }

    /** An analytics plug-in that notes the activity results the hub and the core hand it. */
    public static class ResultStats extends GameStatsBridge {
        /**
         * The lists are static because the hubs create their plug-ins from class names, not from
         * objects the test holds.
         */
        static final List<String> seen = new ArrayList<>();

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
            seen.add("result " + requestCode);
        }
    }

    /** A social plug-in that notes the activity events the social hub hands it. */
    public static class EventSocial extends PluginBase {
        static final List<String> seen = new ArrayList<>();

        @Override
        public int getType() {
            return 7;
        }

        @Override
        public void init(SocialCallback callback) {
        }

        @Override
        public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            seen.add("result " + requestCode);
        }

        @Override
        public void handleNewIntent(Activity activity, Intent intent) {
            seen.add("intent " + intent.getAction());
        }

        @Override
        public void onAttachCheck(Activity activity) {
            seen.add("restart");
        }

        @Override
        public void handleConfigChange(Activity activity, Configuration configuration) {
            seen.add("config " + configuration.orientation);
        }
    }

    @Test
    public void activityEventsReachTheHubsPlugins() throws Exception {
        // ResultStats is registered with both AnalyticsHub and SdkManager, which is why the single
        // result with request code 5 appears twice in its list.
        Method register = AnalyticsHub.class.getDeclaredMethod("registerPlugin", String.class, android.content.Context.class);
        register.setAccessible(true);
        register.invoke(AnalyticsHub.getInstance(), ResultStats.class.getName(), null);
        // A second hub plug-in is registered by class name. The entries it produces are read from
        // Tracking.events at the end.
        register.invoke(AnalyticsHub.getInstance(), "com.obtevo.analytics.TrackingAdapter", null);
        Method load = SdkManager.class.getDeclaredMethod("loadClass", String.class);
        load.setAccessible(true);
        load.invoke(SdkManager.getInstance(), ResultStats.class.getName());
        Method instantiate = SocialManager.class.getDeclaredMethod("instantiateAgent", String.class);
        instantiate.setAccessible(true);
        instantiate.invoke(SocialManager.getInstance(), EventSocial.class.getName());
        Field hubPlugins = AnalyticsHub.class.getDeclaredField("listeners");
        hubPlugins.setAccessible(true);
        Field corePlugins = SdkManager.class.getDeclaredField("listeners");
        corePlugins.setAccessible(true);
        try {
            // Each step below produces one EventSocial entry, in order: the result, the new
            // intent, the orientation change and the restart.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            shadowOf(controller.get()).callOnActivityResult(5, Activity.RESULT_OK, null);
            controller.newIntent(new Intent("open"));
            Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
            landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
            controller.configurationChange(landscape);
            controller.pause().stop().restart();
            // Clearing Tracking.events here leaves only what the final stop and destroy send,
            // which must be the single "exit".
            Tracking.events.clear();
            controller.stop().destroy();

            assertEquals(Arrays.asList("result 5", "result 5"), ResultStats.seen);
            // "config 2" holds the value of Configuration.ORIENTATION_LANDSCAPE.
            assertEquals(Arrays.asList("result 5", "intent open", "config 2", "restart"), EventSocial.seen);
            assertEquals(Arrays.asList("exit"), Tracking.events);
        } finally {
            // the hubs outlive the test: later tests see only their own plug-ins
            ((List<?>) hubPlugins.get(AnalyticsHub.getInstance())).removeIf(p -> !(p instanceof GameStatsBridge) || p instanceof ResultStats);
            ((List<?>) corePlugins.get(SdkManager.getInstance())).removeIf(p -> p instanceof ResultStats);
        }
    }
}
