/*
 * Process-wide singleton that holds the host app's package name, version and init time, plus
 * device identifiers and connection details read through the application context. init must run
 * before the context-based reads. Until then isNetworkInfoEnabled is false and getConnectionType
 * returns -1, while the package and version fields stay empty or 0.
 */
package com.vivo.mobilead.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;

public class DeviceInfo {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile DeviceInfo instance;

    private Context context;
    private String packageName = "";
    private String versionName = "";
    private int versionCode;
    private long initTime;
    // identifiers the id providers fill in; empty until they do
    private String oaid = "";
    private String vaid = "";
    private String aaid = "";
    private String udid = "";
    private String umid = "";

    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) {
                    instance = new DeviceInfo();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Keeping the application context rather than the passed one keeps an activity from being
        // held through the singleton.
        this.context = context.getApplicationContext();
        this.initTime = System.currentTimeMillis();
        this.packageName = context.getPackageName();
        try {
            // If the lookup throws, the error is logged and versionName and versionCode keep their
            // earlier values.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // A null versionName is stored as an empty string, so the getter does not return null.
            this.versionName = info.versionName == null ? "" : info.versionName;
            this.versionCode = info.versionCode;
        } catch (Exception e) {
            LogUtil.e("DeviceInfo", String.valueOf(e));
        }
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }

    public String getAaid() {
        return aaid;
    }

    public String getUdid() {
        return udid;
    }

    public String getUmid() {
        return umid;
    }

    // the network details may be read only with the permission for it
    public boolean isNetworkInfoEnabled() {
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public String getDeviceValue() {
        return Build.MODEL;
    }

    // User-Agent of the device's HTTP stack
    public String getHeaderValue() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    // type of the active connection, -1 when there is none
    public int getConnectionType() {
        // Before init there is no context, so -1 is returned, the same as for no connection.
        if (context == null) {
            return -1;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // getType returns ConnectivityManager constants such as TYPE_WIFI or TYPE_MOBILE.
        return info == null ? -1 : info.getType();
    }

    public String getSerialNumber() {
        return Build.SERIAL;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public long getInitTime() {
        return initTime;
    }

    // 视频缓存是否可放到外部存储（由广告配置下发）
    private volatile boolean externalCacheEnabled;

    public boolean isExternalCacheEnabled() {
        return externalCacheEnabled;
    }

    public void setExternalCacheEnabled(boolean externalCacheEnabled) {
        this.externalCacheEnabled = externalCacheEnabled;
    }
}
