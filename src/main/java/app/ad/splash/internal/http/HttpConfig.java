/*
 * Holds the HTTP layer's timeout values and a string map as public mutable fields with defaults,
 * and prints them in toString.
 */
package app.ad.splash.internal.http;

import app.common.util.text.codec.StringDecoder3;
import app.common.util.text.codec.TextDecoder;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpConfig {


    /**
     * The default is 60. Nothing in this class fixes the unit.
     */
    public int connectTimeout = 60;

    /**
     * A LinkedHashMap keeps insertion order, so toString lists the entries in the order they were
     * put.
     */
    public Map<String, String> assetsCopied = new LinkedHashMap<>();

    public int readTimeout = 60;

    public int writeTimeout = 60;

    @Override
    public String toString() {
        // Joins decoded label strings with each field value and ends with a closing brace.
        return TextDecoder.decode(new byte[]{}, 249)
                + connectTimeout
                + TextDecoder.decode(new byte[]{}, 82)
                + assetsCopied
                + StringDecoder3.decode(new byte[]{}, 124)
                + readTimeout
                + StringDecoder3.decode(new byte[]{}, 8)
                + writeTimeout
                + "}";
    }
}
