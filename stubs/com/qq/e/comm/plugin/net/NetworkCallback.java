// Stand-in for the ad SDK's HTTP callback.
package com.qq.e.comm.plugin.net;

import com.qq.e.comm.plugin.net.http.Request;
import com.qq.e.comm.plugin.net.http.Response;

public interface NetworkCallback {
    void onResponse(Request request, Response response);

    void onException(Exception e);
}
