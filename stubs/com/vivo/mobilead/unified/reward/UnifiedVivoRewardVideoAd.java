// Stand-in for the vivo ad SDK's rewarded video: a load answers with a plain test ad for the position (request token = position id,
// landing page on the ad server the setting "vivo.mobilead.server" names; no template, so no video) or no fill; a show opens the
// SDK's reward page (RewardVideoActivity), whose RewardVideoView gives the callbacks.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.UrlConstants;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.rewardvideo.RewardVideoActivity;

public class UnifiedVivoRewardVideoAd {
    private final UnifiedVivoRewardVideoAdListener listener;
    private final AdParams params;
    private MediaListener mediaListener;
    private AdItem ad;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.listener = listener;
        this.params = params;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        final boolean fills = VivoAdManager.fills();
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                if (fills) {
                    ad = new AdItem();
                    ad.setRequestToken(params.getPositionId());
                    ad.setLandingPageUrl(UrlConstants.SERVER + "/landing?positionId=" + params.getPositionId());
                    listener.onAdReady();
                } else {
                    listener.onAdFailed(new VivoAdError(VivoAdManager.NO_FILL, "no fill"));
                }
            }
        });
    }

    public void showAd(Activity activity) {
        RewardVideoActivity.show(activity, ad, listener, mediaListener);
    }
}
