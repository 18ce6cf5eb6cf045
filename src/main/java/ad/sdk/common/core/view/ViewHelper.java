package ad.sdk.common.core.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Takes an ad view off the screen.
 */
public final class ViewHelper {
    public static void destroyView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
