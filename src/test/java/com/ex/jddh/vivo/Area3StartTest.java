package com.ex.jddh.vivo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Area3StartTest {

    @Test
    public void consentStartsTheAdSdkThroughTheAdapter() throws Exception {
        java.lang.reflect.Field instance = plugin.manager.internal.vivo.StringDecoder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        app.permission.PermissionHelper.instance = null;
        app.permission.PermissionHelper.getInstance(RuntimeEnvironment.getApplication()).grant();
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plugin.manager.internal.vivo.StringDecoder.getInstance().isInitSuccess());
    }
}
