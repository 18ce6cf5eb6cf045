package sdk.core.base.util.store;

/**
 * Store keys of the attribution values the tracking plug-in keeps.
 */
public final class ConfigConstants {
    public static final String ATTRIBUTION_PRIMARY_KEY = "attribution_primary";
    public static final String ATTRIBUTION_SECONDARY_KEY = "attribution_secondary";
    public static final String ATTRIBUTION_EXTRA_KEY = "attribution_extra";
}
