/*
 * Reports whether the version from SDKStatus exactly equals one expected string from
 * PrimaryStringDecoder; any other version gives false.
 */
package com.vivo.mobilead.util.sdkversion;

import com.qq.e.comm.managers.status.SDKStatus;

import encrypted.strings.runtime.decoder.impl.PrimaryStringDecoder;

public class GdtSdkChecker {
    public static boolean isSdkVersionMatch() {
        String currentSdkVersion = SDKStatus.getSDKVersion();
        return PrimaryStringDecoder.decode(new byte[]{}, 58).equals(currentSdkVersion);
    }
}
