/*
 * Holds a singleton cache of server configuration and decides, for each request, whether the
 * stored copy is enough or a fetch is needed. init must run first, because every other method uses
 * the store, listener list and handler it creates. requestConfig records the callback and judges
 * validity from the stored id and a time check. It then posts a PostLoadRunnable, calls
 * fetchConfig, or does both, and CacheLoadListener writes the fetched map back and posts again.
 */
package com.vivo.unionsdk.cache;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStorage;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.net.NetworkClient;
import com.vivo.unionsdk.pay3.CookieSyncer;
import com.vivo.unionsdk.utils.DeviceIdentifiers;
import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import obfuscation.strings.runtime.decoder.impl.StringDecoder;
import obfuscation.strings.runtime.decoder.impl.StringDecoder3;

public class SettingsCache {
    /**
     * Used when no interval is stored. Multiplied by MILLIS_PER_UNIT, 60 gives 3,600,000 ms.
     */
    private static long DEFAULT_INTERVAL = 60; // minutes
    private static long MILLIS_PER_UNIT = 1000 * 60; // millis per minute
    private Context context;
    private DeviceInfoStore prefStore;
    /**
     * A Vector, so its methods are synchronized. Duplicate callbacks are kept, and nothing here
     * removes an entry.
     */
    private List listeners;
    /**
     * Bound to the main looper, so every PostLoadRunnable runs on the UI thread, whichever thread
     * called requestConfig.
     */
    private Handler handler;
    private boolean loading;

    private SettingsCache() {
    }

    private void postLoad() {
        handler.post(new PostLoadRunnable(this));
    }

    /**
     * These static accessors give CacheLoadListener the private state it updates. setLoading
     * returns the value it stored.
     */
    public static void scheduleLoad(SettingsCache cache) {
        cache.postLoad();
    }

    public static DeviceInfoStore getPrefStore(SettingsCache cache) {
        return cache.prefStore;
    }

    public static Context getContext(SettingsCache cache) {
        return cache.context;
    }

    public static List getListeners(SettingsCache cache) {
        return cache.listeners;
    }

    public static boolean setLoading(SettingsCache cache, boolean value) {
        cache.loading = value;
        return value;
    }

    public void init(Context ctx) {
        context = ctx.getApplicationContext();
        prefStore = new DeviceInfoStore(context);
        listeners = new Vector();
        handler = new Handler(Looper.getMainLooper());
    }

    public void requestConfig(String id, LoadCallback callback) {
        LogUtils.d(StringDecoder3.decode(new byte[]{}, 29), StringDecoder.decode(new byte[]{}, 76) + id);

        if (callback != null) {
            listeners.add(callback);
        }
        // Serve the cached config when the app id is unchanged or the cache is still fresh.
        boolean valid = false;

        String currentId = prefStore.getValue(StringDecoder3.decode(new byte[]{}, 50), "");
        // This is a substring match, so id 12 passes against a stored 123. A null or empty id
        // never passes.
        if (!TextUtils.isEmpty(id) && currentId.contains(id)) {
            valid = true;
            LogUtils.d(StringDecoder3.decode(new byte[]{}, 144), StringDecoder.decode(new byte[]{}, 207));
        }
        long cacheDuration = ChannelStorage.getInstance(context).getCacheDuration();
        try {
            // The int from parseInt is widened to long before the multiply, so a stored 90 gives
            // 5,400,000 ms without overflow. A non-numeric value throws and is caught below,
            // leaving valid as the id check set it.
            long interval = Integer.parseInt(prefStore.getValue(StringDecoder.decode(new byte[]{}, 157), String.valueOf(DEFAULT_INTERVAL))) * MILLIS_PER_UNIT;
            String TAG = StringDecoder.decode(new byte[]{}, 252);
            LogUtils.d(TAG, StringDecoder3.decode(new byte[]{}, 114) + interval);
            String TAG2 = StringDecoder.decode(new byte[]{}, 205);
            LogUtils.d(TAG2, StringDecoder.decode(new byte[]{}, 240) + cacheDuration);
            String TAG3 = StringDecoder3.decode(new byte[]{}, 171);
            LogUtils.d(TAG3, StringDecoder3.decode(new byte[]{}, 245) + System.currentTimeMillis());
            // The cache counts as fresh while cacheDuration plus the interval is still later than
            // the current time in milliseconds.
            if (interval + cacheDuration > System.currentTimeMillis()) {
                valid = true;
            }
        } catch (Exception e) {
            String errorTag = StringDecoder.decode(new byte[]{}, 29);
            LogUtils.e(errorTag, StringDecoder3.decode(new byte[]{}, 156) + e);
        }

        // A valid cache only posts. Otherwise a nonzero cacheDuration posts once now and again
        // after the response, while zero leaves the only post to CacheLoadListener.
        if (valid) {
            postLoad();
        } else {
            if (cacheDuration != 0) {
                postLoad();
            }
            fetchConfig(id);
        }
    }

    /**
     * loading is not checked first, so each call sends its own request.
     */
    private void fetchConfig(String id) {
        loading = true;
        HashMap params = new HashMap();
        params.put(
                StringDecoder.decode(new byte[]{}, 243),
                StringDecoder3.decode(new byte[]{}, 0));
        params.put(
                StringDecoder.decode(new byte[]{}, 65),
                id);
        params.put(
                StringDecoder3.decode(new byte[]{}, 210),
                StringDecoder3.decode(new byte[]{}, 136));
        // On API 29 and later, three stored values are added, each empty when absent.
        if (Build.VERSION.SDK_INT >= 29) {
            DeviceInfoStore store = new DeviceInfoStore(context);
            String firstStoredId = store.getValue(StringDecoder.decode(new byte[]{}, 242), "");
            params.put(
                    StringDecoder3.decode(new byte[]{}, 179),
                    firstStoredId);
            String secondStoredId = store.getValue(StringDecoder3.decode(new byte[]{}, 56), "");
            params.put(
                    StringDecoder3.decode(new byte[]{}, 239),
                    secondStoredId);
            String thirdStoredId = store.getValue(StringDecoder.decode(new byte[]{}, 19), "");
            params.put(
                    StringDecoder.decode(new byte[]{}, 249),
                    thirdStoredId);
        }
        // This identifier is sent only when the boolean in the default shared preferences is true,
        // and it defaults to false.
        boolean enabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decode(new byte[]{}, 251), false);
        if (enabled) {
            String thirdId = ResourceText.transform(DeviceIdentifiers.getThirdId(context));
            params.put(StringDecoder3.decode(new byte[]{}, 139), thirdId);
        }
        params.put(StringDecoder.decode(new byte[]{}, 24), CookieSyncer.init(context).getDeviceInfo());
        // ConfigParser turns the response into a map, which CacheLoadListener merges into
        // prefStore.
        NetworkClient.post(ResourceText.url, params, new CacheLoadListener(this), new ConfigParser(context));
    }

    public static SettingsCache getInstance() {
        return SettingsCache.InstanceHolder.getInstance();
    }

    public String getString(String key, String defValue) {
        return prefStore.getValue(key, defValue);
    }

    /**
     * The instance is built when this holder class is first initialized, which the JVM does once
     * and thread-safely.
     */
    public static class InstanceHolder {
        private static final SettingsCache INSTANCE = new SettingsCache();

        public static SettingsCache getInstance() {
            return INSTANCE;
        }
    }

    public interface LoadCallback {
         void onFinished();
    }
}
