package sdk.core.core.core.page;

/**
 * Receives a triggered event by name.
 */
public abstract class StatEventListener {
    public abstract void onTrigger(String event);
}
