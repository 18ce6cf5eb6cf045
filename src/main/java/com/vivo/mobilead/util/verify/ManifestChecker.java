/*
 * Checks that the host app's own package declares what the SDK needs. checkActivity resolves an
 * explicit intent for a class in the app's package through the PackageManager and throws
 * IllegalStateException when nothing resolves. checkPermissions walks PermissionList.PERMISSIONS
 * and uses hasPermission to require that each one is requested in the manifest. No state is kept,
 * so every call queries the PackageManager afresh.
 */
package com.vivo.mobilead.util.verify;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.vivo.mobilead.util.LogUtil;

import stringcodec.decode.decode.util.util.StringDecoder;
import stringcodec.decode.decode.util.util.StringDecoder3;

public class ManifestChecker {
    private static String TAG = "CheckManifestUtils";

    public static boolean checkActivity(Context context, String activity) {
        Intent jumpIntent = new Intent();
        PackageManager packageManager = context.getPackageManager();
        jumpIntent.setClassName(context.getPackageName(), activity);

        // resolveActivity returns null when no manifest entry matches the explicit component; that
        // case throws, so this method never returns false.
        if (packageManager.resolveActivity(jumpIntent, 0) == null) {
            Log.i(TAG, activity + StringDecoder3.appContext(new byte[]{}, 92));
            throw new IllegalStateException(StringDecoder.timer(new byte[]{}, 19)
                    + activity + StringDecoder.timer(new byte[]{}, 13));
        } else {
            return true;
        }
    }

    public static void checkPermissions(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        String packName = context.getPackageName();
        for (String permission : PermissionList.PERMISSIONS) {
            if (hasPermission(permission, context)) {
                // A permission missing from the manifest is fatal, but one that is requested yet
                // denied at runtime on API 23 or later is only logged and the loop continues.
                if (Build.VERSION.SDK_INT >= 23
                        && PackageManager.PERMISSION_DENIED == packageManager.checkPermission(permission, packName)) {
                    LogUtil.error(TAG, StringDecoder.timer(new byte[]{}, 190) + permission);
                }
            } else {
                LogUtil.error(TAG, StringDecoder.timer(new byte[]{}, 29));
                throw new IllegalStateException(StringDecoder3.appContext(new byte[]{}, 107)
                        + permission + StringDecoder.timer(new byte[]{}, 4));
            }
        }
    }

    public static boolean hasPermission(String permission, Context context) {

        try {
            PackageInfo packageInfo = null;
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS);
            String[] permissions = packageInfo.requestedPermissions;
            if (permissions != null) {

                for (String aPermission : permissions) {

                    if (aPermission.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

        return false;
    }
}
