/*
 * Checks notch handling on a Robolectric device that reports no cutout. hasNotch must be false,
 * and the safe area must equal the decor view's visible display frame. Both vendor-specific probes
 * answer no, and the ROM inset lookup gives an empty Rect.
 */
package app.ad.splash.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import app.ad.splash.internal.splash.FeatureNotchHelper;
import app.ad.splash.internal.splash.FlagQueryNotchHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotchUtilsTest {

    @Test
    public void safeAreaOfAnActivityWithoutNotchIsItsVisibleFrame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rect frame = new Rect();
        // Reads the frame only after setup has attached the window, so it holds real bounds.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        assertFalse(NotchUtils.hasNotch(activity));
        assertEquals(frame, NotchUtils.getSafeInsets(activity));
        // Guards against both sides being an empty Rect, which would let the equality above pass
        // trivially.
        assertTrue(frame.width() > 0);
    }

    @Test
    public void vendorProbesAnswerNoOnOtherFirmware() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(new FeatureNotchHelper().isSupported(context));
        assertFalse(new FlagQueryNotchHelper().isSupported(context));
        // An empty Rect means zero insets on every side.
        assertEquals(new Rect(), NotchUtils.INSTANCE.getRomInsets(Robolectric.buildActivity(Activity.class).setup().get()));
    }
}
