/*
 * Serves one load request: it reads ResourceCache first and delivers a hit straight to the
 * listener, and on a miss either joins an AdLoadTask already running for the same URL or starts a
 * new one and waits for it. The task map in ResourceLoader is keyed by URL; joining and removal
 * are posted to the loader's handler thread, while a new task is put into the map from the loading
 * thread. The loading thread waits up to ten seconds on the task's future, calls the matching
 * notify method, and posts Done so a later request for that URL starts fresh.
 */
package com.vivo.mobilead.util.loader;

import android.graphics.Bitmap;
import android.os.Build;

import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.model.AdResult;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.ThreadPool;
import com.vivo.mobilead.util.TaskDispatcher;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import stringcrypt.runtime.internal.codec.impl.StringDecoder;
import stringcrypt.runtime.internal.codec.impl.StringDecoder3;

public class LoadTask extends SafeRunnable {

    private final ImageLoadCallback listener;
    private final String url;
    private final ResourceLoader resourceLoader;

    public LoadTask(ResourceLoader resourceLoader,String url,ImageLoadCallback listener){
        super();
        this.resourceLoader = resourceLoader;
        this.url = url;
        this.listener = listener;
    }


    @Override
    public void safelyRun() {
        Bitmap bitmap = null;
        byte[] bytes = null;
        File file = null;

        boolean fileCache = false;
        // 文件类型判断，需要添加文件缓存可在此处判断url后缀
        if(url.endsWith(StringDecoder3.appContext(new byte[]{}, 225))){
            fileCache = true;
        }

        // Same API 28 split as AdLoadTask.call: a File on 28 and up, bytes below.
        if(fileCache){
            if (Build.VERSION.SDK_INT >= 28) {
                file = ResourceCache.getInstance().getFile(url);
            } else {
                bytes = ResourceCache.getInstance().readBytes(url);
            }
        }else{
            bitmap = ResourceCache.getInstance().getBitmap(url);
        }

        // All three being null counts as a miss, including a null bitmap for a non-file URL.
        if(bitmap == null && bytes == null && file == null){
            // A running task is joined only when this request has a listener; a request without
            // one starts its own task even if another is running for the URL, and its put replaces
            // the map entry.
            AdLoadTask task = (AdLoadTask) ResourceLoader.getTasks().get(url);
            if(task!=null&&listener!=null){ // 添加阻塞listener
                // Cached looks the task up again on the handler thread and adds nothing if Done
                // has already removed the entry.
                ResourceLoader.getHandler(resourceLoader).post(new Cached());
            }else{ // 执行网络加载
                task = new AdLoadTask.Builder(url).setListener(listener).build();
                ResourceLoader.getTasks().put(url,task);
                Future future = ThreadPool.submit(task);
                try {
                    // Waits at most 10000 ms; a timeout, an interruption or an exception thrown
                    // inside call() lands in the catch and is reported with code 402110.
                    AdResult adResult = (AdResult) future.get(10000L, TimeUnit.MILLISECONDS);
                    if(adResult.error==null){
                        // This suffix test, separate from the one that set fileCache, chooses
                        // between notifyBitmap and notifyFile.
                        if(!url.endsWith(StringDecoder.timer(new byte[]{}, 19))){
                            task.notifyBitmap(adResult.bitmap);
                        }else{
                            task.notifyFile(adResult.bytes, adResult.file);
                        }
                    }else{
                        task.notifyError(adResult.error);
                    }
                } catch (Exception e) {
                    if(task!=null){
                        task.notifyError(new VivoAdError(StringDecoder.timer(new byte[]{}, 26),402110));
                    }
                } finally {
                    // Runs after success or failure alike, so once Done has run the URL no longer
                    // maps to this finished task.
                    ResourceLoader.getHandler(resourceLoader).post(new Done());
                }
            }
        }else{ // 执行文件回调
            // Cache hits bypass the task map and the pool; Deliver calls the listener on
            // TaskDispatcher.
            TaskDispatcher.getInstance().submit(new Deliver(bytes,file,bitmap));
        }

    }

    private class Cached extends SafeRunnable {

        @Override
        public void safelyRun() {
            AdLoadTask task1 = (AdLoadTask) ResourceLoader.getTasks().get(url);
            if(task1!=null){
                task1.addListener(listener);
            }
        }
    }

    private class Done extends SafeRunnable {

        @Override
        public void safelyRun() {
            ResourceLoader.getTasks().remove(url);
        }
    }

    private class Deliver extends SafeRunnable {

        private byte[] bytes;
        private Bitmap bitmap;
        private File file;

        Deliver(byte[] bytes,File file,Bitmap bitmap){
            this.bytes = bytes;
            this.file = file;
            this.bitmap = bitmap;
        }

        @Override
        public void safelyRun() {
            // Checks bitmap, then bytes, then file; safelyRun sets at most one of them, and bytes
            // or file is passed with the other slot null.
            if (bitmap != null) {
                listener.onLoaded(url, bitmap);
            } else if (bytes != null) {
                listener.onSuccess(url, bytes, null);
            } else if (file != null) {
                listener.onSuccess(url, null, file);
            }
        }
    }

}
