// Stand-in for the Kuaishou ad SDK's entry class (outside code): only the called member.
package com.kwad.sdk.api;

public class KsAdSDK {
    public static String getSDKVersion() {
        return "";
    }
}
