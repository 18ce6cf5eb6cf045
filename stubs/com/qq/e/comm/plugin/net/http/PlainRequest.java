// Stand-in for the ad SDK's plain HTTP request.
package com.qq.e.comm.plugin.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlainRequest implements Request {
    private final String url;
    private final Method method;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();

    /**
     * The body argument is dropped in this stub, so requests carry no body.
     */
    public PlainRequest(String url, Method method, byte[] body) {
        this.url = url;
        this.method = method;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
