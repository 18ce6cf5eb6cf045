package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.vaf.VafUtils;
import com.vivo.mobilead.unified.base.virtualview.ClickHandler;

/**
 * A shake counts as a click on the template view that shows the animation: the tip view goes, the animation
 * plays once more and the click handler is told. Unless repeat is set, one shake ends the watching.
 */
public class ShakeListener {
    private final Context context;
    private final ShakeManager shakeManager;
    private final LottieView lottieView;
    private final View tipView;
    private final ViewBase viewBase;
    private final ClickHandler clickHandler;
    private final boolean repeat;

    public ShakeListener(Context context, ShakeManager shakeManager, LottieView lottieView, View tipView,
                         ViewBase viewBase, ClickHandler clickHandler, boolean repeat) {
        this.context = context;
        this.shakeManager = shakeManager;
        this.lottieView = lottieView;
        this.tipView = tipView;
        this.viewBase = viewBase;
        this.clickHandler = clickHandler;
        this.repeat = repeat;
    }

    public void onShake() {
        if (!repeat) {
            shakeManager.stopShake();
        }
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
        if (lottieView != null) {
            lottieView.playAnimation();
        }
        if (clickHandler != null) {
            clickHandler.onClick(viewBase, viewBase != null && viewBase.isAutoDL(), VafUtils.getActionValue(viewBase),
                    -999, -999, -999, -999);
        }
    }
}
