package app.deeplink.core.core.util;

/**
 * The app's state flag, set by the lifecycle delegate (4 once its activity is created).
 */
public final class AppState {

    public static int state;

    public static void setState(int newState) {
        state = newState;
    }
}
