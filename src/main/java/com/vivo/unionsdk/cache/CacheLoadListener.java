/*
 * Receives the result of the request sent by SettingsCache.fetchConfig and writes it back into
 * that cache. Both outcomes post a PostLoadRunnable through scheduleLoad and then clear the
 * loading flag. A success also merges the parsed map into the preference store and records the
 * current time as the last update.
 */
package com.vivo.unionsdk.cache;

import com.vivo.unionsdk.ChannelStorage;
import com.vivo.unionsdk.net.DataLoadError;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataResult;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.Map;

import obfuscation.strings.runtime.decoder.impl.StringDecoder3;

public class CacheLoadListener implements DataLoadListener {
    public final SettingsCache owner;

    public CacheLoadListener(SettingsCache owner) {
        this.owner = owner;
    }

    @Override
    public void onDataLoadFailed(DataLoadError error) {
        String tag = StringDecoder3.decode(new byte[]{}, 127);
        String err = StringDecoder3.decode(new byte[]{}, 89) + error.toString();
        LogUtils.d(tag, err);
        SettingsCache.scheduleLoad(owner);
        SettingsCache.setLoading(owner, false);
    }

    @Override
    public void onDataLoadSucceeded(DataResult result) {
        Map data = (Map) result.getData();
        // A null map leaves the stored values as they are, but the post and the timestamp update
        // still happen.
        if (data != null) {
            SettingsCache.getPrefStore(owner).putAll(data);
        }

        SettingsCache.scheduleLoad(owner);
        ChannelStorage.getInstance(SettingsCache.getContext(owner)).setLastUpdate(System.currentTimeMillis());
        SettingsCache.setLoading(owner, false);
    }
}
