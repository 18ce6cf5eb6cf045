/*
 * Loads one floating icon ad per request and keeps it in a map keyed by the request id until it
 * fails, closes or is cleared. loadIconAD resets the request, builds the ad on the current
 * activity and stores it before calling loadAd, so callbacks after loadAd find the entry. The SDK
 * listener forwards ready, shown and clicked to the request, drops the entry on failure and routes
 * close through closeIconAd. openIconAd needs an earlier load for the same id, and onDestroy
 * destroys every ad still held.
 */
package ad.nativead.channel.agent;

import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import ad.nativead.core.model.GameAdRequest;
import ad.nativead.core.model.AdHost;
import sdk.core.common.app.holder.AppContextHolder;

/**
 * Icon ad agent: loads the ad network's floating icon ad per request (kept by ad id), shows it on the opener's
 * activity, and reports ready, shown, clicked, closed or failed on the request.
 */
public class VivoIconAgent {
    /**
     * Keyed by GameAdRequest.getId(); an entry lives from loadIconAD until failure, closeIconAd or
     * clearTimeOutAd.
     */
    private final SparseArray<UnifiedVivoFloatIconAd> icons = new SparseArray<>();

    public void loadIconAD(final GameAdRequest adParams) {
        // Clears the state and error fields left by an earlier attempt with the same request.
        adParams.prepare();
        UnifiedVivoFloatIconAd icon = new UnifiedVivoFloatIconAd(AppContextHolder.getInstance().getActivity(),
                new AdParams.Builder(adParams.getPosId()).build(), new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdReady() {
                adParams.onReady();
            }

            @Override
            public void onAdFailed(VivoAdError error) {
                // A failed ad is dropped here, so a later openIconAd reports "icon ad not loaded"
                // instead of showing it.
                icons.remove(adParams.getId());
                adParams.onLoadFailed("", "", error.getCode() + "", error.getMsg());
            }

            @Override
            public void onAdShow() {
                adParams.onShown();
            }

            @Override
            public void onAdClick() {
                adParams.onClicked();
            }

            @Override
            public void onAdClose() {
                // Goes through closeIconAd so the ad is destroyed and removed before the request
                // reports CLOSED.
                closeIconAd(adParams);
            }
        });
        icons.put(adParams.getId(), icon);
        icon.loadAd();
    }

    public void openIconAd(GameAdRequest adParams, AdHost host) {
        UnifiedVivoFloatIconAd icon = icons.get(adParams.getId());
        if (icon == null) {
            adParams.onShowFailed("", "", "", "icon ad not loaded");
            return;
        }
        icon.showAd(host.getActivity());
    }

    public void closeIconAd(GameAdRequest adParams) {
        // Only an ad still in the map is closed, so a repeated close for the same id, or one after
        // a failure, reports nothing.
        if (icons.get(adParams.getId()) != null) {
            clearTimeOutAd(adParams);
            adParams.close();
        }
    }

    public void clearTimeOutAd(GameAdRequest adParams) {
        UnifiedVivoFloatIconAd icon = icons.get(adParams.getId());
        icons.remove(adParams.getId());
        if (icon != null) {
            icon.destroy();
        }
    }

    public void onDestroy() {
        // Destroys each held ad before the map is emptied, so no ad is left without a destroy
        // call.
        for (int i = 0; i < icons.size(); i++) {
            icons.valueAt(i).destroy();
        }
        icons.clear();
    }
}
