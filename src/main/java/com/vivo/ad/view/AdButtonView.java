/*
 * Text button that records where the last touch went down or up and passes that point to its
 * ADWidgetClickListener when Android reports a click. onTouchEvent stores the point before the
 * superclass turns the touch into a click, so onClick reads the position where the finger lifted.
 */
package com.vivo.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vivo.mobilead.model.click.AdClickInfo;

/**
 * 广告按钮：点击时带上点击坐标回调 ADWidgetClickListener。
 */
public class AdButtonView extends TextView implements View.OnClickListener {
    private ADWidgetClickListener widgetClickListener;
    private int touchX;
    private int touchY;
    private int touchRawX;
    private int touchRawY;

    public AdButtonView(Context context) {
        super(context);
    }

    public void setOnADWidgetClickListener(ADWidgetClickListener listener) {
        this.widgetClickListener = listener;
        // Passing null also removes the view's click handler, so no click reaches onClick
        // afterwards.
        setOnClickListener(listener == null ? null : this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Move events are not stored, so the kept point is the last down or up.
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
            // triggered is always false here, and the click info is the static
            // AdClickInfo.clickInfo rather than per-click data.
            widgetClickListener.onClick(v, touchX, touchY, touchRawX, touchRawY, false, AdClickInfo.clickInfo);
        }
    }
}
