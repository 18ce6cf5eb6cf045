package app.ad.splash.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;

import app.ad.splash.internal.splash.MessageEvent;
import app.ad.splash.internal.splash.SdkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StringDecoder3Test {

    @Test
    public void safeAreaOfAnActivityWithoutNotchIsItsVisibleFrame() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

        assertFalse(StringDecoder3.hasNotch(activity));
        assertEquals(frame, StringDecoder3.getSafeInsets(activity));
        assertTrue(frame.width() > 0);
    }

    @Test
    public void vendorProbesAnswerNoOnOtherFirmware() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(new MessageEvent().isSupported(context));
        assertFalse(new SdkManager().isSupported(context));
        assertEquals(new Rect(), StringDecoder3.ads.getRomInsets(Robolectric.buildActivity(Activity.class).setup().get()));
    }
}
