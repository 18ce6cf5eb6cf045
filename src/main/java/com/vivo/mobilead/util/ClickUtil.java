package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;

/**
 * Whether a click on the ad area or on its button starts the download by itself (bits of the ad's flags).
 */
public class ClickUtil {

    public static boolean isAreaAutoDownload(AdItem adItem) {
        return hasFlag(adItem, 1);
    }

    public static boolean isButtonAutoDownload(AdItem adItem) {
        return hasFlag(adItem, 2);
    }

    private static boolean hasFlag(AdItem adItem, int bit) {
        if (adItem == null || adItem.getAdConfig() == null) {
            return false;
        }
        return AdJumpUtil.getFlagBit(adItem.getAdConfig().getFlags(), bit) == 1;
    }
}
