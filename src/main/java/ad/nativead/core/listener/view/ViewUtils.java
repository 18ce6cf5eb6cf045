/*
 * Detaches a view from its parent ViewGroup when it has one; a null or unparented view is left as
 * it is.
 */
package ad.nativead.core.listener.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers of the ad agents.
 */
public final class ViewUtils {
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
