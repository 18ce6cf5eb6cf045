/*
 * Lazily created singleton that runs the SDK's integration checks against the host app. verifyAll
 * runs the permission check, then the activity check, then the meta-data version check, and each
 * failure throws IllegalStateException, so later checks are skipped. The first two delegate to
 * ManifestChecker.
 */
package com.vivo.mobilead.util.verify;

import android.content.Context;
import android.content.pm.PackageManager;

import com.vivo.mobilead.util.LogUtil;

import stringcodec.decode.decode.util.util.StringDecoder;
import stringcodec.decode.decode.util.util.StringDecoder3;

public class SdkGuard {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile SdkGuard INSTANCE;

    private SdkGuard() {

    }

    public static SdkGuard getInstance() {
        if (INSTANCE == null) {
            synchronized (SdkGuard.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SdkGuard();
                }
            }
        }
        return INSTANCE;
    }

    // The SDK version declared in the manifest meta-data must be 6100
    private void checkMetaVersion(Context context) {
        int versionCode = -1;
        // Set when the meta-data cannot be read, which skips the version rule instead of throwing.
        boolean exception = false;
        try {
            // getInt returns 0 for an absent key, which then fails the 6100 check; a null metaData
            // bundle throws NullPointerException and is caught below.
            int metaSdkVersion = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getInt(StringDecoder3.appContext(new byte[]{}, 209), 0);
            versionCode = metaSdkVersion;
            LogUtil.error(StringDecoder3.appContext(new byte[]{}, 205),
                    StringDecoder3.appContext(new byte[]{}, 215) + metaSdkVersion);
        } catch (Exception e) {
            LogUtil.error(StringDecoder3.appContext(new byte[]{}, 45),
                    StringDecoder.timer(new byte[]{}, 73));
            exception = true;
        }
        if (!exception) {
            if (versionCode != 6100) {
                LogUtil.error(StringDecoder.timer(new byte[]{}, 73),
                        StringDecoder.timer(new byte[]{}, 200));
                throw new IllegalStateException(StringDecoder3.appContext(new byte[]{}, 3));
            }
        }
    }

    public void checkPermissions(Context context) {
        ManifestChecker.checkPermissions(context);
    }

    public void verifyAll(Context context) {
        checkPermissions(context);
        isActivityDeclared(context);

        checkMetaVersion(context);
    }

    /**
     * Checks that the SDK's activity is declared in the manifest.
     */
    public boolean isActivityDeclared(Context context) {
        return ManifestChecker.checkActivity(context,
                StringDecoder3.appContext(new byte[]{}, 90));
    }
}
