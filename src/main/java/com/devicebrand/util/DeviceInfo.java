package com.devicebrand.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Device helpers; here the ones that open a page outside the app (the app's store page, a link).
 * Each answers whether some app took the page.
 */
public final class DeviceInfo {

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Opens the store page of the package in the phone's app store. */
    public static boolean openInBrandApp(String packageName) {
        return open(Uri.parse("market://details?id=" + packageName));
    }

    public static boolean openUrl(String url) {
        return url != null && open(Uri.parse(url));
    }

    private static boolean open(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context == null || intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }
}
