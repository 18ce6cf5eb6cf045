// Stand-in for the vivo ad SDK's native (self-render) ad loader: a load answers one plain test ad (title "AD", one image, no icon) or no fill, on the main thread.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.VivoAdManager;

import java.util.Collections;

public class VivoNativeAd {
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fills = VivoAdManager.fills();
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                if (fills) {
                    listener.onADLoaded(Collections.singletonList(new NativeResponse(listener)));
                } else {
                    listener.onNoAD(new AdError(VivoAdManager.NO_FILL, "no fill"));
                }
            }
        });
    }
}
