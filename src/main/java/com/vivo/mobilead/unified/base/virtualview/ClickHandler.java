package com.vivo.mobilead.unified.base.virtualview;

import com.vivo.advv.vaf.virtualview.core.ViewBase;

/**
 * Told when a template view is tapped, or slid/shaken enough to count as a click.
 * Coordinates the view does not know are -999.
 */
public interface ClickHandler {
    void onClick(ViewBase view, boolean autoDownload, String actionValue, int rawX, int rawY, int x, int y);

    void onSlideClick(ViewBase view, boolean autoDownload, String actionValue, int gestureType, double gestureValue,
                      int rawX, int rawY, int x, int y);
}
