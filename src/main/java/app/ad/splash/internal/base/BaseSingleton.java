package app.ad.splash.internal.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 单例基类(重复利用)
 */
public abstract class BaseSingleton {

    public static synchronized <E extends BaseSingleton> BaseSingleton getInstance(Class<E> t) {
        BaseSingleton instance = null;
        if (RequestCallback.instance().containsKey(t)) {
            instance = (BaseSingleton) RequestCallback.instance().get(t);
        } else {

            try {
                instance = t.newInstance();
                RequestCallback.instance().put(t, instance);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public static final class RequestCallback {
        public static Map<Class<? extends BaseSingleton>, BaseSingleton> instance = new HashMap<>();

        public static Map instance() {
            return instance;
        }
    }

}
