package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.click.AdClickInfo;

// a click on a part of an ad, with where on the screen it fell
public interface AdClickCallback {
    void onClick(View view, int rawX, int rawY, AdClickInfo adClickInfo);
}
