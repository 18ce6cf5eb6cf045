package com.vivo.ad.os;

import android.content.Context;
import android.os.Build;

public class OsVersionHelper {

    // the system build's display version
    public static String getOsVersion(Context context) {
        return Build.DISPLAY;
    }
}
