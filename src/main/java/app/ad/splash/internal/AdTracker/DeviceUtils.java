/*
 * Static Android helpers for the ad splash code. getNetworkType reads the active connection and
 * maps it to a label. getResourceId and getPresetResourceId look up resource ids in the app's own
 * package, and getMetaDataString reads manifest metadata. The rest are a screen-size check,
 * immersive mode and a decimal division helper. The methods share no state and may be called in
 * any order; the three that check for a null context (getNetworkType, getResourceId,
 * getPresetResourceId) return an empty string or 0 for it.
 */
package app.ad.splash.internal.AdTracker;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import app.splash.splash.internal.internal.Decoder;
import app.splash.splash.internal.internal.StringDecoder;

import java.math.BigDecimal;

public final class DeviceUtils {
    public static void setImmersiveMode(Activity activity) {
        // Only API 19 and above is changed; on older versions the window is left untouched.
        if (Build.VERSION.SDK_INT >= 19) {
            // Immersive sticky fullscreen: hides the status and navigation bars
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    public static String getNetworkType(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Decoder.decode(new byte[]{}, 207));
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // No active network, or one that is neither connected nor connecting, gives the empty
            // string, the same result as a null context.
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
                return "";
            }
            // The platform type name is lower-cased before the comparison, so its case does not
            // matter; on a match the method returns before the subtype switch.
            if (networkInfo.getTypeName().toLowerCase().equals(Decoder.decode(new byte[]{}, 102))) {
                return Decoder.decode(new byte[]{}, 155);
            }
            String type = Decoder.decode(new byte[]{}, 25);
            // The subtype is a TelephonyManager network-type code. Each listed code returns its
            // own decoded label, and any other code, for example 0 or 4, falls to default and
            // returns the label decoded into type above.
            switch (networkInfo.getSubtype()) {
                case 3:
                    return Decoder.decode(new byte[]{}, 182);
                case 5:
                    return Decoder.decode(new byte[]{}, 107);
                case 6:
                    return Decoder.decode(new byte[]{}, 143);
                case 7:
                    return Decoder.decode(new byte[]{}, 33);
                case 8:
                    return Decoder.decode(new byte[]{}, 233);
                case 9:
                    return StringDecoder.decode(new byte[]{-123, -62}, 182);
                case 10:
                    return Decoder.decode(new byte[]{}, 197);
                case 12:
                    return Decoder.decode(new byte[]{}, 21);
                case 13:
                    return StringDecoder.decode(new byte[]{}, 89);
                case 14:
                    return StringDecoder.decode(new byte[]{30, 89}, 45);
                case 15:
                    return StringDecoder.decode(new byte[]{}, 209);
                default:
                    return type;
            }
        } else {
            return "";
        }
    }

    /**
     * Resolves name and type against the app's own package resources. It returns 0 when context is
     * null, when the package lookup throws, or, through getIdentifier, when no such resource
     * exists.
     */
    public static int getResourceId(Context context, String name, String type) {
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            try {
                Resources resources = pm.getResourcesForApplication(context.getPackageName());
                return resources.getIdentifier(name, type, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return 0;
            }

        } else {
            return 0;
        }
    }

    public static String getMetaDataString(Context context, String str) {
        String result = "";
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it metaData would be null. Any
            // exception, including a NullPointerException from a missing metaData bundle or a null
            // context, is caught and leaves result empty.
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            if (appInfo.metaData.get(str) != null) {
                // Concatenating onto the empty string turns any stored value into text, so an
                // integer 5 comes back as "5".
                result = result + appInfo.metaData.get(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static boolean isLargeScreen(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Mask 15 keeps only the screen-size bits; 3 is large and 4 is xlarge, so both count as a
        // large screen.
        return (configuration.screenLayout & 15) >= 3;
    }

    public static double divide(double v1, double v2, int scale) {
        // Double.toString gives the shortest decimal form, so 0.1 becomes exactly 0.1 rather than
        // its binary expansion. For example, divide(2, 3, 2) rounds 0.666… half up at scale 2 to
        // 0.67. A v2 of 0 makes BigDecimal.divide throw ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounding mode 4 is ROUND_HALF_UP
        return b1.divide(b2, scale, 4).doubleValue();
    }

    /**
     * Resolves a resource whose name and type are decoded strings through getResourceId, so a
     * missing resource yields 0.
     */
    public static int getPresetResourceId(Context context) {
        if (context != null) {
            return getResourceId(context, Decoder.decode(new byte[]{}, 248), Decoder.decode(new byte[]{}, 255));
        } else {
            return 0;
        }
    }
}
