package analytics.bridge.adapter.util;

import android.app.Application;

import analytics.sdk.stats.ConfigInitializer;

/**
 * Initializer listed in the analytics config: starts the vendor's analytics through UmengReporter.
 */
public class UmengInitializer extends ConfigInitializer {

    @Override
    public boolean init(Application app) {
        UmengReporter.initSdk(app);
        return true;
    }
}
