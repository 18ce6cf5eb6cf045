/*
 * Checks that a config request that fails still calls its LoadCallback exactly once and leaves
 * ChannelStorage's cache duration at zero. The request finishes off the main thread, so the test
 * polls, sleeping and idling the main looper, until the callback fires or the wait runs out.
 */
package com.vivo.unionsdk.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.ChannelStorage;
import com.vivo.unionsdk.SdkTestSupport;
import com.vivo.unionsdk.pay3.InitConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class SettingsCacheTest {

    @Test
    public void configRequestThatFailsStillReleasesItsListenerAndKeepsNoTimestamp() throws Exception {
        SdkTestSupport.resetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        InitConfig.getInstance().configure(true, 1);
        // The cache is set up after the singletons are reset and InitConfig is configured, so it
        // reads that configuration.
        SettingsCache cache = SettingsCache.getInstance();
        cache.init(app);
        final AtomicInteger finished = new AtomicInteger();

        cache.requestConfig("100000000", new SettingsCache.LoadCallback() {
            @Override
            public void onFinished() {
                finished.incrementAndGet();
            }
        });
        // At most 100 rounds of 50 ms, about 5 seconds. Idling after each sleep delivers any
        // result posted back to the main thread, and the loop ends early once the callback has
        // run.
        for (int i = 0; i < 100 && finished.get() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one call means the listener is released once and not again; a duration of 0
        // means the failed request stored no timestamp.
        assertEquals(1, finished.get());
        assertEquals(0L, ChannelStorage.getInstance(app).getCacheDuration());
    }
}
