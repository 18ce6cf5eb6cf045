/*
 * Reports portrait for every orientation except landscape, so undefined and square orientations
 * also count as portrait.
 */
package ad.nativead.model.base.screen;

import android.app.Activity;
import android.content.res.Configuration;

/**
 * Screen orientation of an activity.
 */
public final class ScreenUtils {
    public static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
