/*
 * Entry point for resource loads: a lazily created singleton that owns a HandlerThread with its
 * Handler, plus a static URL-to-AdLoadTask map shared with LoadTask. load() reports an empty URL
 * as error 40219 through TaskDispatcher and otherwise hands a LoadTask to ThreadPool, so the
 * calling thread never waits on the network.
 */
package com.vivo.mobilead.util.loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.TaskDispatcher;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

import stringcrypt.runtime.internal.codec.impl.StringDecoder;

public class ResourceLoader {

    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed loader.
     */
    private static volatile ResourceLoader instance;
    /**
     * Static, so it is shared by every caller; LoadTask puts and joins entries, and its Done
     * runnable removes them on the handler thread.
     */
    private static ConcurrentHashMap<String,AdLoadTask> tasks = new ConcurrentHashMap<>();
    private HandlerThread thread = new HandlerThread(StringDecoder.timer(new byte[]{}, 174));


    private Handler handler;

    private ResourceLoader() {
        // The thread must be started first, because getLooper returns null for a HandlerThread
        // that is not alive.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static ConcurrentHashMap getTasks() {
        return tasks;
    }

    public static ResourceLoader getInstance() {
        if (instance == null) {
            synchronized (ResourceLoader.class){
                if (instance == null) {
                    instance = new ResourceLoader();
                }
            }
        }
        return instance;
    }

    public static Handler getHandler(ResourceLoader loader) {
        return loader.handler;
    }

    /**
     * With a null listener a cache miss always starts its own AdLoadTask, since LoadTask joins a
     * running one only when a listener is present.
     */
    public void load(String url){
        load(url,null);
    }

    public void load(String url, ImageLoadCallback listener){
        if(TextUtils.isEmpty(url)){
            // An empty or null URL is reported asynchronously, and only when a listener was given.
            TaskDispatcher.getInstance().submit(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    if(listener!=null){
                        listener.onFailed(new VivoAdError(StringDecoder.timer(new byte[]{}, 16),40219));
                    }
                }
            });
            return;
        }
        ThreadPool.execute(new LoadTask(this,url,listener));
    }

}
