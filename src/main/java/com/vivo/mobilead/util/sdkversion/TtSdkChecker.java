/*
 * Reports whether the version from TTAdSdk's ad manager exactly equals one expected string from
 * SecondaryStringDecoder; otherwise it returns false.
 */
package com.vivo.mobilead.util.sdkversion;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import encrypted.strings.runtime.decoder.impl.SecondaryStringDecoder;

public class TtSdkChecker {
    public static boolean isSdkVersionMatch() {
        String currentSdkVersion = TTAdSdk.getAdManager().getSDKVersion();
        return SecondaryStringDecoder.decode(new byte[]{}, 223).equals(currentSdkVersion);
    }
}
