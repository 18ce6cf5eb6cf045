// Stand-in for the ad SDK's record of filtered-out ads.
package com.qq.e.comm.plugin.ad;

public class FilteredAdRecorder {
    public void add(String id, int reason) {
    }

    public void commit() {
    }
}
