/*
 * Tests how VafUtils computes the template scale ratio on two Robolectric screen sizes, and how it
 * reads a view's action value. The ratio tests set the screen with @Config qualifiers, which
 * getScaleRatio sees through the context.
 */
package com.vivo.mobilead.unified.base.vaf;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.AdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class VafUtilsTest {

    private final AdParams params = new AdParams.Builder("1").build();

    @Test
    @Config(qualifiers = "w480dp-h800dp")
    public void aWideScreenShrinksTheTemplateToItsDefaultWidth() {
        Context context = RuntimeEnvironment.getApplication();
        // On a 480 dp wide screen kind 7 shrinks to its 360 dp default width: 360 / 480 = 0.75.
        assertEquals(360f / 480f, VafUtils.getScaleRatio(params, context, 7), 0.001f);
    }

    @Test
    @Config(qualifiers = "w320dp-h480dp")
    public void theTemplateNeverGrowsPastTheScreenOrWithoutParams() {
        Context context = RuntimeEnvironment.getApplication();
        // On a 320 dp screen the ratio stays at 1 rather than enlarging the template, and null
        // params also give 1.
        assertEquals(1f, VafUtils.getScaleRatio(params, context, 1), 0.001f);
        assertEquals(1f, VafUtils.getScaleRatio(null, context, 1), 0.001f);
    }

    @Test
    public void anActionParamThatIsNoJsonGivesNoActionValue() {
        // An anonymous ViewBase whose only purpose is to return a non-JSON action parameter; both
        // it and a null view give an empty string.
        ViewBase view = new ViewBase(new VafContext(RuntimeEnvironment.getApplication()), null) {
            @Override
            public String getActionParam() {
                return "not json";
            }
        };
        assertEquals("", VafUtils.getActionValue(view));
        assertEquals("", VafUtils.getActionValue(null));
    }
}
