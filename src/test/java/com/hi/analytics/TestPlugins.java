package com.hi.analytics;

import com.obnonex.bridge.GameStatsBridge;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Loads the vendor analytics plug-in into the hub once, by class name through the hub's own loader
 * (the config names it under a hidden tag, so the hub's config pass finds nothing).
 */
public final class TestPlugins {

    public static void loadIntoHub() throws Exception {
        AnalyticsHub hub = AnalyticsHub.getInstance();
        Field field = AnalyticsHub.class.getDeclaredField("listeners");
        field.setAccessible(true);
        for (Object plugin : (List<?>) field.get(hub)) {
            if (plugin instanceof GameStatsBridge) {
                return;
            }
        }
        Method register = AnalyticsHub.class.getDeclaredMethod("registerPlugin", String.class, android.content.Context.class);
        register.setAccessible(true);
        register.invoke(hub, "com.obnonex.bridge.GameStatsBridge", RuntimeEnvironment.getApplication());
    }
}
