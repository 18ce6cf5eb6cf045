/*
 * An ImageView that center-crops its image and clips its drawing to a circle of the set radius,
 * centered in the view.
 */
package com.shape;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * ImageView clipped to a circle of the given radius.
 */
public class CircleView extends ImageView {

    private final Path clip = new Path();
    private int radius;

    public CircleView(Context context) {
        super(context);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setRadius(int radius) {
        // Triggers a redraw so onDraw picks up the new radius.
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on each draw so both a new radius and a changed view size take
        // effect.
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
