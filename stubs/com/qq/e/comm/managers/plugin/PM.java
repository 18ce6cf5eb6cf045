// Stand-in for the ad SDK's plug-in manager.
package com.qq.e.comm.managers.plugin;

public class PM {
    public int getPluginVersion() {
        return 0;
    }
}
