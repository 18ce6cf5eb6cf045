/*
 * Shows a bitmap loaded through BitmapUtil on a transparent background and takes keyboard focus
 * whenever it is touched. onTouch requests focus and then returns false, so the view's normal
 * touch handling carries on.
 */
package com.vivo.ad.appinfo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.util.BitmapUtil;
import stringguard.runtime.core.decode.impl.StringDecoder3;

public class FocusImageView extends ImageView implements View.OnTouchListener {

    public FocusImageView(Context context) {
        this(context, null);
    }

    public FocusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setBackgroundColor(0);
        setImageBitmap(BitmapUtil.getBitmap(getContext(), StringDecoder3.appContext(new byte[]{},16) ));
        setOnTouchListener(this);
        // requestFocus in onTouch only succeeds if the view can take focus in touch mode.
        setFocusableInTouchMode(true);
        setFocusable(true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        requestFocus();
        return false;
    }
}
