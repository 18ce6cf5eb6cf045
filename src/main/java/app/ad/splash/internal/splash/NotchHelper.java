/*
 * Base notch helper. Subclasses override isSupported and may override getBounds. getBounds looks
 * up a dimension resource by decoded name, type and package, and passes its pixel size to
 * getInsetRect. getInsetRect places that size on one edge according to the display rotation.
 * Because getInsetRect is final, every subclass shares the same placement rule.
 */
package app.ad.splash.internal.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import app.splash.splash.internal.internal.StringCipher;
import app.splash.splash.internal.internal.TextDecoder;

import java.lang.reflect.InvocationTargetException;

public class NotchHelper {

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getBounds(Context context) {
        int identifier = context.getResources()
                .getIdentifier(TextDecoder.decode(new byte[]{}, 118),
                        StringCipher.decode(new byte[]{}, 179),
                        StringCipher.decode(new byte[]{}, 90));
        // getIdentifier returns 0 when no such resource exists, so the inset falls back to 0.
        return getInsetRect(context,
                identifier > 0 ? context.getResources().getDimensionPixelOffset(identifier) : 0);
    }

    public boolean isSupported(Context context) throws IllegalAccessException, InvocationTargetException {
        // The base helper always reports no notch.
        return false;
    }

    public final Rect getInsetRect(Context context, int distance) {
        // The service name is decoded at runtime, and the result is cast to WindowManager below.
        Object systemService = context.getSystemService(TextDecoder.decode(new byte[]{}, 145));
        if (systemService == null) {
            // A missing service throws instead of producing an empty Rect.
            throw new NullPointerException(StringCipher.decode(new byte[]{}, 11));
        }

        Display defaultDisplay = ((WindowManager) systemService).getDefaultDisplay();

        // The inset goes on the top, left or right edge depending on the display rotation.
        int rotation = defaultDisplay.getRotation();
        // With distance 80: rotation 0 gives Rect(0, 80, 0, 0) on top, rotation 90 gives Rect(80,
        // 0, 0, 0) on the left, rotation 270 gives Rect(0, 0, 80, 0) on the right, and rotation
        // 180 gives all zeros.
        return rotation != Surface.ROTATION_0 ? rotation != Surface.ROTATION_90 ?
                rotation != Surface.ROTATION_270 ? new Rect(0, 0, 0, 0) : new Rect(0, 0, distance, 0) :
                new Rect(distance, 0, 0, 0) : new Rect(0, distance, 0, 0);
    }

}
