/*
 * Reads screen size, density and orientation from the given context's resources, the operator from
 * TelephonyManager and the Android ID from Settings. Network type and user agent come from the
 * DeviceInfo singleton. Each getter asks the system afresh, so the values follow rotation or
 * network changes.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 请求参数里的屏幕、运营商与网络信息。
 */
public class DeviceParams {

    private final Context context;

    private DeviceParams(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new wrapper that holds only the context.
     */
    public static DeviceParams get(Context context) {
        return new DeviceParams(context);
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        // Width and height follow the current orientation and swap on rotation.
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getDensity() {
        return metrics().density;
    }

    public int getDensityDpi() {
        return metrics().densityDpi;
    }

    public int getOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    // MCC+MNC of the registered operator, empty without a SIM
    public String getOperator() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm == null ? null : tm.getNetworkOperator();
        return operator == null ? "" : operator;
    }

    public int getNetworkType() {
        // Delegates to DeviceInfo, so the result is -1 until DeviceInfo.init has run.
        return DeviceInfo.getInstance().getConnectionType();
    }

    // the hardware ids are not readable by apps
    public String getDeviceId() {
        return "";
    }

    public String getMacAddress() {
        return "";
    }

    public String getAndroidId() {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getUserAgent() {
        return DeviceInfo.getInstance().getHeaderValue();
    }

    // 1 once an OAID is known
    public int getOaidStatus() {
        // DeviceInfo's oaid starts as an empty string, so the status is 0 until it is filled.
        return DeviceInfo.getInstance().getOaid().length() > 0 ? 1 : 0;
    }
}
