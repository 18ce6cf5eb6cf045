package app.core.stats.util.base;

/**
 * Base of the stats delegates.
 */
public abstract class BaseDelegate {
}
