/*
 * Converts dp to whole pixels by screen density, rounded to nearest: 10 dp at density 1.5 gives
 * 15.5, which truncates to 15.
 */
package ad.nativead.common.util.display;

import android.content.Context;

/**
 * dp to pixels.
 */
public final class DisplayUtil {
    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
