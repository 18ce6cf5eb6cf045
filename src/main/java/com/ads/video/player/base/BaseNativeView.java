package com.ads.video.player.base;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.nativead.core.model.AdHost;
import com.ads.core.ad.event.AdCloseListener;
import com.ads.video.player.AdConfig;
import com.landing.AdLandingActivity;

/**
 * A native message view: built from a loaded native ad, shown over the current activity, closed by
 * the user or the game; a click on it opens the ad's landing page.
 */
public abstract class BaseNativeView extends FrameLayout {
    public final AdConfig config;
    public AdCloseListener closeListener;
    public AdHost host;

    public BaseNativeView(Context context, AdConfig config) {
        super(context);
        this.config = config;
    }

    public void setCloseListener(AdCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    /** Builds and lays out the view; false when it cannot show the ad. */
    public abstract boolean build();

    /** After the view is on screen. */
    public abstract void onShown();

    public void display(AdHost host) {
        this.host = host;
        if (!build()) {
            // not shown: dropped without a close report (the view reported its failure)
            AdCloseListener event = closeListener;
            closeListener = null;
            if (event != null) {
                event.onClose();
            }
            return;
        }
        host.attach(this, null);
        onShown();
    }

    public void close() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        AdCloseListener event = closeListener;
        closeListener = null;
        if (event != null) {
            event.onClose();
            config.getAdInfo().close();
        }
    }

    public void onClick() {
        Intent intent = new Intent(getContext(), AdLandingActivity.class);
        intent.putExtra(AdLandingActivity.EXTRA_AD_ID, config.getAdInfo().getId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }
}
