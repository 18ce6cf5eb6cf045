/*
 * Singleton hub that loads analytics plugins by reflection and fans out application lifecycle,
 * activity lifecycle, payment and event calls to them. The application callbacks store the
 * Application and read XML config files into two static lists of class names. applicationOnCreate
 * instantiates the extra-class list at once, while init instantiates the init-class list, so init
 * must run after applicationOnCreate or that list is still empty and never loaded. Only plugins
 * that report themselves enabled are kept. Map events also go to PlayTimeStats and ActionCounter.
 */
package analytics.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.report.AnalyticsReporter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import analytics.common.text.codec.strings.AltStringDecoder;
import analytics.common.text.codec.strings.StringDecoder;
import analytics.sdk.base.config.params.ParamStore;
import analytics.sdk.base.AnalyticsPluginBase;
import sdk.core.common.tools.util.Logger;
import analytics.sdk.sdk.ActionCounter;
import analytics.sdk.sdk.Sources;
import analytics.sdk.stats.ConfigInitializer;
import analytics.sdk.stats.PlayTimeStats;
import app.ad.splash.internal.base.BaseSingleton;
import sdk.core.base.util.store.PreferenceStore;
import sdk.core.common.app.config.ConfigLocator;
import sdk.core.common.tools.util.ConfigReader;

public class SdkManager extends BaseSingleton {


    /**
     * Class names read from the first matching tag of each config, without duplicates;
     * instantiated by init().
     */
    private static final List<String> initClasses = new ArrayList<>();

    /**
     * Class names from the second tag of each config, without duplicates; instantiated by
     * applicationOnCreate.
     */
    private static final List<String> extraClasses = new ArrayList<>();

    /**
     * Fallback returned by getActiveFlag only when reading the stored value throws.
     */
    private int activeFlag = 0;
    /**
     * Enabled plugin instances in load order: extra classes first, then init classes. Every
     * fan-out method walks this list.
     */
    private final List<AnalyticsPluginBase> listeners = new ArrayList<>();
    private Application application = null;

    /**
     * Set on the first init() call so the init classes are instantiated at most once per instance.
     */
    private boolean initialized = false;

    /**
     * BaseSingleton keeps one instance per class, so every caller shares the same listeners and
     * flags.
     */
    public static SdkManager getInstance() {
        return (SdkManager) BaseSingleton.getInstance(SdkManager.class);
    }


    /**
     * 初始化
     */
    public void init() {
        Logger.log(StringDecoder.decode(new byte[]{}, 187), AltStringDecoder.decode(new byte[]{}, 211));
        // Later calls still log above, but return here without loading plugins again.
        if (initialized) {
            return;
        }
        initialized = true;
        AnalyticsReporter.warmUp();
        // Reads initClasses as filled by loadConfig. Because initialized is already set, classes
        // added by a later applicationOnCreate are not loaded by init.
        loadInitClasses();
        PlayTimeStats.getInstance().init();
    }

    private void loadInitClasses() {
        for (String clazz : initClasses) {
            loadClass(clazz);
        }
    }

