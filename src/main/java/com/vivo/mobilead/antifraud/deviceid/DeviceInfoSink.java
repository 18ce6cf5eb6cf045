/*
 * Mutable holder that collectors fill through setters during one report. toJson then serializes it
 * into a flat JSON object with one key per field.
 */
package com.vivo.mobilead.antifraud.deviceid;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次上报所收集的设备标识：各存储位置里的缓存 id 以及应用 uid 名。
 */
public class DeviceInfoSink {
    /**
     * Every field starts null, and org.json put with a null value removes the key. Unset fields
     * are therefore absent from the JSON, not null.
     */
    private String uidName;
    private String hashedValue;
    private String fileValue;
    private String prefsValue;
    private String fileListValue;
    private String packageHashValue;
    private String multiDirValue;
    private String firstAvailable;

    public void setUidName(String uidName) {
        this.uidName = uidName;
    }

    public void setHashedValue(String hashedValue) {
        this.hashedValue = hashedValue;
    }

    public void setFileValue(String fileValue) {
        this.fileValue = fileValue;
    }

    public void setPrefsValue(String prefsValue) {
        this.prefsValue = prefsValue;
    }

    public void setFileListValue(String fileListValue) {
        this.fileListValue = fileListValue;
    }

    public void setPackageHashValue(String packageHashValue) {
        this.packageHashValue = packageHashValue;
    }

    public void setMultiDirValue(String multiDirValue) {
        this.multiDirValue = multiDirValue;
    }

    public void setFirstAvailable(String firstAvailable) {
        this.firstAvailable = firstAvailable;
    }

    /**
     * Keys are fixed strings equal to the field names, so renaming a key changes the JSON output.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uidName", uidName);
        json.put("hashedValue", hashedValue);
        json.put("fileValue", fileValue);
        json.put("prefsValue", prefsValue);
        json.put("fileListValue", fileListValue);
        json.put("packageHashValue", packageHashValue);
        json.put("multiDirValue", multiDirValue);
        json.put("firstAvailable", firstAvailable);
        return json;
    }
}
