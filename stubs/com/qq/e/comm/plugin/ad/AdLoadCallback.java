// Stand-in for the ad SDK's ad loader callback context.
package com.qq.e.comm.plugin.ad;

public interface AdLoadCallback {
    String getPosId();

    AdFormat getAdFormat();
}
