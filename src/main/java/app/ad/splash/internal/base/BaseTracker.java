package app.ad.splash.internal.base;

/**
 * Base of the static tracker utilities (AssetUtils).
 */
public abstract class BaseTracker {
}
