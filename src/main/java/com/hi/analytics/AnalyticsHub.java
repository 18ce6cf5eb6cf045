/*
 * Fans analytics calls out to plugin listeners and, for some calls, to a central SDK. Plugin class
 * names come from XML config documents read while the application base context is attached; each
 * name is loaded, checked to implement AnalyticsBridge and instantiated into a shared list. Nearly
 * every public method loops over that list in registration order, and the level and event methods
 * also pass a name and optional map to sendEvent. The plugins must be loaded before any fan-out
 * does anything, and applicationOnCreate starts the session tracker whose count the prefixed
 * events read.
 */
package com.hi.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.devicebrand.util.DeviceInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import analytics.core.core.util.util.StringDecoder;
import analytics.core.core.util.util.StringDecoder3;
import analytics.sdk.core.SdkManager;
import analytics.bridge.adapter.AnalyticsBridge;
import analytics.sdk.core.util.storage.SessionTracker;
import app.ad.splash.internal.base.BaseSingleton;
import sdk.core.base.util.store.PreferenceStore;
import sdk.core.common.app.config.ConfigLocator;
import sdk.core.common.tools.util.ConfigReader;

public class AnalyticsHub extends BaseSingleton {
    /**
     * Filled only by registerPlugin and read by every fan-out loop; order matches the order of
     * names in the config documents.
     */
    private final List<AnalyticsBridge> listeners = new ArrayList<>();
    /**
     * Tri-state cache for SDK availability: -1 untested, 0 unavailable, 1 usable.
     */
    private int sdkState = -1;
    /**
     * Makes init run its body once; it is set before listeners are called, so a throwing listener
     * does not cause a rerun.
     */
    private boolean initialized = false;

