package com.vivo.mobilead.unified.base.lottie;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

/**
 * The action button of a template (download, open...): a text view that knows the ad it acts for.
 */
public class ActionView extends NativeText {
    private AdItem adItem;

    public ActionView(VafContext context, ViewCache cache) {
        super(context, cache);
    }

    public void bindAd(AdItem adItem) {
        this.adItem = adItem;
    }
}
