package ad.nativead.core.model;

import android.app.Application;

import sdk.core.common.app.holder.AppContextHolder;

/**
 * The channel's registry of open native-express ads: an ad closed by its view is taken off here.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final android.util.SparseArray<AdInfo2> ads = new android.util.SparseArray<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return AppContextHolder.getInstance().getApplication();
    }

    public void putAd(AdInfo2 ad) {
        ads.put(ad.getId(), ad);
    }

    public void removeAd(int id) {
        AdInfo2 ad = ads.get(id);
        ads.remove(id);
        if (ad != null) {
            ad.close();
        }
    }
}
