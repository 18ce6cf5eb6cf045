// Stand-in for the vivo ad SDK's interstitial ad: a load answers ready, or no fill, on the main thread (as "vivo.ad.fill" says);
// showing a ready ad puts the plain test ad in a dialog over the activity and answers shown, and closing that dialog answers closed.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.TestAdView;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final UnifiedVivoInterstitialAdListener listener;
    private boolean ready;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
    }

    public void loadAd() {
        ready = VivoAdManager.answerLoad(listener);
    }

    public void loadVideoAd() {
        loadAd();
    }

    public void showAd() {
        showVideoAd(activity);
    }

    public void showVideoAd(Activity host) {
        if (!ready || host == null) {
            return;
        }
        ready = false;
        Dialog dialog = new Dialog(host);
        dialog.setContentView(new TestAdView(host));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                listener.onAdClose();
            }
        });
        dialog.show();
        listener.onAdShow();
    }
}
