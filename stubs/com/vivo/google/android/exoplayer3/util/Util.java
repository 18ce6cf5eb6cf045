// Stand-in for the renamed player library (com.vivo.google.android.exoplayer3): called members only, it plays and caches nothing.
package com.vivo.google.android.exoplayer3.util;

import android.content.Context;

public final class Util {

    /** The application's name and version as the library would send them; here the given name alone. */
    public static String getUserAgent(Context context, String applicationName) {
        return applicationName;
    }
}