    // Collects plugin class names from the config XML documents and registers them
    private void loadPlugins(Context context) {
        List<String> listener_names = new ArrayList<>();
        // One try wraps the whole loop, so a parse error in one document skips every later
        // document, but names already collected are still registered below.
        try {
            List<String> list = ConfigReader.readConfig(context, ConfigLocator.get().getConfigPath(StringDecoder.decode(new byte[]{}, 203)));
            if (list != null && list.size() != 0) {
                for (String config : list) {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // External entity references are left unexpanded; each config string is turned
                    // into bytes with the platform default charset.
                    factory.setExpandEntityReferences(false);
                    Element documentElement = factory.newDocumentBuilder().parse(new ByteArrayInputStream(config.getBytes())).getDocumentElement();
                    if (documentElement != null) {
                        // Only the first matching element counts, and its text content is taken as
                        // a fully qualified class name.
                        documentElement = (Element) documentElement.getElementsByTagName(StringDecoder3.decode(new byte[]{}, 141)).item(0);
                        // The contains check drops duplicate names, so two documents naming the
                        // same class yield one instance.
                        if (documentElement != null && !listener_names.contains(documentElement.getTextContent())) {
                            listener_names.add(documentElement.getTextContent());
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
        for (String name : listener_names) {
            registerPlugin(name, context);
        }
    }

    private void registerPlugin(String plugin_name, Context context) {
        if (plugin_name != null) {
            ClassLoader classLoader = getClass().getClassLoader();
            try {
                Class<?> cls = (Class<?>) AnalyticsBridge.class;
                // Resolved through the loader that loaded this class, so the plugin must be
                // visible on the same class path.
                Class<?> loadClass = classLoader.loadClass(plugin_name);
                // Classes that do not implement AnalyticsBridge are skipped with no log.
                if (!cls.isAssignableFrom(loadClass)) {
                    return;
                }
                // newInstance needs an accessible no-arg constructor; any failure here, as in
                // loadClass, is swallowed by the empty catch, so a bad name simply registers
                // nothing.
                this.listeners.add((AnalyticsBridge) loadClass.newInstance());
            } catch (Exception e) {
            }
        }
    }

    public static AnalyticsHub getInstance() {
        // Casts whatever instance BaseSingleton holds for this class key.
        return (AnalyticsHub) BaseSingleton.getInstance(AnalyticsHub.class);
    }

    public void sendEvent(final String str, final HashMap<String, String> hashMap) {
        // Checks once whether the SDK is available
        if (this.sdkState == -1) {
            // State goes to 0 before the probe, so if SdkManager.getInstance throws, later calls
            // skip both the probe and the SDK call.
            this.sdkState = 0;
            try {
                SdkManager.getInstance();
                this.sdkState = 1;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // A null map is passed through as is for the level and plain event paths.
        if (this.sdkState == 1) {
            SdkManager.getInstance().keyBehaviorEvent(str, hashMap);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    public void activityOnCreate(Activity activity) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.onCreate(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.onDestroy(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.onPause(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.onResume(activity);
        }
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // Plugins are loaded here, so every fan-out before this call sees an empty list; each call
        // appends fresh instances, since listeners is never cleared.
        loadPlugins(application);

        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.applicationAttachBaseContext(application);
        }
    }

    public void applicationOnCreate(Application application) {
        // Started before listeners run; event reads its count for prefixed event names.
        SessionTracker.getInstance().start();
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.applicationOnCreate(application);
        }
    }

    public void bonus(double d, int i) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.bonus(d, i);
        }
    }

    public void bonus(String str, int i, double d, int type) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.bonus(str, i, d, type);
        }
    }

    public void buy(String str, int i, double d) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.buy(str, i, d);
        }
    }

    public void event(Context context, String str) {
        // Empty names, or names without the decoded prefix, go straight to listeners and the SDK
        // with no map.
        if (TextUtils.isEmpty(str) || !str.startsWith(StringDecoder.decode(new byte[]{}, 225))) {
            for (AnalyticsBridge AnalyticsBridge : this.listeners) {
                AnalyticsBridge.event(context, str);
            }
            sendEvent(str, (HashMap) null);
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // Prefixed names get the session count: a count of 57 is above 40, so "40" is stored under
        // one key plus an extra fixed entry, while a count of 12 is stored as "12" under a
        // different key.
        int count = SessionTracker.getInstance().getCount();
        String value;
        if (count > 40) {
            value = new StringBuilder().append("").append(40).toString();
            hashMap.put(StringDecoder3.decode(new byte[]{}, 111), value);
            hashMap.put(StringDecoder3.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 162));
        } else {
            value = new StringBuilder().append("").append(count).toString();
            hashMap.put(StringDecoder3.decode(new byte[]{}, 151), value);
        }
        // The raw count is always added too, so 57 stays visible here even when capped above.
        value = new StringBuilder().append("").append(count).toString();
        hashMap.put(StringDecoder.decode(new byte[]{}, 38), value);
        event(context, str, hashMap);
    }

    public void event(Context context, String key, String value) {
        // A null value falls back to the one-argument form, which may take the prefixed
        // session-count path.
        if (value == null) {
            event(context, key);
            return;
        }
        for (AnalyticsBridge analyticsBridge : this.listeners) {
            analyticsBridge.event(context, key, value);
        }
        // The single key-value pair also becomes the SDK map, with the key used as both event name
        // and map key.
        HashMap<String, String> hashMap = new HashMap<>(1);
        hashMap.put(key, value);
        sendEvent(key, hashMap);
    }

    public void event(Context context, String key, HashMap<String, ?> hashMap) {
        try {
            HashMap<String, String> copy = new HashMap<>();
            // Values are turned into strings with string concatenation, so a null value becomes
            // "null"; a null map throws and is caught below, sending nothing.
            for (Map.Entry<String, ?> entry : hashMap.entrySet()) copy.put(entry.getKey(), "" + entry.getValue());
            for (AnalyticsBridge analyticsBridge : this.listeners) {
                // Each listener and the SDK get their own copy, so one listener changing its map
                // cannot affect the others.
                analyticsBridge.event(context, key, new HashMap<String, String>(copy));
            }
            sendEvent(key, new HashMap<String, String>(copy));
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Listeners only; nothing reaches sendEvent, as with bonus, buy, pay and use.
     */
    public void eventValue(Context context, String key, HashMap<String, String> hashMap, int val) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.eventValue(context, key, hashMap, val);
        }
    }

    public void failLevel(String key, String val) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.failLevel(key, val);
        }
        // Only the key, after a decoded prefix, forms the SDK event name; val goes to listeners
        // alone.
        sendEvent(new StringBuilder().append(StringDecoder3.decode(new byte[]{}, 99)).append(key).toString(), (HashMap) null);
    }

