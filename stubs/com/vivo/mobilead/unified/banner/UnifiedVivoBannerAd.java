// Stand-in for the vivo ad SDK's banner: a load answers ready (a test ad view) then shown, or no fill, on the main thread.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.view.TestAdView;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final UnifiedVivoBannerAdListener listener;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fills = VivoAdManager.fills();
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                if (fills) {
                    listener.onAdReady(new TestAdView(activity));
                    listener.onAdShow();
                } else {
                    listener.onAdFailed(new VivoAdError(VivoAdManager.NO_FILL, "no fill"));
                }
            }
        });
    }

    public void destroy() {
    }
}
