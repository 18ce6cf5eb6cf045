// Stand-in for the request-signature library the SDK's servers check: a plain hash of the values, not the real signature.
package com.vivo.unionsdk;

import java.util.ArrayList;

public class Wave {
    public static void init() {
    }

    public static String sign(ArrayList<String> values) {
        return String.valueOf(String.join("&", values).hashCode());
    }

    public static long waveStringNet(String value) {
        return value == null ? 0L : value.hashCode();
    }
}
