package com.vivo.unionsdk.net;

import java.util.HashMap;

/**
 * Starts a request to the SDK's servers in the background.
 */
public class NetworkClient {

    public static void post(String url, HashMap params, DataLoadListener listener, DataParser parser) {
        new HttpLoadTask(params, url, listener, parser).execute();
    }

    public static void request(String url, HashMap params, DataLoadListener listener, DataParser parser) {
        post(url, params, listener, parser);
    }
}
