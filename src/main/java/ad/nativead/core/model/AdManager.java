package ad.nativead.core.model;

import android.app.Application;

import sdk.core.common.app.holder.AppContextHolder;

/**
 * The channel's registry of open native-express ads: an ad closed by its view is taken off here.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final android.util.SparseArray<GameAdRequest> ads = new android.util.SparseArray<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }

    public void putAd(GameAdRequest ad) {
        ads.put(ad.getId(), ad);
    }

    public void removeAd(int id) {
        GameAdRequest ad = ads.get(id);
        ads.remove(id);
        if (ad != null) {
            ad.close();
        }
    }
}
