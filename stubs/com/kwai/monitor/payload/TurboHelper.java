// Stand-in for the Kuaishou attribution SDK's channel reader (vendor AAR, not served): no channel.
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {
    public static String getChannel(Context context) {
        return null;
    }
}
