/*
 * Checks that AutoFitTextView clamps its text size. Starting far above or far below the range,
 * after a full measure, layout and draw at 400 by 100 pixels, the size ends at maxSize or minSize.
 */
package AppHolder.core.common.FeeInfo.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoFitTextViewTest {

    private static AutoFitTextView drawn(float startSizePx) {
        AutoFitTextView view = new AutoFitTextView(RuntimeEnvironment.getApplication());
        view.setText("Level 3");
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, startSizePx);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 100);
        // Drawing to a bitmap-backed canvas runs the draw pass, so any sizing done while drawing
        // has also run.
        view.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));
        return view;
    }

    @Test
    public void textSizeIsKeptWithinMinAndMax() {
        AutoFitTextView big = drawn(500f);
        AutoFitTextView small = drawn(1f);

        assertEquals(big.maxSize, big.getTextSize(), 0.01f);
        // A delta of 0.01 pixels allows for float rounding.
        assertEquals(small.minSize, small.getTextSize(), 0.01f);
    }
}
