/*
 * Keeps one shared instance per subclass in a static map keyed by its class, building it with the
 * no-argument constructor the first time that class is requested.
 */
package app.ad.splash.internal.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 单例基类(重复利用)
 */
public abstract class BaseSingleton {

    /**
     * Synchronized so two threads cannot both build an instance. If construction fails, the error
     * is printed, nothing is stored and null is returned, so a later call tries again.
     */
    public static synchronized <E extends BaseSingleton> BaseSingleton getInstance(Class<E> t) {
        BaseSingleton instance = null;
        if (Instances.instances().containsKey(t)) {
            instance = (BaseSingleton) Instances.instances().get(t);
        } else {

            try {
                instance = t.newInstance();
                Instances.instances().put(t, instance);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public static final class Instances {
        public static Map<Class<? extends BaseSingleton>, BaseSingleton> instances = new HashMap<>();

        public static Map instances() {
            return instances;
        }
    }

}
