// Stand-in for the vivo ad SDK's interstitial ad: every load answers "no fill" (on the main thread); nothing is shown.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {
    public static final int NO_FILL = 1;
    private final UnifiedVivoInterstitialAdListener listener;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
    }

    public void loadAd() {
        noFill();
    }

    public void loadVideoAd() {
        noFill();
    }

    public void showAd() {
    }

    public void showVideoAd(Activity activity) {
    }

    private void noFill() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(new VivoAdError(NO_FILL, "no fill"));
            }
        });
    }
}
