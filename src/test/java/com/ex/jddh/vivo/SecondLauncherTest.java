package com.ex.jddh.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;

import com.qq.e.comm.plugin.util.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import app.deeplink.lifecycle.AppConfig;
import app.permission.PermissionHelper;
import sdk.core.common.app.holder.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class SecondLauncherTest {

    @Test
    public void aSecondLauncherStartsNothingAgainButGetsTheDeeplinkAndThePayDialog() throws Exception {
        // the ad settings' keys are hidden (empty here): this entry turns the activity tracker on
        System.setProperty("qq.ad.settings", "{\"\":1}");
        try {
            Application app = RuntimeEnvironment.getApplication();
            PermissionHelper.instance = null;
            PermissionHelper.getInstance(app).grant();
            Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity second = Robolectric.buildActivity(MainActivity.class,
                    new Intent(app, MainActivity.class).putExtra("from", "second")).setup().get();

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
