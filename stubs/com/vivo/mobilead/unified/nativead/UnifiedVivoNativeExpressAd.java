// Stand-in for the vivo ad SDK's native-express loader: a load answers ready (an express view with the plain test ad) or no fill, on the main thread.
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fills = VivoAdManager.fills();
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                if (fills) {
                    listener.onAdReady(new VivoNativeExpressView(activity, listener));
                } else {
                    listener.onAdFailed(new VivoAdError(VivoAdManager.NO_FILL, "no fill"));
                }
            }
        });
    }
}
