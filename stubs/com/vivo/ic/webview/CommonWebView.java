// Stand-in for the maker's common web view library (com.vivo.ic.webview): a plain WebView that remembers a tap.
package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CommonWebView extends WebView {
    private boolean click;

    public CommonWebView(Context context) {
        super(context);
    }

    public CommonWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            click = true;
        }
        return super.onTouchEvent(event);
    }

    // whether the user has tapped the page
    public boolean isClick() {
        return click;
    }
}
