/*
 * Reports whether the version from KsAdSDK exactly equals one expected string from
 * PrimaryStringDecoder; otherwise it returns false.
 */
package com.vivo.mobilead.util.sdkversion;

import com.kwad.sdk.api.KsAdSDK;

import encrypted.strings.runtime.decoder.impl.PrimaryStringDecoder;

public class KsSdkChecker {
    public static boolean isSdkVersionMatch() {
        String currentSdkVersion = KsAdSDK.getSDKVersion();
        return PrimaryStringDecoder.decode(new byte[]{}, 139).equals(currentSdkVersion);
    }
}
