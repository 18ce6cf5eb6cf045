package ad.nativead.listener.state.listener;

/**
 * What the rewarded video shown last was shown for.
 */
public final class AdShowRecord {
    public static String lastShowData;
}
