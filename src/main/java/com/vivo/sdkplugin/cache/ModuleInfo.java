/*
 * Converts a key/value map into a module record and back. The record holds an enabled flag, an
 * extra-info string and several string fields, alongside fields inherited from BaseModuleInfo.
 * fromMap reads the enabled flag and the extra info itself, then passes the same map to
 * populateFromMap. toMap writes those two values into a new map, then passes that map to the
 * inherited toMap(map). Several getters are aliases over the same id and token fields.
 */
package com.vivo.sdkplugin.cache;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import encoded.strings.codec.runtime.decoder.StringDecoder;
import encoded.strings.codec.runtime.decoder.StringDecoder3;

public class ModuleInfo extends BaseModuleInfo {

    private String extraInfo;
    /**
     * Starts false and stays false when fromMap finds no flag value or an empty one.
     */
    public boolean enabled;
    private String appId;
    private String openId;
    private String token;
    private String accessKey;
    private String backupKey;
    private String version;
    private String path;

    public ModuleInfo() {
        enabled = false;
    }

    /**
     * Returns null, after a warning log, for a null or empty map, so callers must check the
     * result. The flag is true only when its value is exactly "1": "1" gives true, while "0" or
     * "true" gives false.
     */
    public static ModuleInfo fromMap(Map map) {
        if (map == null || map.size() <= 0) {
            LogUtils.logWarn(StringDecoder3.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 29));
            return null;
        }
        ModuleInfo info = new ModuleInfo();
        String enabledStr = (String) map.get(StringDecoder3.decode(new byte[]{}, 178));
        if (!TextUtils.isEmpty(enabledStr)) {
            info.setEnabled(String.valueOf(1).equals(enabledStr));
        }
        String extraInfo = (String) map.get(StringDecoder.decode(new byte[]{}, 242));
        if (!TextUtils.isEmpty(extraInfo)) {
            // splitTags stores the whole string as extraInfo without splitting it.
            info.splitTags(extraInfo);
        }
        // All inherited fields are filled from the same map by populateFromMap, after the two
        // fields handled here.
        populateFromMap(map, info);
        return info;
    }

    @Override
    public String toString() {
        // Field values are printed only in debug mode. Otherwise the inherited toString result is
        // returned.
        if (LogUtils.isDebug) {
            StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, 254));
            sb.append(id);
            sb.append(StringDecoder3.decode(new byte[]{}, 24));
            sb.append(parentKey);
            sb.append(StringDecoder3.decode(new byte[]{}, 51));
            sb.append(resolvedTitle);
            sb.append(StringDecoder.decode(new byte[]{}, 233));
            sb.append(enabled);
            sb.append(StringDecoder.decode(new byte[]{}, 82));
            sb.append(buttonText);
            sb.append(StringDecoder3.decode(new byte[]{}, 133));
            return sb.toString();
        }
        return super.toString();
    }

    /**
     * Prefers parentKey and falls back to id when parentKey is null or empty.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(parentKey)) return parentKey;
        return id;
    }

    /**
     * Checks parentKey, not the extraInfo field. It is true exactly when getDisplayName returns
     * parentKey rather than id.
     */
    public boolean hasExtraInfo() {
        return !TextUtils.isEmpty(parentKey);
    }

    /**
     * The flag is always written as "1" or "0", matching the "1" test in fromMap, so it survives a
     * round trip. Extra info is written only when it is non-empty. The inherited toMap(map) then
     * adds its entries to the same map.
     */
    public Map toMap() {
        Map map = new HashMap();
        String value = String.valueOf(enabled ? 1 : 0);
        map.put(StringDecoder3.decode(new byte[]{}, 68), value);
        if (!TextUtils.isEmpty(extraInfo)) {
            String extra = extraInfo;
            map.put(StringDecoder.decode(new byte[]{}, 236), extra);
        }
        toMap(map);
        return map;
    }

    public void splitTags(String tags) {
        this.extraInfo = tags;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * getName, getAccountNumber and getAccountId all return id, and setName writes id, so renaming
     * changes all three.
     */
    public String getName() {
        return id;
    }

    public void setName(String name) {
        this.id = name;
    }

    public String getAccountNumber() {
        return id;
    }

    public String getAccountId() {
        return id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getToken() {
        return token;
    }

    /**
     * Alias of getToken that reads the same field.
     */
    public String getAuthToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getBackupKey() {
        return backupKey;
    }

    public void setBackupKey(String backupKey) {
        this.backupKey = backupKey;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
