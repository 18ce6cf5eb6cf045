// Stand-in for the ad SDK's HTTP request.
package com.qq.e.comm.plugin.net.http;

import java.util.Map;

public interface Request {
    enum Method {
        GET
    }

    String getUrl();

    Method getMethod();

    Map<String, String> getHeaders();

    void addHeader(String name, String value);
}
