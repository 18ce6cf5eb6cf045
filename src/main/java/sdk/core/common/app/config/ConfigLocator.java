package sdk.core.common.app.config;

/**
 * Where the app's config files lie: the config of a name is the class-path file config/NAME.conf,
 * shipped with the main code (src/main/resources/config).
 */
public class ConfigLocator {
    private static final ConfigLocator INSTANCE = new ConfigLocator();

    public static ConfigLocator get() {
        return INSTANCE;
    }

    public String getConfigPath(String name) {
        return "config/" + name + ".conf";
    }
}
