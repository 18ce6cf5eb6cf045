package com.vivo.unionsdk.cookie;

import android.view.MotionEvent;
import android.view.View;

/**
 * Gives the web view the focus when touched, so its inputs get the keyboard.
 */
public class WebTouchListener implements View.OnTouchListener {
    public final WebPage page;

    public WebTouchListener(WebPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_UP) {
            if (!v.hasFocus()) {
                v.requestFocus();
            }
        }
        return false;
    }
}
