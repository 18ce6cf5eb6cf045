/*
 * Hands out one shared instance whose openConnection opens the URL directly, or through the given
 * proxy when one is passed.
 */
package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

/**
 * 打开下载/探测用的连接；type 1 为 Wi-Fi，2 为默认网络（都走系统当前的路由）。
 */
public class ConnectionFactory {
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    /**
     * Routing depends only on proxy and the system; type is not read here.
     */
    public URLConnection openConnection(URL url, Proxy proxy, int type) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
