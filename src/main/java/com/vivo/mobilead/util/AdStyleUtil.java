package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/**
 * The template style an ad asks for.
 */
public class AdStyleUtil {

    public static int getStyle(AdItem adItem) {
        if (adItem == null || adItem.getAdConfig() == null) {
            return 0;
        }
        return adItem.getAdConfig().getStyle();
    }
}
