/*
 * Turns strings into a transport form and back. encodePayload encodes text in the default charset,
 * passes the bytes through CryptoUtil.wrap and then Base64, and decodePayload reverses those
 * steps. buildAppPayload and buildDevicePayload gather app and SDK details into a JSONObject and
 * run its text through encodePayload. Both return "" on any exception instead of throwing.
 */
package com.qq.e.comm.plugin.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.plugin.apkmanager.util.ApkVersionUtil;
import com.qq.e.comm.plugin.encoding.CharsetConstants;
import com.qq.e.comm.plugin.report.AdEventContext;
import com.qq.e.comm.plugin.report.EventReporter;
import com.qq.e.comm.plugin.info.ExtraInfo;

import org.json.JSONObject;

import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92_2;
import u8975u6b1au77d8u77d8u8975u8975u7e92u6b1au77d8u6b1a.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u6b1au8975u7e92u7e92.u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2;

public class JsonPayloadCodec {

    private static final String TAG;

    static {
        TAG = u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 88);
    }

    public static String encodePayload(String json) throws CryptoUtil.PayloadException {
        String encoded = "";
        // Empty or null input is logged as an error and yields "" without reaching CryptoUtil.
        if (TextUtils.isEmpty(json)) {
            GDTLogger2.e(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 253),
                    u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 79));
        } else {
            byte[] wrapped = CryptoUtil.wrap(json.getBytes(CharsetConstants.DEFAULT_CHARSET));
            // 10 is Base64.URL_SAFE (8) plus Base64.NO_WRAP (2). The output uses '-' and '_' in
            // place of '+' and '/' and has no line breaks, so it fits inside a URL. decodePayload
            // passes the same flags.
            int base64Flags = 10;
            encoded = Base64.encodeToString(wrapped, base64Flags)
                    .replaceAll(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 67), "");
            GDTLogger2.d(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 191) + json
                    + u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 215) + encoded, new Object[0]);
        }
        return encoded;
    }

    public static String buildAppPayload(String protocolVersion) {
        String encoded = "";
        try {
            JSONObject object = new JSONObject();
            object.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 185),
                    ApkVersionUtil.getVersion(GDTADManager.getInstance().getAppContext(),
                            u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 204)));
            object.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 29), ExtraInfo.get());
            object.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 34), AdFlagsHelper.getFlags(protocolVersion));
            object.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 148), PackageVersions.getAppVersionName());

            String jsonStr = object.toString();
            encoded = encodePayload(jsonStr);
            GDTLogger2.d(TAG, u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 217),
                    new Object[]{jsonStr, encoded});
        } catch (Exception exception) {
            GDTLogger2.e(TAG, exception.getMessage());
            // Resetting to "" means a failure after encoding, such as in logging, still returns an
            // empty string rather than a partial result.
            encoded = "";
        }
        return encoded;
    }

    public static String buildDevicePayload() {
        String encoded = "";
        AdEventContext ctx = null;
        // The event is sent with a null context before the payload is built, whether or not
        // building later succeeds.
        EventReporter.report(1408000, ctx);
        try {
            JSONObject object = new JSONObject();
            Pair pair = DeviceInfoLoader.getInfo();
            // When DeviceInfoLoader.getInfo returns null, this field is left out of the JSON
            // rather than written as null.
            if (pair != null) {
                object.put(u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 38), pair.first);
            }

            // The value joins the SDK version, a separator and the plugin version into one string.
            object.put(u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 248),
                    SDKStatus.getSDKVersion()
                    + u8975u8975u8975u77d8u6b1au8070u6b1au7e92u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 88)
                    + GDTADManager.getInstance().getPM().getPluginVersion());

            String jsonStr = object.toString();
            encoded = encodePayload(jsonStr);
            GDTLogger2.d(TAG, u8975u8975u6b1au8975u7e92u7e92_2.襵襵欚襵纒纒(new byte[]{}, 30), new Object[]{jsonStr, encoded});
        } catch (Exception exception) {
            GDTLogger2.e(TAG, exception.getMessage());
            encoded = "";
        }
        return encoded;
    }

    public static String decodePayload(String encodedPayload) throws CryptoUtil.PayloadException {
        // Null or empty input returns "". Otherwise, failures from Base64.decode or
        // CryptoUtil.unwrap reach the caller.
        return TextUtils.isEmpty(encodedPayload) ? "" : new String(CryptoUtil.unwrap(Base64.decode(encodedPayload, 10)), CharsetConstants.DEFAULT_CHARSET);
    }
}
