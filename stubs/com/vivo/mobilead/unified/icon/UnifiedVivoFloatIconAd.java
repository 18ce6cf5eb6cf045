// Stand-in for the vivo ad SDK's floating icon ad: a load answers ready, or no fill, on the main thread (as "vivo.ad.fill" says);
// showing a ready icon floats the plain test ad over the activity and answers shown (a tap on it answers clicked); destroy takes it away.
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.TestAdView;

public class UnifiedVivoFloatIconAd {
    private final UnifiedVivoFloatIconAdListener listener;
    private boolean ready;
    private View icon;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        ready = VivoAdManager.answerLoad(listener);
    }

    public void showAd(Activity activity) {
        if (!ready || icon != null || activity == null) {
            return;
        }
        icon = new TestAdView(activity);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(icon,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onAdShow();
    }

    public void destroy() {
        ready = false;
        if (icon != null && icon.getParent() instanceof ViewGroup) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
        icon = null;
    }
}
