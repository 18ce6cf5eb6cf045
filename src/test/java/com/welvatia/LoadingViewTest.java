/*
 * Measures a LoadingView once with exact 600 by 90 specs under Robolectric and expects that first
 * pass to size its label to 300 by 60 and to give the child at index 4 a drawable and a width of
 * 12.
 */
package com.welvatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    @Test
    public void firstExactMeasureSizesTheLabelAndDots() {
        LoadingView view = new LoadingView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY));

        assertEquals(60, view.getLabel().getLayoutParams().height);
        assertEquals(300, view.getLabel().getLayoutParams().width);
        // The cast fails with ClassCastException if index 4 does not hold an ImageView.
        ImageView dot = (ImageView) view.getChildAt(4);
        assertNotNull(dot.getDrawable());
        assertEquals(12, dot.getLayoutParams().width);
    }
}
