/*
 * Routes package-added broadcasts to one listener per package name. Callers add a listener, call
 * register so that a single receiver exists, and call unregister when they are done. The receiver
 * is removed only once no listeners remain. Listeners live in a concurrent map, while register and
 * unregister synchronize on the monitor so the receiver field is not created or torn down twice.
 */
package com.vivo.mobilead.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.manager.ContextManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 监听应用安装广播，按包名通知等待安装结果的下载任务。
 */
public class InstallMonitor {
    private static final InstallMonitor INSTANCE = new InstallMonitor();

    /**
     * Keyed by package name; adding a listener again for the same name replaces the earlier one.
     */
    private final ConcurrentHashMap<String, Listener> listeners = new ConcurrentHashMap<>();
    private BroadcastReceiver receiver;

    public static InstallMonitor getInstance() {
        return INSTANCE;
    }

    public interface Listener {
        void onReceive(Context context, Intent intent);
    }

    /** 注册安装广播（已注册时不重复注册） */
    public synchronized void register() {
        Context context = ContextManager.getInstance().getContext();
        // Without a context nothing is registered, and a later call can try again.
        if (receiver != null || context == null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The package name is the scheme-specific part of the package: data URI, so an
                // intent with no data cannot be routed.
                if (intent.getData() == null) {
                    return;
                }
                Listener listener = listeners.get(intent.getData().getSchemeSpecificPart());
                if (listener != null) {
                    listener.onReceive(context, intent);
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        // API 33 added the registerReceiver overload that takes an export flag, and earlier
        // releases only have the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void addListener(String packageName, Listener listener) {
        if (packageName != null && listener != null) {
            listeners.put(packageName, listener);
        }
    }

    public void removeListener(String packageName) {
        if (packageName != null) {
            listeners.remove(packageName);
        }
    }

    /** 移除该包名的监听；没有监听时注销广播 */
    public synchronized void unregister(String packageName) {
        removeListener(packageName);
        Context context = ContextManager.getInstance().getContext();
        // The receiver stays registered while any package is still awaited. Removing an unknown
        // name has no effect, so calling unregister twice is harmless.
        if (!listeners.isEmpty() || receiver == null || context == null) {
            return;
        }
        context.unregisterReceiver(receiver);
        receiver = null;
    }
}
