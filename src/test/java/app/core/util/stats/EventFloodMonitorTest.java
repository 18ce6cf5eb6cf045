/*
 * Checks when EventFloodMonitor reports to the analytics hub. Ten events arriving without the
 * clock moving report one flood, events a second apart report nothing, and the twentieth spaced
 * event reports once.
 */
package app.core.util.stats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hi.analytics.TestPlugins;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class EventFloodMonitorTest {

    @Before
    public void setUp() throws Exception {
        // Only events are cleared, since these tests count events and never read params.
        TestPlugins.loadIntoHub();
        MobclickAgent.events.clear();
    }

    @Test
    public void tenEventsWithinAMomentAreReportedAsAFlood() {
        EventFloodMonitor monitor = new EventFloodMonitor();
        // Nine calls with no looper time passing stay below the flood threshold.
        for (int i = 0; i < 9; i++) {
            monitor.onEvent("tap");
        }
        assertEquals(0, MobclickAgent.events.size());

        monitor.onEvent("tap");

        assertEquals(1, MobclickAgent.events.size());
    }

    @Test
    public void spreadEventsAreNoFlood() {
        EventFloodMonitor monitor = new EventFloodMonitor();
        for (int i = 0; i < 12; i++) {
            monitor.onEvent("tap");
            // Each step advances the paused main looper's clock by one second, so twelve events
            // span eleven seconds and never count as a flood.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }

        assertEquals(0, MobclickAgent.events.size());
    }

    @Test
    public void twentiethEventIsAMilestone() {
        EventFloodMonitor monitor = new EventFloodMonitor();
        for (int i = 0; i < 19; i++) {
            monitor.onEvent("tap");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(0, MobclickAgent.events.size());

        // The twentieth event reports even though the spacing rules out a flood, so the count
        // alone triggers it.
        monitor.onEvent("tap");

        assertEquals(1, MobclickAgent.events.size());
    }
}
