/*
 * Looks up an ad report source string in the app's manifest metadata through
 * DeviceUtils.getMetaDataString, using keys decoded at runtime by StringCipher or StringDecoder.
 * Each lookup tries a plain key first, then a second key that withPrefix builds by adding
 * ConfigConstants.prefix in front. getAdInfo and getAdInfoLast return a decoded default when both
 * lookups come back empty, but getAdInfoOnly does not.
 */
package app.ad.splash.internal.info;

import android.content.Context;
import android.text.TextUtils;

import app.ad.splash.internal.AdTracker.DeviceUtils;

public class AdInfo {

    public static String getAdInfo(Context context) {
        String adinfoReportSource = DeviceUtils.getMetaDataString(context, app.splash.splash.internal.internal.StringCipher.decrypt(new byte[]{}, 221));
        // TextUtils.isEmpty counts both null and "" as missing, so an absent key leads to the
        // prefixed retry.
        if (TextUtils.isEmpty(adinfoReportSource)) {
            adinfoReportSource = DeviceUtils.getMetaDataString(context, withPrefix(app.splash.splash.internal.internal.StringDecoder.decrypt(new byte[]{}, 212)));
        }
        if (TextUtils.isEmpty(adinfoReportSource)) {
            return app.splash.splash.internal.internal.StringCipher.decrypt(new byte[]{}, 227);
        }
        return adinfoReportSource;
    }


    public static String getAdInfoOnly(Context context) {
        String adinfoReportSource = DeviceUtils.getMetaDataString(context, app.splash.splash.internal.internal.StringCipher.decrypt(new byte[]{}, 154));
        if (TextUtils.isEmpty(adinfoReportSource)) {
            adinfoReportSource = DeviceUtils.getMetaDataString(context, withPrefix(app.splash.splash.internal.internal.StringDecoder.decrypt(new byte[]{}, 147)));
        }
        // No default is applied, so this returns whatever the second lookup gave, which may be
        // empty.
        return adinfoReportSource;
    }

    public static String withPrefix(String str) {
        return ConfigConstants.prefix + str;
    }

    public static String getAdInfoLast(Context context) {
        String adinfoReportSource = DeviceUtils.getMetaDataString(context, app.splash.splash.internal.internal.StringDecoder.decrypt(new byte[]{}, 226));
        if (TextUtils.isEmpty(adinfoReportSource)) {
            adinfoReportSource = DeviceUtils.getMetaDataString(context, withPrefix(app.splash.splash.internal.internal.StringCipher.decrypt(new byte[]{}, 0)));
        }
        if (TextUtils.isEmpty(adinfoReportSource)) {
            return app.splash.splash.internal.internal.StringDecoder.decrypt(new byte[]{}, 76);
        }
        return adinfoReportSource;
    }
}
