/*
 * Shows a centered button with white text on a rounded filled background, and passes the
 * coordinates of the last finger lift to a registered callback when clicked. The touch listener
 * runs first and stores the screen and view-relative coordinates on ACTION_UP. It returns false so
 * the normal click handling still fires, and onClick then hands the stored values to the listener
 * set through setOnAWClickListener.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.colors.ColorUtils;
import com.vivo.mobilead.model.click.AdClickInfo;
import com.vivo.mobilead.util.DensityUtil;
import stringguard.runtime.core.decode.impl.StringDecoder;

public class ActionButton extends TextView implements View.OnClickListener, View.OnTouchListener {
    /**
     * Stays null until setOnAWClickListener is called, and clicks do nothing until then.
     */
    private OnButtonClickListener listener;
    /**
     * Screen coordinates of the most recent ACTION_UP, or zero before any touch.
     */
    private int rawX;
    private int rawY;
    /**
     * Coordinates of that same ACTION_UP relative to this view's top-left corner.
     */
    private int touchX;
    private int touchY;

    public ActionButton(Context context) {
        this(context, null);
    }

    public ActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
        setOnTouchListener(this);
        setGravity(Gravity.CENTER);
        // Dip units ignore the user's font scale, so the text keeps a fixed physical size.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        setTextColor(Color.WHITE);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(ColorUtils.parseColor(StringDecoder.timer(new byte[]{},236)));
        // An 18dp radius is converted to pixels so the rounding looks the same on every screen
        // density.
        shape.setCornerRadius(DensityUtil.dipToPx(context, 18));
        // setBackground only exists from API 16, so older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(shape);
        } else {
            setBackgroundDrawable(shape);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onButtonClick(v, rawX, rawY, touchX, touchY, ((AdClickInfo) null).clickInfo);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            rawX = (int) event.getRawX();
            rawY = (int) event.getRawY();
            touchX = (int) event.getX();
            touchY = (int) event.getY();
        }
        // Returning false lets TextView's own touch handling run, which is what triggers onClick.
        return false;
    }

    public void setOnAWClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }

    public interface OnButtonClickListener {
        void onButtonClick(View v, int rawX, int rawY, int touchX, int touchY, AdClickInfo itemInfo);
    }
}
