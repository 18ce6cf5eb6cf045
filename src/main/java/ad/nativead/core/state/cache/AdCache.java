package ad.nativead.core.state.cache;

import ad.nativead.common.util.log.AdSize;

/**
 * Size of the native-express ad shown last.
 */
public final class AdCache {
    public static AdSize adSize;
}
