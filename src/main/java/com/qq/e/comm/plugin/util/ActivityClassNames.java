/*
 * Resolves the class names used for each ad screen and for downloads. Each getter asks the
 * GDTADManager singleton for a configured name and, only when that is null, falls back to a fixed
 * string returned by a StringDecoder or StringDecoder3 call. An empty string from the manager is
 * returned as is, because only null triggers the fallback. The getters share no state and can run
 * in any order once GDTADManager.getInstance() is usable.
 */
package com.qq.e.comm.plugin.util;

import com.qq.e.comm.managers.GDTADManager;

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.StringDecoder3;

public class ActivityClassNames {
    public static String getAdActivityClassName() {
        String adActivityClazz = GDTADManager.getInstance().getADActivityClazz();
        if (adActivityClazz == null) {
            // The fallback is built on each call where the configured value is null, so a name set
            // later on the manager takes effect on the next call.
            adActivityClazz = StringDecoder.timer(new byte[0], 203);
        }
        return adActivityClazz;
    }

    public static String getDownloadClassName() {
        String downLoadClazz = GDTADManager.getInstance().getDownLoadClazz();
        if (downLoadClazz == null) {
            downLoadClazz = StringDecoder3.timer(new byte[0], 162);
        }
        return downLoadClazz;
    }

    public static String getLandscapeAdActivityClassName() {
        String landscapeADActivityClazz = GDTADManager.getInstance().getLandscapeADActivityClazz();
        if (landscapeADActivityClazz == null) {
            landscapeADActivityClazz = StringDecoder3.timer(new byte[0], 4);
        }
        return landscapeADActivityClazz;
    }

    public static String getPortraitAdActivityClassName() {
        String portraitADActivityClazz = GDTADManager.getInstance().getPortraitADActivityClazz();
        if (portraitADActivityClazz == null) {
            portraitADActivityClazz = StringDecoder.timer(new byte[0], 177);
        }
        return portraitADActivityClazz;
    }

    /**
     * The reward-video screens have their own landscape and portrait settings, separate from the
     * plain ones above, and each falls back on its own.
     */
    public static String getRewardVideoLandscapeAdActivityClassName() {
        String rewardvideoLandscapeADActivityClazz = GDTADManager.getInstance().getRewardvideoLandscapeADActivityClazz();
        if (rewardvideoLandscapeADActivityClazz == null) {
            rewardvideoLandscapeADActivityClazz = StringDecoder.timer(new byte[0], 11);
        }
        return rewardvideoLandscapeADActivityClazz;
    }

    public static String getRewardVideoPortraitAdActivityClassName() {
        String rewardvideoPortraitADActivityClazz = GDTADManager.getInstance().getRewardvideoPortraitADActivityClazz();
        if (rewardvideoPortraitADActivityClazz == null) {
            rewardvideoPortraitADActivityClazz = StringDecoder.timer(new byte[0], 210);
        }
        return rewardvideoPortraitADActivityClazz;
    }
}
