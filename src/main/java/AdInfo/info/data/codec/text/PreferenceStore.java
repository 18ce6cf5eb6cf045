/*
 * Thin access to the default MMKV instance; getString reads from it, with a fallback value.
 */
package AdInfo.info.data.codec.text;

import com.tencent.mmkv.MMKV;

/**
 * The device-id store (MMKV).
 */
public final class PreferenceStore {

    public static MMKV getMMKV() {
        return MMKV.defaultMMKV();
    }

    public static String getString(String key, String defaultValue) {
        return getMMKV().getString(key, defaultValue);
    }
}
