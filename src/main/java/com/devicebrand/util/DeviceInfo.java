package com.devicebrand.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

import sdk.core.common.app.holder.AppContextHolder;

/**
 * Device facts and ids of this install: build values, android id, battery, volume, Wi-Fi name,
 * install time, and ids the app keeps in its own store (a JSON entry list and a created UUID); and
 * opening a page outside the app (the app's store page, a link), each answering whether some app took it.
 */
public final class DeviceInfo {
    private static final String STORE = "device_info";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_PERSISTED = "persisted_id";
    private static final String KEY_JSON = "entries";

    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** Opens the store page of the package in the phone's app store. */
    public static boolean openInBrandApp(String packageName) {
        return open(Uri.parse("market://details?id=" + packageName));
    }

    public static boolean openUrl(String url) {
        return url != null && open(Uri.parse(url));
    }

    private static boolean open(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context == null || intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    private static Context context() {
        return AppContextHolder.getInstance().getContext();
    }

    private static SharedPreferences store() {
        return context().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static String getBootTimeMillis() {
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    public static String getHardware() {
        return Build.HARDWARE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBuildId() {
        return Build.ID;
    }

    /** A system property, "" when unreadable. */
    public static String getBuildProperty(String name) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, name);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device's own identifier (the android id). */
    public static String getDeviceIdentifier() {
        return getAndroidId();
    }

    /** The raw id a device id is made from. */
    public static String fetchId() {
        String id = getAndroidId();
        return id != null && id.length() > 0 ? id : getOrCreateId();
    }

    /** An id kept from an earlier run, null if none. */
    public static String getPersistedId() {
        return store().getString(KEY_PERSISTED, null);
    }

    /** A random id created once and kept. */
    public static String getOrCreateId() {
        String id = store().getString(KEY_UUID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            store().edit().putString(KEY_UUID, id).putString(KEY_PERSISTED, id).apply();
        }
        return id;
    }

    public static String getDeviceId() {
        return getOrCreateId();
    }

    public static String getDeviceSerial() {
        return Build.SERIAL;
    }

    /** Hex SHA-256 of the android id. */
    public static String getDeviceHash() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(getAndroidId()).getBytes());
            return String.format("%064x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /** First install time of the app (ms). */
    public static String getInstallInfo() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
            return String.valueOf(info.firstInstallTime);
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWifiSsid() {
        WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null ? "" : info.getSSID();
    }

    public static int getMusicVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /** Battery level (percent) from the battery service. */
    public static int getBatteryLevel() {
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        return battery == null ? -1 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** Battery level (percent) from the last battery broadcast. */
    public static int getBatteryLevel2() {
        Intent status = context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (status == null) {
            return -1;
        }
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = status.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    /** Adds a name/value to the JSON entry list kept in the store. */
    public static void putJsonEntry(String name, String value) {
        try {
            JSONObject json = new JSONObject(store().getString(KEY_JSON, "{}"));
            json.put(name, value);
            store().edit().putString(KEY_JSON, json.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String jsonEntry(String name) {
        try {
            return new JSONObject(store().getString(KEY_JSON, "{}")).optString(name, "");
        } catch (JSONException e) {
            return "";
        }
    }

    public static String getStoredOrDefaultId() {
        String id = getPersistedId();
        return id != null ? id : "";
    }

    /** The identifier saved in the JSON entry list, "" if none. */
    public static String getSavedIdentifier() {
        return jsonEntry("identifier");
    }

    public static String getStoredSerial() {
        return jsonEntry("serial");
    }

    public static String getStoredName() {
        return jsonEntry("name");
    }

    public static String getSavedValue() {
        return jsonEntry("value");
    }

    public static String getStoredToken() {
        return jsonEntry("token");
    }

    /** Re-reads the device id after a while, so that an id made late is kept too. */
    public static void scheduleDelayedCheck() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                putJsonEntry("token", getDeviceId());
            }
        }, 6000L);
    }
}
