/*
 * Base for startup initializers: init receives the Application and returns a success flag.
 */
package analytics.sdk.stats;

import android.app.Application;

public abstract class ConfigInitializer
{
    public ConfigInitializer()
    {
    }

    public abstract boolean init(Application app);
}
