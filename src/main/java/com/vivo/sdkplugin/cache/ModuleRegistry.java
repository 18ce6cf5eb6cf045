/*
 * Process-wide singleton that indexes modules in two maps. keyToPackage maps a registration key to
 * a module id, and modulesByPackage maps that id to its ModuleInfo, so findModule needs two
 * lookups. initContext must run before registerModule, because registerModule reads the package
 * name from the stored context. Registration takes effect only when the given package name equals
 * the app's own. Writes to the module map are synchronized, but writes to the key map are not.
 */
package com.vivo.sdkplugin.cache;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LogUtils;

import java.util.HashMap;

import encoded.strings.codec.runtime.decoder.StringDecoder;
import encoded.strings.codec.runtime.decoder.StringDecoder3;

public class ModuleRegistry {

    private static ModuleRegistry instance;
    private Context context;
    private String pluginKey;
    /**
     * Maps the pkg passed to registerModule to the primary module's id.
     */
    private HashMap keyToPackage;
    /**
     * Keyed by each module's getId() value, not by package name.
     */
    private HashMap modulesByPackage;

    private ModuleRegistry() {
        keyToPackage = new HashMap();
        modulesByPackage = new HashMap();
    }

    public static synchronized ModuleRegistry getInstance() {
        if (instance == null) {
            instance = new ModuleRegistry();
        }
        return instance;
    }

    /**
     * Returns null for an empty key, an empty index or an unmapped key. For example, after
     * registering the app's own package with a primary whose id is "a", findModule of that package
     * returns the primary.
     */
    public ModuleInfo findModule(String key) {
        if (TextUtils.isEmpty(key) || keyToPackage.size() <= 0) return null;
        String pkg = (String) keyToPackage.get(key);
        if (TextUtils.isEmpty(pkg)) return null;
        return (ModuleInfo) modulesByPackage.get(pkg);
    }

    public String getPluginKey() {
        return pluginKey;
    }

    public void setPluginKey(String key) {
        pluginKey = key;
    }

    /**
     * A single lookup in the id-keyed map, so the argument must be a module id.
     */
    public ModuleInfo getModuleByPackage(String pkg) {
        return (ModuleInfo) modulesByPackage.get(pkg);
    }

    /**
     * Only the first call has any effect. Later contexts are ignored.
     */
    public void initContext(Context ctx) {
        if (context != null) return;
        context = ctx.getApplicationContext();
    }

    /**
     * The action argument is not used. Only the key entry is removed, so the module stays
     * reachable through getModuleByPackage.
     */
    public void removeKey(String key, int action) {
        keyToPackage.remove(key);
    }

    public void registerModule(String pkg, ModuleInfo primary, ModuleInfo secondary) {
        String msg = StringDecoder.decode(new byte[]{}, 20) + pkg + StringDecoder3.decode(new byte[]{}, 153) + context.getPackageName();
        LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 216), msg);
        // Any other package is ignored apart from the debug log. The secondary module is stored by
        // id, but the key entry points only to the primary.
        if (context.getPackageName().equals(pkg)) {
            synchronized (modulesByPackage) {
                modulesByPackage.put(primary.getId(), primary);
                if (secondary != null) {
                    modulesByPackage.put(secondary.getId(), secondary);
                }
            }
            keyToPackage.put(pkg, primary.getId());
        }
    }
}
