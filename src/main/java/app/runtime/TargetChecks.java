package app.runtime;

/**
 * Null checks of a parameter ({@link #invokeNamed}) or of a value an expression gave ({@link #verifyTarget}).
 */
public final class TargetChecks {

    public static void invokeNamed(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    public static void verifyTarget(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression);
        }
    }
}
