// Stand-in for the anti-fraud native fingerprint library: it decodes nothing.
package com.vivo.mobilead.antifraud.dfp;

public class SMSDK {
    public static String xx6(String data, String key) {
        return null;
    }
}
