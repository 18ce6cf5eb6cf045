/*
 * Lets an implementer expose a cache of SparseArrays keyed by class.
 */
package app.ad.splash.internal.common;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Description: 按类存放 SparseArray 的缓存
 */
public interface CacheProvider {
    HashMap<Class, SparseArray<Object>> getCache();
}
