/*
 * Picks an image source string for an ad format and hands it to the shared ImageLoader to display
 * in an ImageView. getAdTypeText sorts formats into three groups and builds a settings key for the
 * group. It looks that key up in the SM settings object when the manager has one. If no value
 * comes back, it uses a built-in value for the same group. loadTypeImage passes that result to the
 * loader.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.SM;
import com.qq.e.comm.plugin.ad.AdFormat;
import com.qq.e.comm.plugin.image.ImageLoader;

import textcrypt.runtime.core.decode.impl.StringDecoder;
import textcrypt.runtime.core.decode.impl.StringDecoder3;

public class AdImageUtil {
    public static String getAdTypeText(AdFormat format) {
        String key;

        // Splash and banner share one key prefix, the four native and video formats share a
        // second, and every other format uses a third.
        switch (format) {
            case SPLASH:
            case BANNER:
                key = StringDecoder3.appContext(new byte[]{}, 227);
                break;
            case NATIVE_EXPRESS:
            case NATIVE_UNIFIED:
            case REWARD_VIDEO:
            case FULLSCREEN_VIDEO:
                key = StringDecoder3.appContext(new byte[]{}, 133);
                break;
            default:
                key = StringDecoder3.appContext(new byte[]{}, 168);
                break;
        }

        String adType = null;
        SM sm = GDTADManager.getInstance().getSM();
        // With no settings object the lookup is skipped, and the built-in value below is used
        // instead.
        if (sm != null) {
            adType = sm.getString(key + StringDecoder3.appContext(new byte[]{}, 44));
        }
        // An empty configured value is treated like a missing one, so it also falls back to the
        // built-in value.
        if (TextUtils.isEmpty(adType)) {
            switch (format) {
                case SPLASH:
                case BANNER:
                    adType = StringDecoder3.appContext(new byte[]{}, 13);
                    break;
                // The default label sitting before the other cases does not change which branch a
                // format matches.
                default:
                    adType = StringDecoder3.appContext(new byte[]{}, 35);
                    break;
                case NATIVE_EXPRESS:
                case NATIVE_UNIFIED:
                case REWARD_VIDEO:
                case FULLSCREEN_VIDEO:
                    adType = StringDecoder.timer(new byte[]{}, 236);
                    break;
            }
        }

        return adType;
    }

    public static void loadDefaultImage(ImageView imageView) {
        ImageLoader.getInstance().load(StringDecoder3.appContext(new byte[]{}, 122), imageView);
    }

    public static void loadTypeImage(ImageView imageView, AdFormat format) {
        final String icon = getAdTypeText(format);
        // A null view or an empty source is ignored quietly and never reaches the loader.
        if (imageView == null || TextUtils.isEmpty(icon)) {
            return;
        }
        ImageLoader.getInstance().load(icon, imageView);
    }
}
