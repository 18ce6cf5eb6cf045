/*
 * Holds a loader singleton whose methods each forward to the gdtadv dispatcher with a fixed index
 * from 145 to 162. Static forwards pass 1 as the second argument and take the loader as an
 * ordinary argument. Instance forwards pass 0 and this. ClassLoadTask reads the class lists and
 * records loads through the static forwards.
 */
package com.qq.e.comm.plugin.util;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import protection.strings.codec.runtime.decoder.StringDecoder;

import yaq.gdtadv;

public class PluginLoader {

    private static final String TAG = StringDecoder.decode(new byte[]{}, 120);
    private boolean initialized;
    private CopyOnWriteArrayList<String> loadedClasses;
    private ConcurrentHashMap<String, Integer> failureCounts;

    private String[] primaryClasses;
    private String[] fallbackClasses;
    private String[] hostClasses;
    private String[] pluginClasses;

    /**
     * The instance is created when InstanceHolder is first initialized, and creating it runs
     * init() through the private constructor.
     */
    public static class InstanceHolder {
        private static PluginLoader instance = new PluginLoader();

        public static PluginLoader get() {
            return instance;
        }
    }

    private PluginLoader() {
        init();
    }

    public static String getBaseDir() {
        return (String) gdtadv.getobjresult(145, 1);
    }

    public static void markClassLoaded(PluginLoader loader, String className) {
        gdtadv.getVresult(146, 1, loader, className);
    }

    public static void reportError(PluginLoader loader, boolean shouldFailFast, StackTraceElement[] elements, String logTag, String[] tag, int loadCount) {
        gdtadv.getVresult(147, 1, loader, shouldFailFast, elements, logTag, tag, loadCount);
    }

    private void logEvent(String s, String n, String t, int i) {
        gdtadv.getVresult(148, 0, this, s, n, t, i);
    }

    private void reportStack(boolean shouldFailFast, StackTraceElement[] elements, String logTag, String[] tag, int loadCount) {
        gdtadv.getVresult(149, 0, this, shouldFailFast, elements, logTag, tag, loadCount);
    }

    public static String[] getPrimaryClasses(PluginLoader loader) {
        return (String[]) gdtadv.getobjresult(150, 1, loader);
    }

    public static void markFallbackLoaded(PluginLoader loader, String className) {
        gdtadv.getVresult(151, 1, loader, className);
    }

    private void logClass(String className) {
        gdtadv.getVresult(152, 0, this, className);
    }

    private void logEventDetail(String s, String m, String t, int i) {
        gdtadv.getVresult(153, 0, this, s, m, t, i);
    }

    public static String[] getFallbackClasses(PluginLoader loader) {
        return (String[]) gdtadv.getobjresult(154, 1, loader);
    }

    /**
     * Forwards to dispatcher index 155 rather than reading InstanceHolder.
     */
    public static PluginLoader getInstance() {
        return (PluginLoader) gdtadv.getobjresult(155, 1);
    }

    private void logWarning(String message) {
        gdtadv.getVresult(156, 0, this, message);
    }

    public static String[] getHostClasses(PluginLoader loader) {
        return (String[]) gdtadv.getobjresult(157, 1, loader);
    }

    private void init() {
        gdtadv.getVresult(158, 0, this);
    }

    public static String[] getPluginClasses(PluginLoader loader) {
        return (String[]) gdtadv.getobjresult(159, 1, loader);
    }

    /**
     * The task argument is ignored. This constructor only delegates to the private one, so init()
     * still runs.
     */
    public PluginLoader(ClassLoadTask task) {
        this();
    }

    /**
     * The endpoint's failure count comes from dispatcher index 160. setCount and flush forward to
     * indexes 161 and 162.
     */
    public int getFailureCount(String endpoint) {
        return gdtadv.getIresult(160, 0, this, endpoint);
    }

    public void setCount(String endpoint, int value) {
        gdtadv.getVresult(161, 0, this, endpoint, value);
    }

    public void flush() {
        gdtadv.getVresult(162, 0, this);
    }
}
