/*
 * Singleton that builds the JSON device report for upload. Each report starts with a hashed phone
 * id and the first stored id. Unless the MD5-only flag is set, it adds the ids gathered into a
 * DeviceInfoSink plus vendor id, static fields, sensors, battery, sticky-intent extras and
 * certificate data. Cell info and system properties are added only when the overseas flag is
 * clear. Any exception yields an empty string instead of partial JSON.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;

import com.vivo.mobilead.antifraud.battery.vendor.BatteryInfoProvider;
import com.vivo.mobilead.antifraud.device.CellInfoCollector;
import com.vivo.mobilead.antifraud.device.FieldCollector;
import com.vivo.mobilead.antifraud.device.SensorInfoCollector;
import com.vivo.mobilead.antifraud.device.ShellInfoCollector;
import com.vivo.mobilead.antifraud.device.SignatureUtils;
import com.vivo.mobilead.antifraud.device.StickyIntentExtras;
import com.vivo.mobilead.antifraud.device.SystemProperties;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 汇总各采集器的设备信息。flags：1 = 海外版（不采基站与系统属性），2 = 只上报标识摘要。
 */
public final class DeviceInfoProvider {
    /**
     * Bit flags that combine. With 3, MD5-only returns early, so the overseas bit makes no further
     * difference.
     */
    public static final int FLAG_OVERSEAS = 1;
    public static final int FLAG_MD5_ONLY = 2;
    private static final DeviceInfoProvider instance = new DeviceInfoProvider();

    private DeviceInfoProvider() {
    }

    public static DeviceInfoProvider getInstance() {
        return instance;
    }

    // MD5 of the phone's device id, "" when it cannot be read.
    public String getCachedId() {
        try {
            String deviceId = new CellInfoCollector().getDeviceId();
            if (TextUtils.isEmpty(deviceId)) {
                return "";
            }
            // BigInteger(1, …) reads the digest as positive, and %032x pads leading zeros, so the
            // result is always 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(deviceId.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    public String getDeviceInfo(int flags) {
        try {
            JSONObject info = new JSONObject();
            info.put("cachedId", getCachedId());
            info.put("storedId", DeviceIdCache.getInstance().getFirstAvailable());
            // Example: flags 2 returns only cachedId, storedId and md5:true.
            if ((flags & FLAG_MD5_ONLY) != 0) {
                info.put("md5", true);
                return info.toString();
            }
            // The id cache and the uid reporter both write into this sink before it is serialized
            // under ids, so new sink writers must run before that put.
            DeviceInfoSink sink = new DeviceInfoSink();
            DeviceIdCache.getInstance().fillInfo(sink);
            ShellInfoCollector.reportAppUid(sink);
            info.put("ids", sink.toJson());
            info.put("vendorId", new BatteryInfoProvider(ContextHolder.context).getVendorId());
            // The overseas check is also passed to the field collector as a boolean.
            info.put("fields", new JSONObject(FieldCollector.collectStaticFields((flags & FLAG_OVERSEAS) == 0)));
            info.put("sensors", new JSONArray(SensorInfoCollector.getSensorInfoList()));
            info.put("battery", new JSONObject(BatteryInfoProvider.getBatteryStatus()));
            info.put("sticky", new JSONObject(StickyIntentExtras.getStickyIntExtras()));
            info.put("certificate", new JSONObject(SignatureUtils.collectCertificateInfo()));
            if ((flags & FLAG_OVERSEAS) == 0) {
                info.put("cell", new JSONObject(new CellInfoCollector().getCellInfoMap()));
                info.put("properties", new JSONObject(SystemProperties.getSystemProperties(true)));
            }
            return info.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
