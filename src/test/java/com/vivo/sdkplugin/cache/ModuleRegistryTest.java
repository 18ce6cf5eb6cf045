/*
 * Checks that ModuleRegistry, once given the application context, keeps a module only when it is
 * registered under the app's own package name, and that findModule then returns that very
 * instance. Singletons are reset first, so a registry left over from another test cannot answer.
 */
package com.vivo.sdkplugin.cache;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.vivo.unionsdk.SdkTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleRegistryTest {

    @Test
    public void onlyTheAppsOwnAccountIsKeptAndFoundByPackage() throws Exception {
        SdkTestSupport.resetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        ModuleRegistry registry = ModuleRegistry.getInstance();
        registry.initContext(app);
        ModuleInfo own = new ModuleInfo();
        own.setName("player7");
        ModuleInfo other = new ModuleInfo();
        other.setName("player8");

        // The foreign package is registered first, so the own-package registration that follows
        // must not be blocked by it or confused with it.
        registry.registerModule("com.other.game", other, null);
        registry.registerModule(app.getPackageName(), own, null);

        assertSame(own, registry.findModule(app.getPackageName()));
        // A null here shows that the foreign module was dropped, not stored under its package
        // name.
        assertNull(registry.findModule("com.other.game"));
    }
}
