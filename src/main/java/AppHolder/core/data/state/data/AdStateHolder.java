package AppHolder.core.data.state.data;

/**
 * State of the interstitial ad shown last.
 */
public final class AdStateHolder {
    public static int adState;
}
