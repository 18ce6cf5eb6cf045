/*
 * Callback for a tapped ad widget, given the view, its local and screen touch points, a trigger
 * flag and click info.
 */
package com.vivo.ad.view;

import android.view.View;

import com.vivo.mobilead.model.click.AdClickInfo;

public interface ADWidgetClickListener {
    void onClick(View view, int x, int y, int rawX, int rawY, boolean triggered, AdClickInfo adClickInfo);
}
