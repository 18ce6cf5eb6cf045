// Stand-in for the vivo ad SDK's rewarded video: a load answers ready or no fill; a show plays through (shown, video start and end, reward verified, closed), all on the main thread.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.listener = listener;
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
                    listener.onAdReady();
                } else {
                    listener.onAdFailed(new VivoAdError(VivoAdManager.NO_FILL, "no fill"));
                }
            }
        });
    }

    public void showAd(Activity activity) {
        VivoAdManager.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                    mediaListener.onVideoCompletion();
                }
                listener.onRewardVerify();
                listener.onAdClose();
            }
        });
    }
}
