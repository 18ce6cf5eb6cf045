/*
 * Starts hidden. Each showHint replaces the text and restarts a three-second timer, so the hint
 * disappears 3000 ms after the most recent call.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * A short hint over the video that hides itself after a few seconds.
 */
public class ToastHintView extends TextView {

    private static final long HIDE_DELAY = 3000L;

    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            hideHint();
        }
    };

    public ToastHintView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public void showHint(String text) {
        // Removing the pending hide first keeps an older timer from hiding a newer hint too early.
        removeCallbacks(hideTask);
        setText(text);
        setVisibility(View.VISIBLE);
        postDelayed(hideTask, HIDE_DELAY);
    }

    public void hideHint() {
        removeCallbacks(hideTask);
        setVisibility(View.GONE);
    }
}
