package app.ad.splash.internal.base;

/**
 * Base of the static tracker utilities (AdTracker).
 */
public abstract class BaseTracker {
}
