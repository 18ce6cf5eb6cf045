package com.vivo.mobilead.unified.base.lottie;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

public class ActionView extends ViewBase {
    private AdItem adItem;

    public void bindAd(AdItem adItem) {
        this.adItem = adItem;
    }
}
