/*
 * Records each touch position of a gesture in raw screen coordinates: ACTION_DOWN clears the list
 * and adds the first point, and each ACTION_MOVE and ACTION_UP adds another. On ACTION_UP the
 * straight distance from the first point to the last decides the outcome. A distance of 24 pixels
 * or less is a plain click; a longer one counts as a slide and is reported only when it reaches
 * slideDistance. Values set through the setters pass unchanged into the ClickHandler calls.
 */
package com.vivo.mobilead.unified.base.virtualview;

import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdItem;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Follows a finger across an interactive ad (on the animation or on its hint view) and counts a slide as a
 * click once it has gone the slide distance; a touch that hardly moves is a plain click.
 */
public class GestureHandler implements View.OnTouchListener {
    private final ViewBase viewBase;
    private final View view;
    private final AdItem adItem;
    /**
     * The gesture track in raw screen coordinates; only the first and last entries are used for
     * the distance.
     */
    private final List<Pair<Float, Float>> points = new ArrayList<>();
    private boolean autoDownload;
    private String actionValue;
    /**
     * Stays -1 until setAdType is called; only 1 and 2 map to gesture type 1 in onSlideClick, and
     * every other value maps to -1.
     */
    private int adType = -1;
    private float slideDistance;
    private ClickHandler clickHandler;

    public GestureHandler(ViewBase viewBase, View view, AdItem adItem) {
        this.viewBase = viewBase;
        this.view = view;
        this.adItem = adItem;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setSlideDistance(float slideDistance) {
        this.slideDistance = slideDistance;
    }

    public void setClickHandler(ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    public void reset() {
        points.clear();
    }

    public void addPoint(Pair<Float, Float> point) {
        points.add(point);
    }

    /** How far the finger went, from the first point to the last. */
    public double getGestureValue() {
        // One point or none has no distance, so the result is 0.
        if (points.size() < 2) {
            return 0;
        }
        Pair<Float, Float> first = points.get(0);
        Pair<Float, Float> last = points.get(points.size() - 1);
        // Example: a down at (100, 100) and an up at (130, 140) give hypot(30, 40) = 50.
        return Math.hypot(last.first - first.first, last.second - first.second);
    }

    public boolean isGestureTriggered(double gestureValue) {
        // The gestureValue > 0 check keeps a zero distance from counting, even when slideDistance
        // is 0 or less.
        return gestureValue > 0 && gestureValue >= slideDistance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
            addPoint(new Pair<Float, Float>(event.getRawX(), event.getRawY()));
        } else if (action == MotionEvent.ACTION_MOVE) {
            addPoint(new Pair<Float, Float>(event.getRawX(), event.getRawY()));
        } else if (action == MotionEvent.ACTION_UP) {
            addPoint(new Pair<Float, Float>(event.getRawX(), event.getRawY()));
            // Without a handler the event is still consumed, but nothing is reported.
            if (clickHandler == null) {
                return true;
            }
            double gestureValue = getGestureValue();
            // Example: with slideDistance 80, a 50-pixel slide is over 24, so it is not a click,
            // but it is under 80, so nothing is reported; with slideDistance 40 the same slide is
            // reported through onSlideClick.
            if (gestureValue > 24.0) {
                if (isGestureTriggered(gestureValue)) {
                    int gestureType = adType == 1 || adType == 2 ? 1 : -1;
                    clickHandler.onSlideClick(viewBase, autoDownload, actionValue, gestureType, gestureValue,
                            (int) event.getRawX(), (int) event.getRawY(), (int) event.getX(), (int) event.getY());
                }
            } else {
                clickHandler.onClick(viewBase, autoDownload, actionValue, (int) event.getRawX(),
                        (int) event.getRawY(), (int) event.getX(), (int) event.getY());
            }
        }
        // Returning true for every action keeps this listener receiving the rest of the gesture; a
        // false on ACTION_DOWN would stop the MOVE and UP events from arriving.
        return true;
    }
}
