package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

public class AdInfoUtil {
    public static boolean isSpecialAd(AdItem adItem) {
        return adItem != null && adItem.getAdConfig() != null && adItem.getAdConfig().getEndCardStyle() == 1;
    }
}
