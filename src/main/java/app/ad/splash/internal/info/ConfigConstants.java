package app.ad.splash.internal.info;

/**
 * Prefix of the second key info.AdInfo looks a value up under; none is set.
 */
public final class ConfigConstants {
    public static String prefix = "";
}
