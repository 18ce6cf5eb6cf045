/*
 * Supplies device identifiers to the request builders: three ids are looked up on first use and
 * kept in static fields, while fetchIdentifiers reads the identifier holder fresh on every call
 * and copies its three values into a DeviceInfoStore. An empty cached field counts as not yet
 * known, so the lookup repeats until it yields a non-empty value.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.cache.DeviceInfoStore;

import obfuscator.strings.strings.codec.codec.StringDecoder;
import obfuscator.strings.strings.codec.codec.StringDecoder3;

public class DeviceIdentifiers {
    private static String firstId = "";
    private static String secondId = "";
    private static String thirdId = "";

    /**
     * 获取 OAID、VAID、AAID 并写入本地存储。
     */
    public static MiitHelper.MiitIdInfo fetchIdentifiers(Context context) {
        MiitHelper.MiitIdInfo oaIds = null;
        try {
            // A null holder makes the first getter below throw, so the catch logs and null is
            // returned; a failure inside store.put instead returns the holder already fetched.
            oaIds = DeviceIdentifier.getIdsHolder(context);
            DeviceInfoStore store = new DeviceInfoStore(context);
            store.put(StringDecoder3.decode(new byte[]{}, 12), oaIds.getOaid());
            store.put(StringDecoder.decode(new byte[]{}, 117), oaIds.getVaid());
            store.put(StringDecoder.decode(new byte[]{}, 218), oaIds.getAaid());
        } catch (Exception exception) {
            String exceptionMessage = StringDecoder.decode(new byte[]{}, 16) + exception.toString();
            LogUtils.e(StringDecoder3.decode(new byte[]{}, 138), exceptionMessage);
        }
        return oaIds;
    }

    public static String getFirstId() {
        if (TextUtils.isEmpty(firstId)) {
            firstId = DeviceIdentifier.getCachedFileId();
        }
        return firstId;
    }

    public static String getSecondId() {
        if (TextUtils.isEmpty(secondId)) {
            secondId = AppUtils.getDeviceName();
        }
        return secondId;
    }

    public static String getThirdId(Context context) {
        if (TextUtils.isEmpty(thirdId)) {
            LogUtils.d(StringDecoder.decode(new byte[]{}, 251), StringDecoder3.decode(new byte[]{}, 245));
            thirdId = DeviceIdentifier.getDeviceId(context);
        }
        // Below Q an empty lookup is replaced by a decoded fallback that is kept in the field;
        // from Q on, one decoded value is reported as an empty string but stays in the field, so
        // that comparison repeats on every call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (TextUtils.isEmpty(thirdId)) {
                thirdId = StringDecoder3.decode(new byte[]{}, 66);
            }
        } else {
            if (StringDecoder3.decode(new byte[]{}, 142).equals(thirdId)) {
                return "";
            }
        }
        return thirdId;
    }
}
