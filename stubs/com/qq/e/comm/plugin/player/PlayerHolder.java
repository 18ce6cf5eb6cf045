// Stand-in for the ad SDK's lookup of the video player in a context: no player here.
package com.qq.e.comm.plugin.player;

import android.content.Context;

public class PlayerHolder {
    public static PlayerHolder from(Context context) {
        return null;
    }

    public Player getPlayer() {
        return null;
    }
}
