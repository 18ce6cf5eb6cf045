/*
 * Reads a fixed set of settings out of a string map into public fields, using findConfig to supply
 * a default for each missing key. Five string fields default to empty text, and three int fields
 * are parsed from the map value or from their default string. enabled and priority are never read
 * from the map and change only through their setters. With a null map every field keeps its Java
 * default: null strings, 0 and false.
 */
package app.sdk.internal.FeeInfo.data.config;

import java.util.HashMap;

public class MapConfig {

    public String ads , assetsCopied , entries , loadCount , banner;
    public int limit , pages , keys;
    public boolean enabled , priority;

    public MapConfig(HashMap<String , String> mapConfig)
    {
        if(mapConfig != null)
        {
            this.ads = findConfig(mapConfig , app.codec.strings.cipher.impl.ConfigStringDecoder.decode(new byte[]{} , 22) ,  "");
            this.assetsCopied = findConfig(mapConfig , app.codec.strings.cipher.impl.StringDecoder.decode(new byte[]{} , 41) ,  "");
            this.entries = findConfig(mapConfig, app.codec.strings.cipher.impl.StringDecoder.decode(new byte[]{} , 175), "");
            this.loadCount = findConfig(mapConfig , app.codec.strings.cipher.impl.StringDecoder.decode(new byte[]{} , 159) ,  "");
            this.banner = findConfig(mapConfig, app.codec.strings.cipher.impl.StringDecoder.decode(new byte[]{} , 63), "");
            // parseInt throws NumberFormatException on a value that is not a whole number, so such
            // a map makes construction fail.
            this.limit = Integer.parseInt(findConfig(mapConfig, app.codec.strings.cipher.impl.ConfigStringDecoder.decode(new byte[]{} , 180) , app.codec.strings.cipher.impl.ConfigStringDecoder.decode(new byte[]{} , 112)));
            this.pages = Integer.parseInt(findConfig(mapConfig, app.codec.strings.cipher.impl.StringDecoder.decode(new byte[]{} , 183), app.codec.strings.cipher.impl.StringDecoder.decode(new byte[]{} , 66)));
            this.keys = Integer.parseInt(findConfig(mapConfig, app.codec.strings.cipher.impl.ConfigStringDecoder.decode(new byte[]{} , 125), app.codec.strings.cipher.impl.ConfigStringDecoder.decode(new byte[]{} , 90)));
        }
    }

    public int getPages() {
        return pages;
    }

    // Intentionally does nothing.
    public void setDelay(long delay) {}

    public String getAssetsCopied() {
        return assetsCopied;
    }

    public void setPriority(boolean priority) {
        this.priority = priority;
    }

    public String getLoadCount() {
        return loadCount;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getKeys() { return keys; }
    public String getEntries() {
        return entries;
    }
    public String getBanner() {
        return banner;
    }
    // Returns the value mapped to key, or defaultValue when the key is absent.
    public final String findConfig(HashMap<String , String> mapConfig , String key , String defaultValue)
    {
        String data;
        // A key that is present but mapped to null returns null rather than the default, and
        // parseInt rejects null.
        if(mapConfig.containsKey(key))
        {
            data = mapConfig.get(key);
        }
        else
        {
            data = defaultValue;
        }
        return data;
    }

    public boolean isPriority() {
        return priority;
    }

    public String getAds() {
        return ads;
    }

    public int getLimit() {
        return limit;
    }
}
