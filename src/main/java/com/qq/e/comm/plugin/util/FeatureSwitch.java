/*
 * Reads integer switches from the ad manager's settings object and turns each into either a
 * boolean or a guarded action.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;


import protection.strings.codec.runtime.decoder.StringDecoder;
import protection.strings.codec.runtime.decoder.TextDecoder;

public class FeatureSwitch {

    public static void processAction(String targetUrl) {
        // Runs only when the switch is nonzero (absent counts as 1, so on) and the URL is
        // non-empty. The URL is passed through a() before the GET request is sent.
        if (GDTADManager.getInstance().getSM().getInteger(TextDecoder.decode(new byte[]{}, 227), 1) != 0 && !TextUtils.isEmpty(targetUrl)) {
            com.tencent.ams.a.a.a.a.a().b(GDTADManager.getInstance().getAppContext(), GDTADManager.getInstance().getSM().getString(TextDecoder.decode(new byte[]{}, 185)));
            HttpRequester.requestGet(com.tencent.ams.a.a.a.a.a().a(targetUrl));
        }
    }

    /**
     * Each of the three checks returns true when its setting is 0 or absent, since each uses a
     * default of 0.
     */
    public static boolean isNetworkCheckOff() {
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 169), 0) == 0;
    }

    public static boolean isPreloadOff() {
        return GDTADManager.getInstance().getSM().getInteger(StringDecoder.decode(new byte[]{}, 233), 0) == 0;
    }

    public static boolean isReportOff() {
        return GDTADManager.getInstance().getSM().getInteger(TextDecoder.decode(new byte[]{}, 192), 0) == 0;
    }
}
