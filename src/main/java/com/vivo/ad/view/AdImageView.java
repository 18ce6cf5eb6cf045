/*
 * Image view for ad material that clips its drawing to rounded corners and reports clicks with the
 * last touch point, in the same way as AdButtonView. loadImage both shows image bytes and, when it
 * is given a file that does not exist yet, writes the bytes to it first. A failed write deletes
 * the partial file, and the image is still shown.
 */
package com.vivo.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.click.AdClickInfo;

import java.io.File;
import java.io.FileOutputStream;

public class AdImageView extends ImageView implements View.OnClickListener {
    /**
     * Radius in pixels as passed to the constructor; zero or less turns the clipping in onDraw
     * off.
     */
    private final float cornerRadius;
    private final Path clipPath = new Path();
    private final RectF clipRect = new RectF();
    private ADWidgetClickListener widgetClickListener;
    private int touchX;
    private int touchY;
    private int touchRawX;
    private int touchRawY;

    public AdImageView(Context context, int cornerRadius) {
        super(context);
        this.cornerRadius = cornerRadius;
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        this.widgetClickListener = listener;
        setOnClickListener(listener == null ? null : this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Down and up positions are kept so that onClick, which runs after the up, reports where
        // the finger lifted.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            touchX = (int) event.getX();
            touchY = (int) event.getY();
            touchRawX = (int) event.getRawX();
            touchRawY = (int) event.getRawY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (widgetClickListener != null) {
            widgetClickListener.onClick(v, touchX, touchY, touchRawX, touchRawY, false, AdClickInfo.clickInfo);
        }
    }

    // shows the image given as bytes and keeps a copy of them in the file
    public void loadImage(byte[] data, File file) {
        // Null or empty input changes nothing: no file is written and the current image stays.
        if (data == null || data.length == 0) {
            return;
        }
        // An existing file is left untouched, so the copy is written only once; a null file skips
        // saving but still shows the image.
        if (file != null && !file.exists()) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                out.write(data);
            } catch (Exception e) {
                // Removes a partly written file, so a later call finds no file and tries to write
                // it again.
                file.delete();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // Decoding runs even when saving failed; if the bytes are not an image, decodeByteArray
        // returns null and the view is cleared.
        setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            // The path is rebuilt on each draw from the current size, so it follows layout
            // changes. Clipping before super.onDraw keeps the image inside the rounded rectangle.
            clipRect.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
