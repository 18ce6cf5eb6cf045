/*
 * Converts dp to pixels with the context's display metrics; for example, 8 dp at density 2.0 gives
 * 16 px.
 */
package AppHolder.core.common.util.display;

import android.content.Context;
import android.util.TypedValue;

/**
 * dp to px.
 */
public final class DisplayUtil {

    public static float toPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
