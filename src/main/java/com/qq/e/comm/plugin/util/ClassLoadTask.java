/*
 * Eagerly loads and initializes the class names that a PluginLoader supplies, first its primary
 * list and then its fallback list, by calling Class.forName on each name. Every attempt is logged
 * with the loader's base directory as a prefix. Each success is reported back to the loader
 * through the matching mark method.
 */
package com.qq.e.comm.plugin.util;

import protection.strings.codec.runtime.decoder.StringDecoder;
import protection.strings.codec.runtime.decoder.TextDecoder;

public class ClassLoadTask implements Runnable {

    public final PluginLoader loader;

    public ClassLoadTask(PluginLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // A null or empty list skips the loop. The list is fetched again for each check and again
        // for the loop.
        if (PluginLoader.getPrimaryClasses(loader) != null && PluginLoader.getPrimaryClasses(loader).length > 0) {
            for (String s : PluginLoader.getPrimaryClasses(loader)) {
                try {
                    // Class.forName also runs static initializers. Only ClassNotFoundException is
                    // caught, so an initializer error escapes run and skips the remaining names.
                    Class.forName(s);
                    GDTLogger2.log(PluginLoader.getBaseDir() + TextDecoder.decode(new byte[]{}, 198) + s, new Object[0]);
                    PluginLoader.markClassLoaded(loader, s);
                } catch (ClassNotFoundException e) {
                    GDTLogger2.log(PluginLoader.getBaseDir() + StringDecoder.decode(new byte[]{}, 102) + s, new Object[0]);
                }
            }
        }
        if (PluginLoader.getFallbackClasses(loader) != null && PluginLoader.getFallbackClasses(loader).length > 0) {
            for (String s : PluginLoader.getFallbackClasses(loader)) {
                try {
                    Class.forName(s);
                    GDTLogger2.log(PluginLoader.getBaseDir() + StringDecoder.decode(new byte[]{105,43,79,71,57,74,71,120,50,75,117,76,54,115,113,112,120,97,84,88,112,69,118,51,98,81,61,61,10}, 255) + s, new Object[0]);
                    PluginLoader.markFallbackLoaded(loader, s);
                } catch (ClassNotFoundException e) {
                    GDTLogger2.log(PluginLoader.getBaseDir() + StringDecoder.decode(new byte[]{}, 109) + s, new Object[0]);
                }
            }
        }
    }
}
