// Stand-in for the ad network's monitor (third-party tracking) reports: nothing is sent.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.InteractInfo;
import com.vivo.mobilead.model.click.AdClickInfo;

/**
 * Both methods have empty bodies and ignore every argument, so nothing is reported.
 */
public class MonitorReporter {
    public static void reportEvent(AdItem adItem, int eventType, String sourceAppend) {
    }

    public static void reportClickEvent(AdItem adItem, int eventType, int downX, int downY, int upX, int upY,
                                        int x1, int y1, int x2, int y2, InteractInfo interactInfo,
                                        String sourceAppend, AdClickInfo clickInfo) {
    }
}
