// Stand-in for the ad SDK's HTTP client interface.
package com.qq.e.comm.plugin.net;

public interface NetworkClient {
    enum Priority {
        High, Low
    }
}
