/*
 * Notch detection and safe-area computation for an Activity window. hasNotch and getSafeInsets
 * branch on the SDK level. Above 28 they read the platform DisplayCutout from the decor view's
 * root window insets. From 26 to 28 they ask the NotchHelper that getRomHelper picks from
 * Build.BRAND, and below 26 they report no notch and no inset. The single instance holds no state;
 * the static entry points route all their work through it.
 */
package app.ad.splash.internal;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

import app.ad.splash.internal.splash.SizeQueryNotchHelper;
import app.ad.splash.internal.splash.FeatureNotchHelper;
import app.ad.splash.internal.splash.FlagQueryNotchHelper;
import app.ad.splash.internal.splash.NotchHelper;
import app.runtime.TargetChecks;
import app.strings.ByteStrings;
import app.strings.KeyedStrings;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

public final class NotchUtils {

    /**
     * Assigned once, in the static block at the end of the class.
     */
    public static final NotchUtils INSTANCE;

    public static final boolean hasNotch(Activity activity) throws IllegalAccessException, InvocationTargetException {
        TargetChecks.invokeNamed(activity, ByteStrings.decode(new byte[]{}, 133));
        int sdkInt = Build.VERSION.SDK_INT;
        // API 28 itself takes the vendor-helper branch, not the DisplayCutout branch.
        if (sdkInt > 28) {
            Object cutout = NotchUtils.INSTANCE.getDisplayCutout(activity);
            return cutout != null;
        } else {
            return sdkInt >= 26 ? NotchUtils.INSTANCE.getRomHelper().isSupported(activity) : false;
        }
    }

    // Visible display frame shrunk by the notch insets.
    public static final Rect getSafeInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        // Left and top grow by the insets while right and bottom shrink. For example, a visible
        // frame (0,0,1080,2340) with a top inset of 80 becomes (0,80,1080,2340).
        TargetChecks.invokeNamed(activity, ByteStrings.decode(new byte[]{}, 3));
        NotchUtils instance = NotchUtils.INSTANCE;
        Rect frame = instance.getVisibleFrame(activity);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt > 28) {
            instance = NotchUtils.INSTANCE;
            Rect cutoutInsets = instance.getCutoutInsets(activity);
            frame.left += cutoutInsets.left;
            frame.top += cutoutInsets.top;
            frame.right -= cutoutInsets.right;
            frame.bottom -= cutoutInsets.bottom;
            return frame;
        } else if (sdkInt >= 26) {
            instance = NotchUtils.INSTANCE;
            Rect romInsets = instance.getRomInsets(activity);
            frame.left += romInsets.left;
            frame.top += romInsets.top;
            frame.right -= romInsets.right;
            frame.bottom -= romInsets.bottom;
            return frame;
        } else {
            // Below 26 the zero Rect adds nothing, so the visible frame comes back unchanged.
            Rect noInsets = new Rect(0, 0, 0, 0);
            frame.left += noInsets.left;
            frame.top += noInsets.top;
            frame.right -= noInsets.right;
            frame.bottom -= noInsets.bottom;
            return frame;
        }
    }

    public final String getBrand() {
        String brand = Build.BRAND;
        TargetChecks.verifyTarget(brand, KeyedStrings.decode(new byte[]{}, 43));
        return brand;
    }

    /**
     * A device the helper does not support gets an empty Rect, so callers subtract nothing.
     */
    public final Rect getRomInsets(Activity activity) throws IllegalAccessException, InvocationTargetException {
        NotchHelper romHelper = this.getRomHelper();
        return romHelper.isSupported(activity) ? romHelper.getBounds(activity) : new Rect();
    }

    public final Rect getVisibleFrame(Activity activity) {
        Rect frame = new Rect();
        Window window = activity.getWindow();
        TargetChecks.verifyTarget(window, KeyedStrings.decode(new byte[]{}, 96));
        // Fills frame with the visible display area the window occupies.
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame;
    }

    public final Rect getCutoutInsets(Activity activity) {
        DisplayCutout cutout = this.getDisplayCutout(activity);
        // A missing cutout gives all-zero insets.
        return cutout == null ? new Rect() : new Rect(cutout.getSafeInsetLeft(), cutout.getSafeInsetTop(), cutout.getSafeInsetRight(), cutout.getSafeInsetBottom());
    }

    public final DisplayCutout getDisplayCutout(Activity activity) {
        Window window = activity.getWindow();
        TargetChecks.verifyTarget(window, ByteStrings.decode(new byte[]{}, 107));
        View decorView = window.getDecorView();
        TargetChecks.verifyTarget(decorView, ByteStrings.decode(new byte[]{}, 53));
        WindowInsets insets = decorView.getRootWindowInsets();
        // Root insets are null while the decor view is not attached, so calling this before the
        // window is attached throws.
        if (insets == null) {
            throw new NullPointerException(KeyedStrings.decode(new byte[]{}, 195));
        } else {
            return insets.getDisplayCutout();
        }
    }

    // Picks the vendor specific notch helper from the device brand.
    public final NotchHelper getRomHelper() {
        String brand = this.getBrand();
        Locale locale = Locale.ROOT;
        TargetChecks.verifyTarget(locale, ByteStrings.decode(new byte[]{}, 170));
        if (brand == null) {
            throw new NullPointerException(ByteStrings.decode(new byte[]{}, 129));
        } else {
            // Locale.ROOT keeps upper-casing independent of the device language, so a brand always
            // maps to the same uppercase text.
            brand = brand.toUpperCase(locale);
            TargetChecks.verifyTarget(brand, ByteStrings.decode(new byte[]{}, 184));
            // Each case first matches the hashCode of the uppercase brand, then equals confirms
            // the match, because different strings can share a hash. A failed confirmation breaks
            // out to the default.
            switch (brand.hashCode()) {
                case 2432928:
                    if (brand.equals(ByteStrings.decode(new byte[]{}, 32))) {
                        return new FeatureNotchHelper();
                    }
                    break;
                case 2634924:
                    if (brand.equals(KeyedStrings.decode(new byte[]{}, 18))) {
                        return new FlagQueryNotchHelper();
                    }
                    break;
                case 2141820391:
                    if (brand.equals(KeyedStrings.decode(new byte[]{}, 226))) {
                        return new SizeQueryNotchHelper();
                    }
                    break;
                case -1706170181:
                    if (brand.equals(ByteStrings.decode(new byte[]{}, 132))) {
                        return new PlainNotchHelper();
                    }
            }

            // Unknown brands get the base NotchHelper.
            return new NotchHelper();
        }
    }

    static {
        // Creating the instance in the static initializer makes INSTANCE ready before any static
        // method uses it.
        NotchUtils instance = new NotchUtils();
        INSTANCE = instance;
    }

}
