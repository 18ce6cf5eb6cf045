/*
 * Checks that launching MainActivity with consent kept ends with the ad SDK's initializer
 * reporting success.
 */
package com.ex.jddh.vivo;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSdkStartTest {

    @Test
    public void consentStartsTheAdSdkThroughTheAdapter() throws Exception {
        // The initializer's static instance is cleared by reflection, so getInstance below returns
        // the one this launch creates rather than one left by an earlier test.
        java.lang.reflect.Field instance = plugin.manager.internal.vivo.VivoAdInitializer.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        MainActivityTest.launch(MainActivityTest.launcher());
        assertTrue(plugin.manager.internal.vivo.VivoAdInitializer.getInstance().isInitSuccess());
    }
}
