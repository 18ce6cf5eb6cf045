/*
 * Checks that events, levels and payments sent through AnalyticsReporter or AnalyticsHub reach the
 * vendor plug-in, recorded in the fake MobclickAgent and UMGameAgent lists, and the StatsManager
 * copy. Each test first makes sure the plug-in is in the hub's listener list. It then empties the
 * fake SDK records so its assertions count only its own calls. The last test reaches the hub's
 * private listener list and registerPlugin by reflection to check which class names are rejected.
 */
package com.hi.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.report.AnalyticsReporter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import java.util.HashMap;
import java.util.List;

import analytics.sdk.stats.report.StatsManager;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsHubTest {

    @Before
    public void setUp() throws Exception {
        // TestPlugins returns at once if a GameStatsBridge is already registered, so calling it
        // before every test never adds a second copy.
        TestPlugins.loadIntoHub();
        MobclickAgent.events.clear();
        MobclickAgent.params.clear();
        UMGameAgent.payments.clear();
    }

    @Test
    public void eventThroughTheFacadeReachesTheLoadedPlugin() {
        HashMap<String, String> params = new HashMap<>();
        params.put("stage", "forest");
        AnalyticsReporter.logEventMap("open_shop", params);

        assertEquals(1, MobclickAgent.events.size());
        assertEquals("open_shop", MobclickAgent.events.get(0));
        assertEquals("forest", MobclickAgent.params.get(0).get("stage"));
        // and the key-behaviour copy reaches the analytics core's stats
        List<String> stats = StatsManager.getInstance().getEvents();
        // Only the newest stats entry is checked, since other calls may already have added to the
        // shared StatsManager list.
        assertEquals("open_shop", stats.get(stats.size() - 1));
    }

    @Test
    public void aNamedEventCountsTheSecondsSinceTheAppStarted() {
        // Moves Robolectric's clock 5 seconds past the start, so the logged count reads 5.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        AnalyticsReporter.logEvent("level_up");

        // the seconds go under hidden keys: one entry ""
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("StatsManager");
        assertEquals("level_up {=5}", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void objectValuesAreSentAsText() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("item", new StringBuilder("gem"));
        // A StringBuilder value must arrive at the plug-in as its text, "gem".
        AnalyticsHub.getInstance().event(null, "buy", params);

        assertEquals("gem", MobclickAgent.params.get(0).get("item"));
    }

    @Test
    public void levelAndPayAreReported() {
        AnalyticsHub.getInstance().setPlayerLevel(7);
        AnalyticsHub.getInstance().pay(6.0, 60.0, 2);
        AnalyticsHub.getInstance().pay(6.0, "gem", 1, 6.0, 2);

        List<String> stats = StatsManager.getInstance().getEvents();
        // The level 7 from setPlayerLevel is the newest stats entry, and both pay overloads are
        // recorded as their arguments joined with slashes.
        assertEquals("7", stats.get(stats.size() - 1));
        assertEquals(2, UMGameAgent.payments.size());
        assertEquals("6.0/60.0/2", UMGameAgent.payments.get(0));
        assertEquals("6.0/gem/1/6.0/2", UMGameAgent.payments.get(1));
    }

    @Test
    public void limitedEventReachesThePluginWithTheCallersValues() {
        // the device-state keys are hidden strings (README): only the caller's values can be checked
        HashMap<String, String> params = new HashMap<>();
        params.put("stage", "forest");
        AnalyticsHub.getInstance().limitedEvent(null, "low_battery", params);

        assertEquals("low_battery", MobclickAgent.events.get(0));
        assertEquals("forest", MobclickAgent.params.get(0).get("stage"));
    }

    @Test
    public void nullMapIsDroppedWithoutReachingThePlugin() {
        // The cast picks the String-map overload of event.
        AnalyticsHub.getInstance().event(null, "broken", (HashMap<String, String>) null);

        assertTrue(MobclickAgent.events.isEmpty());
    }

    @Test
    public void classesThatAreNoPluginAreNotLoaded() throws Exception {
        java.lang.reflect.Field field = AnalyticsHub.class.getDeclaredField("listeners");
        field.setAccessible(true);
        int before = ((List<?>) field.get(AnalyticsHub.getInstance())).size();
        java.lang.reflect.Method register = AnalyticsHub.class.getDeclaredMethod("registerPlugin", String.class, android.content.Context.class);
        register.setAccessible(true);
        // invoke would fail the test with InvocationTargetException if registerPlugin threw. Both
        // calls therefore also show that a non-plugin class and a missing class are handled inside
        // it.
        register.invoke(AnalyticsHub.getInstance(), "java.lang.String", null);
        register.invoke(AnalyticsHub.getInstance(), "no.such.Plugin", null);

        assertEquals(before, ((List<?>) field.get(AnalyticsHub.getInstance())).size());
    }
}