    /**
     * Returns true for a loadable plugin or ConfigInitializer, including a disabled plugin.
     * Returns false for null, any other type, or any exception such as a missing class or no
     * public no-arg constructor.
     */
    private boolean loadClass(String clazz) {

        if (clazz == null)
            return false;

        Logger.debug(StringDecoder.decode(new byte[]{}, 235), clazz);
        try {
            Class<AnalyticsPluginBase> adListenerClz = AnalyticsPluginBase.class;
            Class c = Class.forName(clazz);
            // The plugin check comes first, so a class of both types is handled only as a plugin.
            if (adListenerClz.isAssignableFrom(c)) {
                AnalyticsPluginBase listener = (AnalyticsPluginBase) c.newInstance();
                // Receives the stored application, which is null if neither application callback
                // has run yet.
                if (listener.isEnabled(application)) {
                    listeners.add(listener);
                }
                return true;
            } else if (ConfigInitializer.class.isAssignableFrom(c)) {
                // Initializers run immediately and are not kept.
                ConfigInitializer initer = (ConfigInitializer) c.newInstance();
                initer.init(application);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void loadConfig() {
        // Cleared first so a repeated call replaces the lists rather than appending. With no
        // application, both stay empty.
        initClasses.clear();
        extraClasses.clear();
        if (application == null) {
            return;
        }
        String in = null;
        try {
            in = ConfigLocator.get()
                .getConfigPath(AltStringDecoder.decode(new byte[]{}, 121));
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        List<String> configs;
        try {
            String tag = AltStringDecoder.decode(new byte[]{}, 62);
            Logger.log(tag, StringDecoder.decode(new byte[]{}, 190) + in);
            // One XML string per config file. A failure here leaves both lists empty.
            configs = ConfigReader.readConfig(application, in);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        // A single try wraps the whole loop, so a parse error in one config skips all the configs
        // after it.
        try {
            Logger.info(StringDecoder.decode(new byte[]{}, 9), StringDecoder.decode(new byte[]{}, 173) + configs.size());
            for (int i = 0; i < configs.size(); i++) {
                String content = configs.get(i);
                // getBytes uses the platform default charset.
                InputStream stream = new ByteArrayInputStream(content.getBytes());

                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                try {
                    // reject DOCTYPE declarations so no external entities are resolved
                    factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                } catch (ParserConfigurationException ignored) {
                    // the platform parser does not support this feature
                }
                DocumentBuilder documentBuilder = factory.newDocumentBuilder();
                Document document = documentBuilder.parse(stream);
                Element rootElement = document.getDocumentElement();
                if (rootElement != null) {
                    // getElementsByTagName searches all descendants, and only the first match is
                    // used. Its text is taken untrimmed, so surrounding whitespace becomes part of
                    // the class name.
                    Element nList = (Element) rootElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 51)).item(0);
                    if (nList != null) {
                        if (!initClasses.contains(nList.getTextContent())) {
                            initClasses.add(nList.getTextContent());
                        }
                    }

                    // The same lookup for the second tag, feeding extraClasses.
                    Element nadList = (Element) rootElement.getElementsByTagName(AltStringDecoder.decode(new byte[]{}, 249)).item(0);
                    if (nadList != null) {
                        if (!extraClasses.contains(nadList.getTextContent())) {
                            extraClasses.add(nadList.getTextContent());
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * These query methods pass straight through to the ActionCounter singleton.
     */
    public boolean isQueryEventTrigger(String str) {
        return ActionCounter.getInstance().isQueryEventTrigger(str);
    }

    public int queryAdTypeDisPlayCount(String str) {
        return ActionCounter.getInstance().queryAdTypeDisPlayCount(str);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String str) {
        return ActionCounter.getInstance().queryAdTypeDisPlayIgnoreAdOutsideCount(str);
    }

    public long queryEventTriggerNewTime(String str) {
        return ActionCounter.getInstance().queryEventTriggerNewTime(str);
    }

    public void registerMonitorEvent(ArrayList<String> mEvent) {
        ActionCounter.getInstance().setMonitorEvents(mEvent);
    }


    /**
     * Plugins are notified before PlayTimeStats in each lifecycle method.
     */
    public void activityOnCreate(Activity activity) {
        for (AnalyticsPluginBase listener : listeners) {
            listener.onActivityCreate(activity);
        }
        Logger.log(StringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 234));
        PlayTimeStats.getInstance().onCreate();
    }


    public void activityOnResume(Activity activity) {
        for (AnalyticsPluginBase listener : listeners) {
            listener.onActivityResume(activity);
        }
        Logger.log(StringDecoder.decode(new byte[]{}, 123), StringDecoder.decode(new byte[]{}, 116));
        PlayTimeStats.getInstance().onResume();
    }

    public void activityOnPause(Activity activity) {
        for (AnalyticsPluginBase listener : listeners) {
            listener.onActivityPause(activity);
        }
        Logger.log(AltStringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 17));
        PlayTimeStats.getInstance().onPause();
    }

    /**
     * PlayTimeStats gets the activity here, unlike the other lifecycle hooks.
     */
    public void activityOnDestroy(Activity activity) {
        for (AnalyticsPluginBase listener : listeners) {
            listener.onActivityDestroy(activity);
        }
        PlayTimeStats.getInstance().onDestroy(activity);
    }

    /**
     * Forwarded to plugins only.
     */
    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (AnalyticsPluginBase listener : listeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Each call reloads the config and instantiates the extra classes again. The listeners list is
     * not cleared, so a second call adds a second set of plugin instances.
     */
    public void applicationOnCreate(Application application) {
        this.application = application;
        loadConfig();
        for (String clazz : extraClasses) {
            loadClass(clazz);
        }
        Logger.log(AltStringDecoder.decode(new byte[]{}, 164),
            AltStringDecoder.decode(new byte[]{}, 224) + extraClasses.size() + StringDecoder.decode(new byte[]{}, 151) + initClasses.size());
    }


    /**
     * Storing the application here lets getApplication and isEnabled see it before
     * applicationOnCreate runs.
     */
    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
        Logger.log(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 124));
    }


    /**
     * Pushes the value to PlayTimeStats as well.
     */
    public void setActiveFlag(int activeFlag) {
        this.activeFlag = activeFlag;
        PlayTimeStats.getInstance().setActiveFlag(this.activeFlag);
    }

    /**
     * A non-empty ParamStore value wins: "3" returns 3 and updates PlayTimeStats. An empty value
     * falls back to PreferenceStore with default 0, without touching PlayTimeStats or the field. A
     * non-numeric value such as "x" throws NumberFormatException, and the field set by
     * setActiveFlag is returned.
     */
    public int getActiveFlag() {
        try {
            String flag = ParamStore.instance()
                .getValue(AltStringDecoder.decode(new byte[]{}, 237));
            if (!TextUtils.isEmpty(flag)) {
                int value = Integer.parseInt(flag);
                PlayTimeStats.getInstance().setActiveFlag(value);
                return value;
            } else{
                return PreferenceStore.getInt(AltStringDecoder.decode(new byte[]{}, 13), 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.debug(StringDecoder.decode(new byte[]{}, 92), AltStringDecoder.decode(new byte[]{}, 155) + e);
        }
        return activeFlag;
    }

    /**
     * Null until one of the application callbacks has run.
     */
    public Application getApplication() {
        return application;
    }

    /**
     * Payment calls reach plugins only, not PlayTimeStats or ActionCounter.
     */
    public void pay(double amount, String item, int count, double price, int source) {
        for (AnalyticsPluginBase listener : listeners) {
            listener.onPayDetail(amount, item, count, price, source);
        }
    }

    public void pay(double amount, double singlePrice, int count) {
        for (AnalyticsPluginBase listener : listeners) {
            listener.onPay(amount, singlePrice, count);
        }
    }

    /**
     * Unlike the map variant, this reaches plugins only.
     */
    public void event(String id, String label) {
        for (AnalyticsPluginBase listener : listeners) {
            listener.onEvent(getApplication(), id, label);
        }
    }

    /**
     * 自定义事件
     */
    public void event(String eventName, HashMap<String, String> param) {
        // A null map becomes empty so toString and the copies below do not fail.
        if (param == null)
            param = new HashMap<>();
        String arrStr = StringDecoder.decode(new byte[]{}, 197) + eventName + StringDecoder.decode(new byte[]{}, 73) + param.toString();
        Logger.log(AltStringDecoder.decode(new byte[]{}, 24), arrStr);
        HashMap<String, String> safeMap = new HashMap<>();
        try {
            if (param.size() > 0) {
                safeMap.putAll(param);
            }
            for (AnalyticsPluginBase listener : listeners) {
                // Each plugin gets its own copy, so changes made by one plugin do not reach the
                // others or the steps after the loop.
                listener.onEventMap(getApplication(), eventName, new HashMap<>(safeMap));
            }
        } catch (Throwable e) {
            // A throwing plugin stops the remaining plugins, but the two calls below still run
            // with safeMap.
            e.printStackTrace();
        }

        keyBehaviorEvent(eventName, safeMap);

        ActionCounter.getInstance().handle(eventName, safeMap);
    }

    public void setAppointEventListener(Sources.ConfigSource appointEventListener) {
        ActionCounter.getInstance().setSource(appointEventListener);
    }

    /**
     * Also called directly by callers. It logs and forwards to PlayTimeStats only, with null
     * replaced by an empty map.
     */
    public void keyBehaviorEvent(String eventName, HashMap<String, String> param) {
        if (param == null)
            param = new HashMap<>();
        String arrStr = AltStringDecoder.decode(new byte[]{}, 124) + eventName + StringDecoder.decode(new byte[]{}, 118) + param;

        Logger.log(AltStringDecoder.decode(new byte[]{}, 190),
            arrStr);
        PlayTimeStats.getInstance().event(eventName, param);
    }



}
