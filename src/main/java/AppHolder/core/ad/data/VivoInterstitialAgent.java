/*
 * Loads and shows interstitial ads through the vivo unified interstitial SDK, with one SDK ad
 * object per AdSlot key. loadAd builds the ad with listeners that report load, show, click, close
 * and errors back to the slot. It then stores the ad in the ads map under the slot key and starts
 * a plain or video load, depending on the slot type. openAd later looks the ad up by that key and
 * shows it. closeAd, clearTimeOutAd, load failures and video errors drop the key from the map, so
 * a later openAd for that key reports a show error.
 */
package AppHolder.core.ad.data;

import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

import AppHolder.core.data.model.AdSlot;
import AppHolder.core.data.model.AdShowTarget;
import AppHolder.core.data.state.data.AdStateHolder;
import AppHolder.core.model.data.util.Logger;
import AppHolder.model.model.data.data.StringDecoder1;
import AppHolder.model.model.data.data.StringDecoder2;
import sdk.core.common.app.holder.AppContextHolder;

public class VivoInterstitialAgent {


    /**
     * Keyed by AdSlot.getKey(); a later loadAd with the same key replaces the earlier ad object.
     */
    public SparseArray<UnifiedVivoInterstitialAd> ads = new SparseArray<>();

    public void loadAd(final AdSlot adSlot) {

        String positionId = adSlot.getPositionId();
        AdParams.Builder mAdParamsBuilder = new AdParams.Builder(positionId);

        // The ad is built with the activity AppContextHolder holds at load time.
        UnifiedVivoInterstitialAd ad = new UnifiedVivoInterstitialAd(AppContextHolder.getInstance().getActivity(), mAdParamsBuilder.build(), new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {

                Logger.logEvent(StringDecoder1.decode(new byte[]{},125), StringDecoder2.decode(new byte[]{},136) + vivoAdError.toString());
                if (adSlot != null) {
                    adSlot.reportError(StringDecoder2.decode(new byte[]{},91), "", vivoAdError.getCode() + "", vivoAdError.getMsg());
                    // Removing the entry on failure sends a later openAd for this key down the
                    // show-error path.
                    ads.remove(adSlot.getKey());
                }


            }

            @Override
            public void onAdReady() {

                Logger.logEvent(StringDecoder1.decode(new byte[]{},228), StringDecoder1.decode(new byte[]{},24));
                if (adSlot != null) {
                    // The slot is told it loaded, then marked ready, in that order.
                    adSlot.onLoaded();
                    adSlot.markReady();
                }


            }

            @Override
            public void onAdShow() {

                Logger.logEvent(StringDecoder1.decode(new byte[]{},107), StringDecoder1.decode(new byte[]{},220));
                if (adSlot != null) {
                    adSlot.onShown();
                }

                // remember the state of the ad being shown
                AdStateHolder.adState = adSlot.getAdState();
                Logger.logMessage(StringDecoder1.decode(new byte[]{},91),  StringDecoder2.decode(new byte[]{},72)+AdStateHolder.adState);


            }

            @Override
            public void onAdClick() {

                Logger.logEvent(StringDecoder1.decode(new byte[]{},148), StringDecoder1.decode(new byte[]{},134));
                if (adSlot != null) {
                    adSlot.onClicked();
                }


            }

            @Override
            public void onAdClose() {

                Logger.logEvent(StringDecoder1.decode(new byte[]{},119), StringDecoder2.decode(new byte[]{},61));
                if (adSlot != null) {
                    // Closing goes through closeAd, which also releases the slot and drops its map
                    // entry.
                    closeAd(adSlot);
                }


            }
        });

        ad.setMediaListener(new MediaListener() {

            @Override
            public void onVideoPlay() {
                Logger.logMessage(StringDecoder2.decode(new byte[]{},47), StringDecoder1.decode(new byte[]{},91));
            }

            @Override
            public void onVideoError(VivoAdError vivoAdError) {
                Logger.logMessage(StringDecoder1.decode(new byte[]{},178),  StringDecoder2.decode(new byte[]{},202) + vivoAdError.getCode() + StringDecoder2.decode(new byte[]{},2) + vivoAdError.getMsg());

                if (adSlot != null) {
                    // A video error reports failure, releases the slot and drops the ad, like
                    // closeAd but with onVideoFail instead of onClose.
                    adSlot.onVideoFail("", vivoAdError.getMsg());
                    adSlot.release();
                    ads.remove(adSlot.getKey());
                }
            }


            @Override
            public void onVideoStart() {
                Logger.logMessage(StringDecoder2.decode(new byte[]{},253), StringDecoder1.decode(new byte[]{},253));
            }

            @Override
            public void onVideoPause() {
                Logger.logMessage(StringDecoder1.decode(new byte[]{},66), StringDecoder1.decode(new byte[]{},4));
            }

            @Override
            public void onVideoCached() {

                Logger.logMessage(StringDecoder1.decode(new byte[]{},124), StringDecoder1.decode(new byte[]{},67));
            }

            @Override
            public void onVideoCompletion() {
                Logger.logMessage(StringDecoder2.decode(new byte[]{},132), StringDecoder1.decode(new byte[]{},176));

            }

        });

        // Stored before loading starts, so the callbacks and openAd find the ad under this key.
        this.ads.put(adSlot.getKey(), ad);
        // The type compared here selects loadAd or loadVideoAd; openAd compares against its own
        // decoded type to choose showAd or showVideoAd.
        if (TextUtils.equals(adSlot.getType(), StringDecoder2.decode(new byte[]{},209))) {
            ad.loadAd();
        } else {
            ad.loadVideoAd();
        }


    }


    /**
     * Shows the ad previously stored for the slot's key; the video path is given the show target's
     * activity.
     */
    public void openAd(AdSlot adSlot, AdShowTarget showTarget) {

        Logger.logMessage(StringDecoder2.decode(new byte[]{},88), StringDecoder1.decode(new byte[]{},62) + adSlot.getKey());
        UnifiedVivoInterstitialAd ad = ads.get(adSlot.getKey());

        if (ad != null) {
            if (TextUtils.equals(adSlot.getType(), StringDecoder2.decode(new byte[]{},226))) {
                ad.showAd();
            } else {
               ad.showVideoAd(showTarget.getActivity());

            }

        } else {
            if (adSlot != null) {
                // With no stored ad (never loaded, failed, closed or cleared), a show error is
                // reported with empty code and detail.
                adSlot.onShowError(StringDecoder1.decode(new byte[]{},190), StringDecoder2.decode(new byte[]{},182), "", "");
            }
        }


    }


    /**
     * Order: notify close, release the slot, then drop the ad from the map.
     */
    public void closeAd(AdSlot adSlot) {
        if (adSlot != null) {
            adSlot.onClose();
            adSlot.release();
            ads.remove(adSlot.getKey());
        }
    }

    /**
     * Only drops the map entry; unlike closeAd, it neither notifies nor releases the slot.
     */
    public void clearTimeOutAd(AdSlot adSlot) {
        if (adSlot != null) {
            ads.remove(adSlot.getKey());
        }
    }




}
