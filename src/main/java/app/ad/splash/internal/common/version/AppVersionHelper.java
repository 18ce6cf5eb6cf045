/*
 * Looks up the app's version code and name from PackageManager once and caches them in static
 * fields. init saves both values to ConfigStore. isVersionChanged compares the saved values with
 * the current ones, but only after two saved boolean flags are both true.
 */
package app.ad.splash.internal.common.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import app.ad.splash.internal.config.ConfigStore;
import app.common.text.internal.decoder.StringDecoder;
import app.common.text.internal.decoder.StringDecoder3;

/**
 * Description: 读取并缓存应用的版本号与版本名
 */
public class AppVersionHelper {
    /**
     * -1 means the value is not loaded yet, so getVersionCode queries PackageManager again on each
     * call until a lookup succeeds.
     */
    public static long versionCode = -1L;
    public static String versionName = "";


    /**
     * getVersionCode must run before versionName is saved, because it is that lookup that fills in
     * versionName. Otherwise "" would be written.
     */
    public static void init(Context context) {
        long currentVersionCode = getVersionCode(context);
        ConfigStore.putLong(StringDecoder3.decode(new byte[0], 152), "", currentVersionCode);
        ConfigStore.putString(StringDecoder.decode(new byte[0], 183), "", versionName);
    }

    public static long getVersionCode(Context context) {
        if (versionCode == -1) {
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                // API 28 added getLongVersionCode. Older releases only expose the int versionCode
                // field.
                if (Build.VERSION.SDK_INT >= 28) {
                    versionCode = packageInfo.getLongVersionCode();
                } else {
                    versionCode = packageInfo.versionCode;
                }
                versionName = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Leaves versionCode at -1 and versionName unchanged, so the next call retries the
                // lookup.
                versionCode = -1;
            }
        }
        return versionCode;
    }

    /**
     * 仅当两个标记都已保存且保存的版本号、版本名与当前一致时返回 false
     */
    public static boolean isVersionChanged(Context context) {
        // If either flag is false, the method reports a change without reading any saved version.
        boolean copied = ConfigStore.getBoolean(StringDecoder3.decode(new byte[0], 247), "");
        if (copied && ConfigStore.getBoolean(StringDecoder.decode(new byte[0], 97), "")) {
            // Called before the name comparison so that versionName is loaded. For example, saved
            // 12/"1.2" and current 12/"1.2" gives false, while current 13/"1.3" gives true.
            long currentVersionCode = getVersionCode(context);
            long oldVersionCode = ConfigStore.getLong(StringDecoder.decode(new byte[0], 115), "", -1L);
            String oldVersionName = ConfigStore.getString(StringDecoder.decode(new byte[0], 183), "", "");
            if (currentVersionCode == oldVersionCode && versionName.equals(oldVersionName)) {
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }
}
