/*
 * Starts the main activity twice under Robolectric, the second time with a "from" extra. The
 * repeat launch must leave the ad activity tracker registered once, while the deeplink parameters
 * and the current-activity holder move to the second instance. The property that switches the
 * tracker on is cleared in the finally block so it cannot reach other tests in the same JVM.
 */
package com.ex.jddh.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.qq.e.comm.plugin.util.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import app.deeplink.lifecycle.AppConfig;
import sdk.core.common.app.holder.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class SecondLauncherTest {

    @Test
    public void aSecondLauncherStartsNothingAgainButGetsTheDeeplinkAndThePayDialog() throws Exception {
        // the ad settings' keys are hidden (empty here): this entry turns the activity tracker on
        System.setProperty("qq.ad.settings", "{\"\":1}");
        try {
            Application app = RuntimeEnvironment.getApplication();
            MainActivityTest.launch(MainActivityTest.launcher());
            MainActivity second = MainActivityTest.launch(MainActivityTest.launcher().putExtra("from", "second")).get();

            // Application keeps its lifecycle callbacks in a private list with no getter, so
            // reflection is the way to count the tracker's entries in it.
            Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            callbacks.setAccessible(true);
            assertEquals(1, Collections.frequency((List<?>) callbacks.get(app), ActivityTracker.getInstance()));
            assertEquals("second", AppConfig.getInstance().getDeeplinkParams().get("from"));
            assertSame(second, AppContextHolder.getInstance().getActivity());
        } finally {
            System.clearProperty("qq.ad.settings");
        }
    }
}
