/*
 * Sends the channel and the package name to the server through NetworkClient. ResponseParser turns
 * the JSON reply into a ChannelResult, and a ResponseListener built around the given ReadCallback
 * receives the outcome.
 */
package com.vivo.unionsdk.channel;

import java.util.HashMap;

import encrypt.strings.strings.decoder.decoder.StringDecoder3;

public class ChannelNetRequest {

    public static void request(String packageName, String channel, ChannelLoader.ReadCallback readCallback) {
        HashMap params = new HashMap();
        params.put(StringDecoder3.decode(new byte[]{}, 83), channel);
        params.put(StringDecoder3.decode(new byte[]{}, 209), packageName);
        ResponseListener listener = new ResponseListener(readCallback);
        ResponseParser parser = new ResponseParser();
        com.vivo.unionsdk.net.NetworkClient.request(StringDecoder3.decode(new byte[]{}, 120), params, listener, parser);
    }
}
