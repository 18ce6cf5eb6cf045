/*
 * Decides whether a device falls into an experiment bucket and records the result in shared
 * preferences. The device ID's hash is mapped to 0..99 and compared with a threshold from
 * settings. Inside the bucket, the SDK-and-plugin version tag is written; otherwise a key is
 * removed. The singleton has no instance state, because the tag and threshold are static and fixed
 * when the class loads.
 */
package com.qq.e.comm.plugin.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.status.SDKStatus;

import stringguard.runtime.internal.text.decoder.StringDecoder3;

public class ExperimentBucket {
    private static final String versionTag = SDKStatus.getSDKVersion() +
            StringDecoder3.appContext(new byte[]{}, 41) + GDTADManager.getInstance().getPM().getPluginVersion();
    /**
     * Read only once, at class initialization, so later settings changes are not seen. The default
     * of 0 puts no device in the bucket.
     */
    private static int bucketThreshold = GDTADManager.getInstance().getSM().getInteger(
            StringDecoder3.appContext(new byte[]{}, 96), 0);
    private static volatile ExperimentBucket instance;

    private ExperimentBucket() {
    }

    public static ExperimentBucket getInstance() {
        if (instance == null) {
            synchronized (ExperimentBucket.class) {
                if (instance == null) {
                    instance = new ExperimentBucket();
                }
            }
        }
        return instance;
    }

    public void recordBucket(String deviceId) {
        try {
            // The remainder lies in -99..99 and abs maps it to 0..99. For example, a hash of -250
            // gives 50, which is bucketed only when the threshold is above 50. A null or empty ID
            // always takes the else branch.
            if (!TextUtils.isEmpty(deviceId) && Math.abs(deviceId.hashCode() % 100) < bucketThreshold) {
                saveVersionTag();
            } else {
                clearStoredValue();
            }
        } catch (Exception e) {
            GDTLogger2.debug(
                    StringDecoder3.appContext(new byte[]{}, 93) + e.getMessage(),
                    new Object[0]);
        }
    }

    private void clearStoredValue() {
        SharedPreferences.Editor editor = GDTADManager.getInstance().getAppContext().getApplicationContext()
                .getSharedPreferences(StringDecoder3.appContext(new byte[]{}, 182), 0).edit();
        editor.remove(StringDecoder3.appContext(new byte[]{}, 8));
        editor.apply();
    }

    private void saveVersionTag() {
        SharedPreferences.Editor editor = GDTADManager.getInstance().getAppContext().getApplicationContext()
                .getSharedPreferences(StringDecoder3.appContext(new byte[]{}, 17), 0).edit();
        editor.putString(StringDecoder3.appContext(new byte[]{}, 146), versionTag);
        editor.apply();
    }

}
