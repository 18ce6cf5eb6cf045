/*
 * Exercises the SDK manager singleton under Robolectric. A reflective helper loads classes by name
 * into it. Tests then send events and check what reaches the recording analytics agent's static
 * lists, read back a stored flag, and measure play time between resume and pause on a paused main
 * looper. The last test routes a watched action to a listener and to a per-package counter. Every
 * test shares the one singleton, so registrations made in one test can remain for later ones;
 * setUp only clears the agent's recorded events and params.
 */
package analytics.sdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ex.jddh.vivo.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import analytics.sdk.stats.PlayTimeStats;
import analytics.sdk.stats.PlayTimeCounter;

@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {

    /**
     * Calls the private loadClass through reflection and unboxes its Boolean result. An exception
     * thrown inside loadClass reaches the test wrapped in InvocationTargetException.
     */
    private boolean load(String className) throws Exception {
        Method loadClass = SdkManager.class.getDeclaredMethod("loadClass", String.class);
        loadClass.setAccessible(true);
        return (Boolean) loadClass.invoke(SdkManager.getInstance(), className);
    }

    @Before
    public void setUp() {
        // Clears the agent's static recordings so each test's contains and size checks see only
        // its own events.
        MobclickAgent.events.clear();
        MobclickAgent.params.clear();
    }

    @Test
    public void configListedListenerGetsTheEvents() throws Exception {
        // the start has handed the application over (applicationOnCreate)
        assertTrue(load("com.obnonex.bridge.GameStatsBridge"));
        HashMap<String, String> params = new HashMap<>();
        // A non-numeric value still lets the event reach the agent, as the assertion below checks.
        params.put("coins", "x");
        SdkManager.getInstance().event("level_up", params);

        assertTrue(MobclickAgent.events.contains("level_up"));
    }

    @Test
    public void configListedInitializerRuns() throws Exception {
        assertTrue(load("analytics.bridge.adapter.util.UmengInitializer"));

        assertTrue(UMConfigure.initialized);
    }

    @Test
    public void classesNeitherListenerNorInitializerAreRefused() throws Exception {
        // Three refusals: a real class that is neither kind, an unknown name, and null. Each must
        // give false rather than throw.
        assertFalse(load("java.lang.String"));
        assertFalse(load("no.such.Listener"));
        assertFalse(load(null));
    }

    @Test
    public void activeFlagIsKeptInTheStore() {
        SdkManager.getInstance().setActiveFlag(3);

        assertEquals(3, SdkManager.getInstance().getActiveFlag());
    }

    @Test
    public void playTimeAccumulatesFromResumeToPause() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).get();
        SdkManager.getInstance().init();
        // Takes the first counter that init registered. Reading its total here keeps the check
        // valid even if earlier tests left seconds on it.
        PlayTimeCounter timer = PlayTimeStats.getInstance().counters.get(0);
        long before = timer.totalSeconds;

        SdkManager.getInstance().activityOnResume(activity);
        // Advances the paused main looper's clock by five seconds, running tasks posted for that
        // span. The assertion expects exactly 5 added, e.g. a starting total of 12 must end at 17.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SdkManager.getInstance().activityOnPause(activity);

        assertEquals(before + 5, timer.totalSeconds);
    }

    @Test
    public void registeredActionIsCountedAndHandedToTheListener() {
        final ArrayList<String> heard = new ArrayList<>();
        SdkManager.getInstance().setAppointEventListener((action, data) -> heard.add(action));
        ArrayList<String> watched = new ArrayList<>();
        // the counted action and the package key are hidden strings (""), see README
        watched.add("");
        SdkManager.getInstance().registerMonitorEvent(watched);
        HashMap<String, String> data = new HashMap<>();
        data.put("", "com.example.game");
        // The count is read before the event because the singleton keeps counts across tests; the
        // check below only needs it to rise.
        int before = SdkManager.getInstance().queryAdTypeDisPlayCount("com.example.game");

        SdkManager.getInstance().event("", data);
        // An unwatched action with the same data must neither reach the listener nor be counted,
        // so heard stays at one entry.
        SdkManager.getInstance().event("other", data);

        assertTrue(SdkManager.getInstance().queryAdTypeDisPlayCount("com.example.game") > before);
        assertEquals(1, heard.size());
        assertTrue(SdkManager.getInstance().isQueryEventTrigger(""));
        assertFalse(SdkManager.getInstance().isQueryEventTrigger("other"));
    }
}
