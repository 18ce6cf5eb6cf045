/*
 * Answers questions about the host app from its ApplicationInfo and PackageManager: whether it is
 * debuggable, whether it is what the system resolves for a given intent, and how large its
 * installed APK is. A null context gives false or 0 instead of an exception.
 */
package com.qq.e.comm.plugin.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.io.File;

import encrypted.strings.strings.decoder.decoder.StringDecoder;
import encrypted.strings.strings.decoder.decoder.StringDecoder3;

public class ApkUtils {

    public static boolean isDebuggable(Context context) {
        // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE; for example flags 0x6 has that bit set and
        // gives true, while flags 0x4 gives false.
        if (context != null && ((context.getApplicationInfo().flags & 2) != 0)) {
            return true;
        }
        return false;
    }

    public static boolean isDefaultLauncher(Context context) {
        if (context != null) {
            String packageName = context.getApplicationInfo().packageName;
            if (!TextUtils.isEmpty(packageName)) {
                Intent intent = new Intent(StringDecoder3.timer(new byte[0],
                        233));
                intent.addCategory(StringDecoder.timer(new byte[0], 142));
                // Only an exact package-name match with the activity resolved for this intent
                // counts; a null result or a null activityInfo gives false.
                ResolveInfo resolveActivity = context.getPackageManager().resolveActivity(intent, 0);
                if (resolveActivity != null) {
                    ActivityInfo activityInfo = resolveActivity.activityInfo;
                    if (activityInfo != null) {
                        return packageName.equals(activityInfo.packageName);
                    }
                }
            }
        }
        return false;
    }

    public static long getApkSize(Context context) {
        if (context != null) {
            try {
                // The size is the length of the file at sourceDir; any failure here is logged and
                // yields 0, and a missing file also gives 0 because File.length returns 0 then.
                String sourceDir = context.getApplicationContext().getPackageManager().getApplicationInfo(context.getPackageName(), 0).sourceDir;
                return new File(sourceDir).length();
            } catch (Exception e) {
                GDTLogger2.log(StringDecoder.timer(new byte[0], 250) + e.getMessage());
            }
        }
        return 0;
    }
}
