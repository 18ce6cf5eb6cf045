package com.ads.core.common.ui;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Orientation of the screen an activity shows on.
 */
public final class DisplayUtil {
    public static boolean isLandscape(Activity activity) {
        return activity != null && activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }
}
