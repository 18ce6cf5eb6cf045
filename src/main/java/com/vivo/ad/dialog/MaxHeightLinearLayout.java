/*
 * A LinearLayout whose measured height is capped at a fixed pixel value; a cap of zero or less
 * turns the cap off.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

// a LinearLayout that grows no higher than the given height
public class MaxHeightLinearLayout extends LinearLayout {
    private final int maxHeight;

    public MaxHeightLinearLayout(Context context, int maxHeight) {
        super(context);
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (maxHeight > 0) {
            int size = View.MeasureSpec.getSize(heightMeasureSpec);
            // An UNSPECIFIED parent or a larger size becomes AT_MOST maxHeight: EXACTLY 800 with a
            // cap of 500 measures as at most 500, while EXACTLY 300 is kept.
            if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED || size > maxHeight) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
