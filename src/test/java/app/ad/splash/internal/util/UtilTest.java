/*
 * Checks that ToastUtil shows its text, read back through ShadowToast, and that AesUtil fails
 * while its class is being initialized.
 */
package app.ad.splash.internal.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void toastShowsTheMessage() {
        ToastUtil.showToast(RuntimeEnvironment.getApplication(), "saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    /**
     * ExceptionInInitializerError comes from a static initializer, so the first call into AesUtil
     * throws before any encryption runs.
     */
    @Test(expected = ExceptionInInitializerError.class)
    public void aesStopsAtItsHiddenCharsetName() {
        AesUtil.encryptToBase64("text", "key");
    }
}