    public void finishLevel(String key, String val) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.finishLevel(key, val);
        }
        sendEvent(new StringBuilder().append(StringDecoder3.decode(new byte[]{}, 212)).append(key).toString(), (HashMap) null);
    }

    public void init(Context context) {
        if (!this.initialized) {
            this.initialized = true;
            // Listeners are initialised before the launch events below, so they can handle those
            // events.
            for (AnalyticsBridge AnalyticsBridge : this.listeners) {
                AnalyticsBridge.init(context);
            }
            // Sent only on the first run
            if (PreferenceStore.getInt(StringDecoder3.decode(new byte[]{}, 41), 0) == 0) {
                PreferenceStore.putInt(StringDecoder3.decode(new byte[]{}, 253), 1);
                event(context, StringDecoder.decode(new byte[]{}, 60));
            }
            // Sent on each first init call of the process, after the first-run event if that
            // fired.
            event(context, StringDecoder.decode(new byte[]{}, 184));
        }
    }

    public void limitedEvent(Context context, String key, HashMap<String, String> hashMap) {
        // A null map is replaced, but a given map is changed in place, so the caller sees the four
        // device entries added.
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        // Volume and battery readings are stored as strings; this method sends only to listeners,
        // not to the SDK.
        String ssid_value = DeviceInfo.getWifiSsid();
        hashMap.put(StringDecoder.decode(new byte[]{}, 85), ssid_value);
        String musicVolume = "" + DeviceInfo.getMusicVolume();
        hashMap.put(StringDecoder.decode(new byte[]{}, 153), musicVolume);
        String batteryLevel2 = "" + DeviceInfo.getBatteryLevel2();
        hashMap.put(StringDecoder3.decode(new byte[]{}, 18), batteryLevel2);
        String batteryLevel = "" + DeviceInfo.getBatteryLevel();
        hashMap.put(StringDecoder.decode(new byte[]{}, 135), batteryLevel);
        for (AnalyticsBridge analyticsBridge : this.listeners) {
            // Every listener gets the same map instance, not a copy.
            analyticsBridge.event(context, key, hashMap);
        }
    }

    public void onPageEnd(String pageName) {
        for (AnalyticsBridge analyticsBridge : this.listeners) {
            analyticsBridge.onPageEnd(pageName);
        }
    }

    public void onPageStart(String pageName) {
        for (AnalyticsBridge analyticsBridge : this.listeners) {
            analyticsBridge.onPageStart(pageName);
        }
    }

    public void pay(double amount, double value, int source) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.pay(amount, value, source);
        }
    }

    public void pay(double amount, String paymentType, int count, double value, int source) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.pay(amount, paymentType, count, value, source);
        }
    }

    public void profileSignIn(String str) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.profileSignIn(str);
        }
    }

    public void profileSignIn(String provider, String id) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.profileSignIn(provider, id);
        }
    }

    public void profileSignOff() {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.profileSignOff();
        }
    }

    public void setAccountId(String str) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.setAccountId(str);
        }
    }

    public void setFirstLaunchEvent(Context context, List<String> list) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.setFirstLaunchEvent(context, list);
        }
    }

    public void setOpenGLContext(GL10 gl10) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.setOpenGLContext(gl10);
        }
    }

    public void setPlayerLevel(int level) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.setPlayerLevel(level);
        }
        // The level number is appended to a decoded prefix, so level 5 becomes that prefix
        // followed by "5".
        sendEvent(new StringBuilder().append(StringDecoder3.decode(new byte[]{}, 23)).append(level).toString(), (HashMap) null);
    }

    public void startLevel(String key) {
        for (AnalyticsBridge analyticsBridge : this.listeners) {
            analyticsBridge.startLevel(key);
        }
        // Like failLevel and finishLevel, the SDK gets only a prefixed name with no map.
        sendEvent(StringDecoder.decode(new byte[]{}, 195) + key, (HashMap) null);
    }

    /**
     * The map is passed as is to each listener, so changes made by one are seen by the next.
     */
    public void trackCommonParameter(Map<String, Object> map) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.trackCommonParameter(map);
        }
    }

    public void trackCustomParameter(String param) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.trackCustomParameter(param);
        }
    }

    public void use(String str, int i, double d) {
        for (AnalyticsBridge AnalyticsBridge : this.listeners) {
            AnalyticsBridge.use(str, i, d);
        }
    }
}
