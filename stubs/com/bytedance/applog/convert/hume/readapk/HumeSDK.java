// Stand-in for the ByteDance ad-attribution SDK's channel reader (vendor AAR, not served): no channel.
package com.bytedance.applog.convert.hume.readapk;

import android.content.Context;

public class HumeSDK {
    public static String getChannel(Context context) {
        return null;
    }
}
